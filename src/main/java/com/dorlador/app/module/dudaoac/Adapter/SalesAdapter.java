/*
 * Binds a list of SalesModel to editable item_sales_commit rows. Each row's three EditTexts write
 * every change back into that row's model, so the list passed to update ends up holding what the
 * user typed. The SKU name is not edited here. A tap on it posts the view on the bus, and the SKU
 * is set elsewhere. Views are fetched on each bind through ViewHolderUtil, with no holder class of
 * its own.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.SalesModel;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.util.BusProvider;

/**
 * The entry rows of 单品销量提报: SKU ("请选择" until one is picked), price, unique code and remark.
 * A tap on a row's SKU posts that TextView on the bus, so the screen can open the SKU picker for it.
 * Read-only rows (canEdit false) can neither be typed into nor pick a SKU.
 */
public class SalesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Fixed at construction. For every row it decides whether the three fields are enabled and
     * whether the SKU text reacts to taps.
     */
    private final boolean canEdit;
    /**
     * Starts as an empty list, so getCount is 0 before update is called.
     */
    private List<SalesModel> salesModels = new ArrayList<>();

    public SalesAdapter(Context context, boolean canEdit) {
        this.inflater = LayoutInflater.from(context);
        this.canEdit = canEdit;
    }

    public void update(List<SalesModel> salesModels) {
        // The caller's list is kept, not copied, so edits typed into rows change the caller's
        // models.
        this.salesModels = salesModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return salesModels.size();
    }

    @Override
    public SalesModel getItem(int position) {
        return salesModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sales_commit, parent, false);
        }
        SalesModel model = salesModels.get(position);
        TextView tvSkuName = ViewHolderUtil.get(convertView, R.id.tvSkuName);
        EditText editPrice = ViewHolderUtil.get(convertView, R.id.editPrice);
        EditText editImei = ViewHolderUtil.get(convertView, R.id.editImei);
        EditText editRemark = ViewHolderUtil.get(convertView, R.id.editRemark);
        // A missing or empty SKU name shows the "请选择" prompt instead of a blank.
        tvSkuName.setText(TextUtils.isEmpty(model.getSkuName()) ? "请选择" : model.getSkuName());
        // The last argument picks the setter the watcher calls: 0 for price, 1 for the unique
        // code, 2 for the remark.
        bindText(editPrice, model.getPrice(), model, 0);
        bindText(editImei, model.getProducet_Code(), model, 1);
        bindText(editRemark, model.getRemark(), model, 2);
        editPrice.setEnabled(canEdit);
        editImei.setEnabled(canEdit);
        editRemark.setEnabled(canEdit);
        if (canEdit) {
            // The bus event carries the tapped TextView itself, not the position or the model.
            tvSkuName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getInstance().post(v);
                }
            });
        } else {
            // The listener is cleared in the read-only branch so that no tap handler is left on
            // the SKU text.
            tvSkuName.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Builds a watcher that closes over this row's model and field code and hands it, with the
     * text to show, to ViewHolderUtil.bindText. Each bind therefore ties the EditText to the model
     * of the position being bound.
     */
    private void bindText(EditText edit, String text, final SalesModel model, final int field) {
        ViewHolderUtil.bindText(edit, text, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is stored on each change, with no trimming or parsing. A
                // cleared field stores an empty string, and the price stays the raw typed text.
                String value = s.toString();
                if (field == 0) {
                    model.setPrice(value);
                } else if (field == 1) {
                    model.setProducet_Code(value);
                } else {
                    model.setRemark(value);
                }
            }
        });
    }
}
