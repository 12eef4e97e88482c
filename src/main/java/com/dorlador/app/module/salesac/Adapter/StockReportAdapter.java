/*
 * Backs a list of stock rows, each showing a SKU name, an editable count and a unit, and writes
 * typed counts straight back into the matching StockListModel. getView binds a row and tags its
 * count EditText with the row position. The row's MyTextWatcherNumber reads that tag on each edit
 * to pick which model to update. getList returns the same list the watchers change, and canEdit
 * only enables or disables the count fields.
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
import com.dorlador.app.module.salesac.model.StockListModel;

import java.math.BigDecimal;
import java.util.List;

public class StockReportAdapter extends BaseAdapter {
    private static final String TAG = StockReportAdapter.class.getSimpleName();

    private Context context;
    private List<StockListModel> stockListModels;
    private boolean canEdit = true;

    public StockReportAdapter(Context context, List<StockListModel> stockListModels, boolean canEdit) {
        this.context = context;
        this.stockListModels = stockListModels;
        this.canEdit = canEdit;
    }

    /**
     * Swaps in the new list by reference and redraws; watchers look up positions in whichever list
     * is current when they fire.
     */
    public void updateData(List<StockListModel> stockListModels) {
        this.stockListModels = stockListModels;
        notifyDataSetChanged();
    }

    public List<StockListModel> getList() {
        return stockListModels;
    }

    @Override
    public int getCount() {
        return stockListModels.size();
    }

    @Override
    public Object getItem(int i) {
        return stockListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Rows are never recycled; a fresh view is inflated every time
        if (true) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_stock_report, null);
            holder = new ViewHolder(view);

            // The watcher and tag are set before the setText below, so binding the count also runs
            // afterTextChanged once and writes the parsed value back into the same model.
            holder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(holder));
            holder.editSkuCount.setTag(i);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.editSkuCount.setTag(i);

        }

        StockListModel stockListModel = stockListModels.get(i);
        holder.tvSkuName.setText(stockListModel.getSkuName());
        // Shows the count without an exponent, e.g. 1.0E7 as "10000000" and 12.0 as "12.0".
        holder.editSkuCount.setText(doubleFormat(stockListModel.getCount()));
        holder.tvSkuUnit.setText(stockListModel.getUnitCode());

        // A warning of -1 or 1 puts the dot drawable to the right of the name; any other value,
        // including 0, shows no drawable.
        if (stockListModel.getWarning() == -1 || stockListModel.getWarning() == 1) {
            holder.tvSkuName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_workbench_detail_red_dot, 0);
        } else {
            holder.tvSkuName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(canEdit){
            holder.editSkuCount.setEnabled(true);
        }else {
            holder.editSkuCount.setEnabled(false);
        }

        return view;
    }

    class ViewHolder {
        TextView tvSkuName;
        EditText editSkuCount;
        TextView tvSkuUnit;

        public ViewHolder(View itemView) {
            tvSkuName = (TextView) itemView.findViewById(R.id.tv_item_pos_sku_name);
            editSkuCount = (EditText) itemView.findViewById(R.id.edit_item_pos_sku_count);
            tvSkuUnit = (TextView) itemView.findViewById(R.id.tv_item_pos_sku_unit);
        }
    }

    class MyTextWatcherNumber implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (s != null) {
                int pos = (int) mHolder.editSkuCount.getTag();
                final StockListModel model = stockListModels.get(pos);
                // Typed text is compared with the count turned into a string, so "5" counts as
                // different from 5.0, whose string is "5.0".
                if (!s.toString().equals("" + model.getCount())) {
                    mHolder.editSkuCount.setSelectAllOnFocus(false);
                }


                BigDecimal decimal = new BigDecimal("0.0");
                try {
                    // Blank or non-numeric text such as "" or "." throws and falls back to zero,
                    // and the finally block stores the result either way, so clearing the field
                    // sets the count to 0.0.
                    decimal = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());

                } catch (NumberFormatException e) {
                    decimal = new BigDecimal("0.0");
                } finally {
                    model.setCount(decimal.doubleValue());
                }

                //小数点后2位
                if (s.toString().contains(".")) {
                    // With more than two digits after the point, the last character is dropped and
                    // setText re-enters this method. For example, "3.456" is stored as 3.456, then
                    // rewritten to "3.45" and stored as 3.45.
                    if (s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                        mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
                        mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                    }
                }
            }
        }
    }

    /**
     * Goes through Double.toString, so 0.1 yields "0.1" rather than the long binary expansion that
     * new BigDecimal(0.1) would give.
     */
    private String doubleFormat(double d) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        return bd.toPlainString();
    }
}
