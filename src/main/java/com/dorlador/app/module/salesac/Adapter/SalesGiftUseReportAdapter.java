/*
 * Lists gift SKUs with an editable quantity per row and writes each edit straight back into the
 * model list, so getList returns the user's values. getView builds a row, tags its quantity field
 * with the row position and attaches a watcher. The watcher uses that tag to find the model,
 * parses the text, stores the result and cuts input past two decimal places. When canEdit is
 * false, the quantity fields are disabled.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.GiftUseReportSkuModel;

import java.math.BigDecimal;
import java.util.List;

public class SalesGiftUseReportAdapter extends BaseAdapter {

    private final static String TAG = SalesGiftUseReportAdapter.class.getSimpleName();
    private Context context;//上下文对象
    private List<GiftUseReportSkuModel> models; //选项数据源

    private boolean canEdit = true;    // 是否可编辑

    public SalesGiftUseReportAdapter(Context context, List<GiftUseReportSkuModel> models, boolean canEdit) {
        this.context = context;
        this.models = models;
        this.canEdit = canEdit;
    }

    /**
     * Only the list reference is replaced; watchers look models up through this field at edit
     * time, so later edits go to the new list.
     */
    public void updateData(List<GiftUseReportSkuModel> list) {
        this.models = list;

        this.notifyDataSetChanged();
    }

    public List<GiftUseReportSkuModel> getList() {
        return models;
    }

    //返回条目个数
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 每次都重新创建条目视图
        if (true) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sales_gift_report, null);
            viewHolder = new ViewHolder(convertView);

            // The watcher is attached before the text is set below, so binding a row fires
            // afterTextChanged once, which parses the displayed value again and stores it back
            // into the model.
            viewHolder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(viewHolder));
            viewHolder.editSkuCount.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.editSkuCount.setTag(position);
        }
        GiftUseReportSkuModel model = models.get(position);

        viewHolder.tvSkuName.setText(model.getSkuName());
        viewHolder.editSkuCount.setText(doubleFormat(model.getCount()));
        viewHolder.tvSkuUnit.setText(model.getUnitCode());

        if (canEdit) {
            viewHolder.editSkuCount.setEnabled(true);
        } else {
            viewHolder.editSkuCount.setEnabled(false);
        }

        return convertView;
    }

    /**
     * Going through Double.toString and BigDecimal avoids scientific notation: 1.0E7 shows as
     * 10000000, while 2.5 stays 2.5.
     */
    private String doubleFormat(double value) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        return bigDecimal.toPlainString();
    }

    class ViewHolder {
        TextView tvSkuName;
        EditText editSkuCount;
        TextView tvSkuUnit;

        public ViewHolder(View view) {
            this.tvSkuName = (TextView) view.findViewById(R.id.tv_item_gift_sku_name);
            this.editSkuCount = (EditText) view.findViewById(R.id.edit_item_gift_sku_count);
            this.tvSkuUnit = (TextView) view.findViewById(R.id.tv_item_gift_sku_unit);
        }
    }

    class MyTextWatcherNumber implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder holder) {
            super();
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            int position = (Integer) mHolder.editSkuCount.getTag();

            GiftUseReportSkuModel model = models.get(position);
            // The stored count is compared in its Double.toString form, such as 3.0, so typed text
            // like 3 counts as a change.
            if (!s.toString().equals("" + model.getCount())) {
                mHolder.editSkuCount.setSelectAllOnFocus(false);
            }
            BigDecimal bg = new BigDecimal("0.0");
            // Empty or non-numeric text, such as an empty field or a lone dot, throws
            // NumberFormatException and stores 0; the finally block means some value is always
            // written.
            try {
                bg = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
            } catch (NumberFormatException e) {
                bg = new BigDecimal("0.0");
            } finally {
                model.setCount(bg.doubleValue());
            }

            // With more than two decimals the last character is dropped, so 1.234 becomes 1.23;
            // that setText re-enters this watcher, which stores 1.23 over the 1.234 saved above,
            // and the cursor then moves to the end.
            if (s.toString().contains(".")) {
                if (s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                    mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
                    mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                }
            }
        }

    }
}
