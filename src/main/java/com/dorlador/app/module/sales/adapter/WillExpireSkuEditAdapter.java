/*
 * Edits a sectioned list of soon-to-expire SKU entries. Headers show the SKU name with an add
 * button. Item rows show unit, expiry date and an editable stock count. Taps on add, date and
 * delete are registered as child clicks for the hosting screen to handle. Typed counts are written
 * straight back into the row's model by a TextWatcher, and each EditText keeps its current watcher
 * in a tag so that rebinding can detach it before attaching a new one.
 */
package com.dorlador.app.module.sales.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.WillExpireSkuItemModel;
import com.dorlador.app.module.sales.model.WillExpireSkuSection;

import java.math.BigDecimal;
import java.util.List;

public class WillExpireSkuEditAdapter extends BaseSectionQuickAdapter<WillExpireSkuSection, BaseViewHolder> {
    /**
     * Same list as the superclass; the watcher reads models from it by adapter position.
     */
    private List<WillExpireSkuSection> data;

    public WillExpireSkuEditAdapter(int layoutResId, int sectionHeadResId, List<WillExpireSkuSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WillExpireSkuSection item) {
        helper.setText(R.id.txt_will_expire_sku_name, item.header);
        // The add button is reported through the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.txt_will_expire_add);
    }


    @Override
    protected void convert(final BaseViewHolder helper, WillExpireSkuSection item) {
        WillExpireSkuItemModel willExpireSkuItemModel = item.t;
        EditText countEdit = helper.getView(R.id.edit_will_expire_sku_count);
        // The watcher from an earlier binding is removed first; otherwise the recycled EditText
        // would also write into the previous row's model.
        Object oldWatcher = countEdit.getTag(R.id.edit_will_expire_sku_count);
        if (oldWatcher instanceof TextWatcher) {
            countEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The unit code is shown inside the label, for example "库存数(BOX)".
        helper.setText(R.id.txt_will_expire_sku_unit, String.format("库存数(%s)", willExpireSkuItemModel.getUnitCode()));
        // The count is a double, so 5 is shown as "5.0"; this text is set before the new watcher
        // is attached, so filling it does not write back to the model.
        helper.setText(R.id.edit_will_expire_sku_count, willExpireSkuItemModel.getStockCount() + "");
        helper.setText(R.id.edit_will_expire_date, willExpireSkuItemModel.getAdventDate());

        // Taps on the date field and the delete area go to the hosting screen as child clicks.
        helper.addOnClickListener(R.id.edit_will_expire_date);
        helper.addOnClickListener(R.id.linear_will_expire_delete);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The model is looked up by the adapter position at the time of the edit, not
                // captured at bind time, so it follows the row's current place in the list.
                WillExpireSkuItemModel itemModel = data.get(helper.getAdapterPosition()).t;
                EditText editText = helper.getView(R.id.edit_will_expire_sku_count);
                editText.setSelectAllOnFocus(true);
                // Blank input stores 0.0 and unparsable input such as "1.2.3" stores 0.0, while
                // "12.5" stores 12.5; the finally block writes the count whether or not parsing
                // failed.
                if (editable != null && !editable.toString().trim().isEmpty()) {
                    BigDecimal decimalcount = new BigDecimal("0.0");
                    try {
                        decimalcount = new BigDecimal(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        decimalcount = new BigDecimal("0.0");
                    } finally {
                        itemModel.setStockCount(decimalcount.doubleValue());
                    }
                } else {
                    itemModel.setStockCount(0.0);
                }
                Log.e(TAG, "afterTextChanged: Count=" + itemModel.getStockCount());
            }
        };
        // Attached after the text is set, and stored under the view's id as tag key so that the
        // next bind can find and remove it.
        countEdit.addTextChangedListener(watcher);
        countEdit.setTag(R.id.edit_will_expire_sku_count, watcher);
    }

}
