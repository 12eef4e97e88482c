/*
 * Shows shelf-display rows, each a sub-brand name and an editable count, backed by a list of
 * ShelfDetailListModel. A watcher on each count field parses every change and writes it straight
 * into the row's model. canEdit enables or disables all count fields.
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
import com.dorlador.app.module.salesac.model.ShelfDetailListModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 陈列录入
 */
public class SalesShelfReportAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is used as is, so edits made through the rows are read back through
     * getList.
     */
    private List<ShelfDetailListModel> models;
    private boolean canEdit = true;

    public SalesShelfReportAdapter(Context context, List<ShelfDetailListModel> models, boolean canEdit) {
        this.context = context;
        this.models = models;
        this.canEdit = canEdit;
    }

    public void updateData(List<ShelfDetailListModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<ShelfDetailListModel> getList() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sales_shelf_report, null);
            viewHolder = new ViewHolder(convertView);
            // Attaching the watcher before setText means the initial display of the count also
            // runs afterTextChanged and rewrites the model's count from the shown text.
            viewHolder.editSubCount.addTextChangedListener(new MyTextWatcherNumber(viewHolder));
            // The tag carries the row index that afterTextChanged uses to find the model to
            // update.
            viewHolder.editSubCount.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.editSubCount.setTag(position);
        }
        ShelfDetailListModel item = models.get(position);
        viewHolder.tvSubName.setText(item.getSubBrandName());
        viewHolder.editSubCount.setText(doubleFormat(item.getCount()));
        if (canEdit) {
            viewHolder.editSubCount.setEnabled(true);
        } else {
            viewHolder.editSubCount.setEnabled(false);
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
        TextView tvSubName;
        EditText editSubCount;

        public ViewHolder(View view) {
            this.tvSubName = (TextView) view.findViewById(R.id.tv_item_pos_sku_name);
            this.editSubCount = (EditText) view.findViewById(R.id.edit_item_pos_sku_count);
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
            // Each change is saved into the model immediately, including intermediate text while
            // the user is still typing.
            if (editable != null) {
                int position = (Integer) mHolder.editSubCount.getTag();
                ShelfDetailListModel item = models.get(position);
                // Turns off select-all-on-focus once the text differs from the stored count, so
                // refocusing does not select the whole value.
                if (!editable.toString().equals(item.getCount() + "")) {
                    mHolder.editSubCount.setSelectAllOnFocus(false);
                }
                BigDecimal number = new BigDecimal("0.0");
                try {
                    // Empty text or text like "." fails to parse and stores a count of 0.
                    number = new BigDecimal(mHolder.editSubCount.getText().toString().trim());
                    //trim是去空格
                } catch (NumberFormatException e) {
                    number = new BigDecimal("0.0");
                } finally {
                    item.setCount(number.doubleValue());
                }
                //only 2 decimals
                if (editable.toString().contains(".")
                        && (editable.toString().substring(editable.toString().indexOf(".") + 1).length()) > 2) {
                    mHolder.editSubCount.setText(editable.toString().substring(0, editable.toString().length() - 1));
                    mHolder.editSubCount.setSelection(mHolder.editSubCount.getText().toString().length());
                }
            }
        }
    }
}
