/*
 * Shows SKU rows, each a name and an editable count, backed directly by a list of
 * GiftUseReportSkuModel. A watcher on each count field writes every parsed change straight into
 * the row's model. canEdit decides whether the count field accepts input.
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

/**
 * 销售行文录入
 */
public class SalesRowReportAdapter extends BaseAdapter {
    private static final String TAG = SalesRowReportAdapter.class.getSimpleName();
    private Context context;
    /**
     * The adapter holds the caller's list itself, so counts typed by the user are visible through
     * getList.
     */
    private List<GiftUseReportSkuModel> models;
    /**
     * Applied to every row in getView: false disables each count field.
     */
    private boolean canEdit = true;

    public SalesRowReportAdapter(Context context, List<GiftUseReportSkuModel> list, boolean canEdit) {
        this.context = context;
        this.models = list;
        this.canEdit = canEdit;
    }

    public void updateData(List<GiftUseReportSkuModel> list) {
        this.models = list;
        notifyDataSetChanged();
    }

    public List<GiftUseReportSkuModel> getList() {
        return this.models;
    }

    @Override
    public int getCount() {
        //返回listview列表项的条目总数,这个总数对应了数据源数据集合的数据个数
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        //获取指定index位置的数据项
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        //获取指定index位置的数据项的id
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // rows are never recycled, a new one is inflated each time
        convertView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sales_row_report, null);
            viewHolder = new ViewHolder(convertView);
            // The watcher is attached before the count is displayed, so the setText below fires
            // afterTextChanged once and stores the parsed displayed value back into the model.
            viewHolder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(viewHolder));
            viewHolder.editSkuCount.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.editSkuCount.setTag(position);
        }
        GiftUseReportSkuModel item = models.get(position);
        viewHolder.tvSkuName.setText(item.getSkuName());
        // The count is shown through doubleFormat, not concatenation, so it appears without
        // exponent notation.
        viewHolder.editSkuCount.setText(doubleFormat(item.getCount()));
        if (canEdit) {
            viewHolder.editSkuCount.setEnabled(true);
        } else {
            viewHolder.editSkuCount.setEnabled(false);
        }
        return convertView;
    }

    /**
     * 处理计算误差问题
     *
     * @param d
     */
    private String doubleFormat(double d) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
        return bigDecimal.toPlainString();
    }

    class ViewHolder {
        TextView tvSkuName;
        EditText editSkuCount;

        public ViewHolder(View view) {
            this.tvSkuName = (TextView) view.findViewById(R.id.tv_item_pos_sku_name);
            this.editSkuCount = (EditText) view.findViewById(R.id.edit_item_pos_sku_count);
        }
    }

    class MyTextWatcherNumber implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every change is stored at once; there is no separate validation pass before the
            // model is updated.
            if (editable != null) {
                int position = (Integer) mHolder.editSkuCount.getTag();
                GiftUseReportSkuModel item = models.get(position);
                // When the text no longer equals the model's count, select-all-on-focus is turned
                // off so the field does not select the whole value the next time it gains focus.
                if (!editable.toString().equals(item.getCount() + "")) {
                    mHolder.editSkuCount.setSelectAllOnFocus(false);
                }
                BigDecimal number = new BigDecimal("0.0");
                try {
                    // Empty or unparsable text throws NumberFormatException and stores a count of
                    // 0.
                    number = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
                    //trim是去空格
                } catch (NumberFormatException e) {
                    number = new BigDecimal("0.0");
                } finally {
                    item.setCount(number.doubleValue());
                }
                //only 2 decimals
                if (editable.toString().contains(".")
                        && (editable.toString().substring(editable.toString().indexOf(".") + 1).length()) > 2) {
                    mHolder.editSkuCount.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                }
            }
        }
    }
}
