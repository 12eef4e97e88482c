/*
 * Shows StockSalesListModel rows as a SKU name, an editable amount taken from the model's account
 * value and a unit, using the same row layout and view ids as the stock report list. getView
 * inflates each row, tags the amount EditText with its position and attaches a MyTextWatcherNumber
 * that parses every edit back into the model at that position. The list is held by reference, so
 * getList hands back the models with typed values applied. isFinish set to true locks the amount
 * fields.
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
import com.dorlador.app.module.salesac.model.StockSalesListModel;

import java.math.BigDecimal;
import java.util.List;

public class StockSalesCountAdapter extends BaseAdapter {

    private Context context;
    private List<StockSalesListModel> models;
    private boolean isFinish = true;

    public StockSalesCountAdapter(Context context, List<StockSalesListModel> models, boolean isFinish) {
        this.context = context;
        this.models = models;
        this.isFinish = isFinish;
    }

    public void updateData(List<StockSalesListModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<StockSalesListModel> getList() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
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

            // Attached before the bind step's setText, so showing the model's account also runs
            // the watcher once and stores the parsed value back into the same model.
            holder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(holder));
            holder.editSkuCount.setTag(i);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.editSkuCount.setTag(i);
        }

        // Disabling only blocks user input; the setText below still passes through the watcher.
        if (isFinish) {
            holder.editSkuCount.setEnabled(false);
        } else {
            holder.editSkuCount.setEnabled(true);
        }

        StockSalesListModel model = models.get(i);
        holder.tvSkuName.setText(model.getSkuName());
        // Prints the account without scientific notation, e.g. 2.5E-4 shows as "0.00025" and 0.0
        // as "0.0".
        holder.editSkuCount.setText(doubleFormat(model.getAccount()));
        holder.tvSkuUnit.setText(model.getUnitCode());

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
                final StockSalesListModel model = models.get(pos);
                // The account turned into a string keeps its ".0", so typing "7" against 7.0
                // counts as a change.
                if (!s.toString().equals("" + model.getAccount())) {
                    mHolder.editSkuCount.setSelectAllOnFocus(false);
                }


                BigDecimal decimal = new BigDecimal("0.0");
                try {
                    // Empty or unparseable text falls back to zero, and finally writes whatever
                    // decimal holds, so clearing the field stores 0.0 as the account.
                    decimal = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());

                } catch (NumberFormatException e) {
                    decimal = new BigDecimal("0.0");
                } finally {
                    model.setAccount(decimal.doubleValue());
                }

                //小数点后2位
                if (s.toString().contains(".")) {
                    // Drops the last character when more than two digits follow the point, and the
                    // setText re-enters this method: "1.239" is stored, rewritten to "1.23", then
                    // stored as 1.23.
                    if (s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                        mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
                        mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                    }
                }
            }
        }
    }

    /**
     * Shortest decimal text for d, with no exponent.
     */
    private String doubleFormat(double d) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        return bd.toPlainString();
    }
}
