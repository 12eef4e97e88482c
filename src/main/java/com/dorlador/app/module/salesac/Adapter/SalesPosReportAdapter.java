/*
 * Lists POS sales report rows, each a map whose list_item_inputvalue entry is the
 * SalesReportListModel being edited, with an editable quantity and total per row. getView builds a
 * row, attaches one watcher to each field and tags both fields with the row position. The watchers
 * parse the text back into the model and cut input past two decimals. Only total edits notify the
 * handler, with message code 1, so a listener there learns of total changes but not of quantity
 * changes.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.SalesReportListModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SalesPosReportAdapter extends BaseAdapter {

    private final static String TAG = SalesPosReportAdapter.class.getSimpleName();
    private Context context;//上下文对象
    /**
     * Every map must hold a list_item_inputvalue entry; if one is missing, map.get returns null
     * and binding or editing that row throws NullPointerException.
     */
    private List<Map<String, SalesReportListModel>> mData; //选项数据源
    /**
     * Receives a message with what = 1 after every total edit, including the edits that fire while
     * a row is being bound.
     */
    private Handler handler;//handler对象

    private boolean canEdit = true;    // 是否可编辑

    public SalesPosReportAdapter(Context context, Handler handler, List<Map<String, SalesReportListModel>> mData, boolean canEdit) {
        this.context = context;
        this.handler = handler;
        this.mData = mData;
        this.canEdit = canEdit;
    }

    public void updateData(List<Map<String, SalesReportListModel>> list) {
        this.mData = list;

        this.notifyDataSetChanged();
    }

    public List<Map<String, SalesReportListModel>> getList() {
        return mData;
    }

    //返回条目个数
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sales_pos_report, null);
            viewHolder = new ViewHolder(convertView);

            // Both watchers are attached before the texts are set below, so binding a row fires
            // both; as a result, the total watcher also sends a handler message for each row that
            // is bound.
            viewHolder.editSkuCount.addTextChangedListener(new MyCountTextWatcher(viewHolder));
            viewHolder.editSkuTotal.addTextChangedListener(new MyTotalTextWatcher(viewHolder));
            // The tags carry the row position that each watcher uses to find its map when the user
            // types.
            viewHolder.editSkuCount.setTag(position);
            viewHolder.editSkuTotal.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.editSkuCount.setTag(position);
            viewHolder.editSkuTotal.setTag(position);
        }

        Map<String, SalesReportListModel> map = mData.get(position);
        SalesReportListModel model = map.get("list_item_inputvalue");

        viewHolder.tvSkuName.setText(model.getProductName());
        viewHolder.editSkuCount.setText(doubleFormat(model.getCount()));
        viewHolder.tvSkuUnit.setText(model.getUnitCode());
        viewHolder.editSkuTotal.setText(doubleFormat(model.getTotal()));

        if (canEdit) {
            viewHolder.editSkuCount.setEnabled(true);
            viewHolder.editSkuTotal.setEnabled(true);
        } else {
            viewHolder.editSkuCount.setEnabled(false);
            viewHolder.editSkuTotal.setEnabled(false);
        }

        return convertView;
    }

    /**
     * Plain-string formatting avoids scientific notation: 1.0E7 shows as 10000000.
     */
    private String doubleFormat(double value) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        return bigDecimal.toPlainString();
    }

    class ViewHolder {
        TextView tvSkuName;
        EditText editSkuCount;
        TextView tvSkuUnit;
        EditText editSkuTotal;

        public ViewHolder(View view) {
            this.tvSkuName = (TextView) view.findViewById(R.id.tv_item_pos_sku_name);
            this.editSkuCount = (EditText) view.findViewById(R.id.edit_item_pos_sku_count);
            this.tvSkuUnit = (TextView) view.findViewById(R.id.tv_item_pos_sku_unit);
            this.editSkuTotal = (EditText) view.findViewById(R.id.edit_item_pos_sku_total);
        }
    }

    class MyTotalTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTotalTextWatcher(ViewHolder holder) {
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
            int position = (Integer) mHolder.editSkuTotal.getTag();

            Map<String, SalesReportListModel> map = mData.get(position);
            SalesReportListModel model = map.get("list_item_inputvalue");

            // The stored total is compared in its Double.toString form, so 5 against 5.0 counts as
            // a change and turns off select-all-on-focus.
            if (!s.toString().equals("" + model.getTotal())) {
                mHolder.editSkuTotal.setSelectAllOnFocus(false);
            }
            BigDecimal bg = new BigDecimal("0.0");
            // Text that is empty or not a number, such as a lone minus sign, becomes 0; the
            // finally block stores the value either way.
            try {
                bg = new BigDecimal(s.toString().trim());
            } catch (NumberFormatException e) {
                bg = new BigDecimal("0.0");
            } finally {
                model.setTotal(bg.doubleValue());

                mData.get(position).put("list_item_inputvalue", model);

                // A message goes out on every change, even when parsing failed and 0 was stored,
                // and it is sent only after the model is updated, so the handler sees the new
                // total.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            // With more than two decimals the last character is dropped, so 12.345 becomes 12.34;
            // that setText re-enters this watcher, which stores 12.34 and sends a second message.
            if (s.toString().contains(".")) {
                if (s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                    mHolder.editSkuTotal.setText(s.toString().substring(0, s.toString().length() - 1));
                    mHolder.editSkuTotal.setSelection(mHolder.editSkuTotal.getText().toString().length());
                }
            }
        }
    }

    /**
     * Follows the same parse-and-store steps as the total watcher, but it reads the EditText's
     * text instead of s and sends no handler message, so quantity edits alone never notify the
     * handler.
     */
    class MyCountTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyCountTextWatcher(ViewHolder holder) {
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

            Map<String, SalesReportListModel> map = mData.get(position);
            SalesReportListModel model = map.get("list_item_inputvalue");

            // A difference from the stored count's Double.toString form, such as 2 against 2.0,
            // turns off select-all-on-focus.
            if (!s.toString().equals("" + model.getCount())) {
                mHolder.editSkuCount.setSelectAllOnFocus(false);
            }
            BigDecimal bg = new BigDecimal("0.0");
            try {
                bg = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
            } catch (NumberFormatException e) {
                bg = new BigDecimal("0.0");
            } finally {
                model.setCount(bg.doubleValue());
            }

            // Input past two decimals is cut the same way: 0.125 becomes 0.12, and the re-entered
            // watcher stores 0.12.
            if (s.toString().contains(".")) {
                if (s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                    mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
                    mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                }
            }
        }

    }
}
