/*
 * Binds SKU rows to a ListView, each row a map whose "list_item_inputvalue" entry holds a
 * PriceSearchSkuModel, with the SKU name and editable stock, price and row-count fields. getView
 * inflates a fresh row every time, gives each field its own watcher and stamps the row position
 * into each field's tag. Each watcher parses its field as a number and writes it back into the
 * model as the text of a double, falling back to "0.0", and trims input to two decimals. SKUs with
 * notice 1 show name and price in red.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 库存陈列价格sku选择adapter
 */
public class StockPriceRowSkuAdapter extends BaseAdapter {

    /**
     * The watchers edit these models in place, so getList returns the values as typed.
     */
    private List<Map<String, PriceSearchSkuModel>> mData;
    private Context context;
    private static final String TAG = StockPriceRowSkuAdapter.class.getSimpleName();


    public StockPriceRowSkuAdapter(Context context, List<Map<String, PriceSearchSkuModel>> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Swaps the list reference and redraws; the new list's maps need the same
     * "list_item_inputvalue" entry.
     */
    public void updateData(List<Map<String, PriceSearchSkuModel>> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public List<Map<String, PriceSearchSkuModel>> getList() {
        return mData;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // 总是重新创建行视图，不复用
        if (true) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_price_row_sku, null);

            viewHolder = new ViewHolder(convertView);

            // Watchers go on before the text is set below, so binding itself fires all three: a
            // stock of "5" is read back and stored as "5.0", and empty or non-numeric values
            // become "0.0".
            viewHolder.editSkuStock.addTextChangedListener(new MyStockTextWatcher(viewHolder));
            viewHolder.editSkuPrice.addTextChangedListener(new MyPriceTextWatcher(viewHolder));
            viewHolder.editSkuRow.addTextChangedListener(new MyRowTextWatcher(viewHolder));

            // Tags must be set before the setText calls, since each watcher unboxes its field's
            // tag to find the row; an unset tag would fail there.
            viewHolder.editSkuStock.setTag(position);
            viewHolder.editSkuPrice.setTag(position);
            viewHolder.editSkuRow.setTag(position);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.editSkuStock.setTag(position);
            viewHolder.editSkuPrice.setTag(position);
            viewHolder.editSkuRow.setTag(position);
        }

        PriceSearchSkuModel skuModel = mData.get(position).get("list_item_inputvalue");

        viewHolder.txtSkuName.setText(skuModel.getSkuName());

        viewHolder.editSkuStock.setText(skuModel.getStockCount());

        viewHolder.editSkuPrice.setText(skuModel.getPrice());

        viewHolder.editSkuRow.setText(skuModel.getRowCount());

        // Only notice 1 marks the row; any other value, including 0, sets name and price to black.
        // The stock and row fields keep the colour they were inflated with.
        if (skuModel.getNotice() == 1) {
            viewHolder.txtSkuName.setTextColor(Color.RED);
            viewHolder.editSkuPrice.setTextColor(Color.RED);
        } else {
            viewHolder.txtSkuName.setTextColor(Color.BLACK);
            viewHolder.editSkuPrice.setTextColor(Color.BLACK);
        }


        return convertView;
    }

    class ViewHolder {

        TextView txtSkuName;
        EditText editSkuStock;
        EditText editSkuPrice;
        EditText editSkuRow;

        public ViewHolder(View view) {

            txtSkuName = (TextView) view.findViewById(R.id.txt_stock_price_row_sku_name);
            editSkuStock = (EditText) view.findViewById(R.id.edit_stock_price_row_sku_stock);
            editSkuPrice = (EditText) view.findViewById(R.id.edit_stock_price_row_sku_price);
            editSkuRow = (EditText) view.findViewById(R.id.edit_stock_price_row_sku_row);

        }
    }

    class MyStockTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        public MyStockTextWatcher(ViewHolder viewHolder) {
            this.mHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (null != s) {

                // The tag was set once when this row was built, and each row has its own fields
                // and watchers, so it names this holder's row.
                int position = (int) mHolder.editSkuStock.getTag();
                PriceSearchSkuModel skuModel = mData.get(position).get("list_item_inputvalue");

                // Once the text differs from the stored value, for example "5" against "5.0",
                // select-all-on-focus is turned off for the field.
                if (!s.toString().equals(skuModel.getStockCount())) {
                    mHolder.editSkuStock.setSelectAllOnFocus(false);
                }

                BigDecimal dNum = new BigDecimal("0.0");
                try {
                    // Parses the field's current text, which equals s here; "" or "." throws
                    // NumberFormatException and becomes 0.0.
                    dNum = new BigDecimal(mHolder.editSkuStock.getText().toString().trim());
                } catch (NumberFormatException e) {
                    dNum = new BigDecimal("0.0");
                } finally {
                    // Stored as String.valueOf(double), so "3.10" becomes "3.1" and "7" becomes
                    // "7.0"; putting the same model back keeps the map entry in place.
                    skuModel.setStockCount(String.valueOf(dNum.doubleValue()));
                    mData.get(position).put("list_item_inputvalue", skuModel);
                }

                // Three or more decimals drop the last character: "2.345" becomes "2.34". The
                // setText re-enters this watcher, which stores 2.34 over the 2.345 saved above,
                // and a longer paste shrinks one digit per nested call.
                if ((s.toString().contains(".")) && ((s.toString().substring(s.toString().indexOf(".") + 1)).length()
                        > 2)) {

                    mHolder.editSkuStock.setText(s.toString().substring(0,
                            s.toString().length() - 1));
                    mHolder.editSkuStock.setSelection(mHolder.editSkuStock.getText().toString()
                            .length());// 光标定位


                }
            }
        }
    }

    class MyPriceTextWatcher implements TextWatcher {


        private ViewHolder mHolder;

        public MyPriceTextWatcher(ViewHolder viewHolder) {
            this.mHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s != null) {
                int position = (int) mHolder.editSkuPrice.getTag();
                PriceSearchSkuModel skuModel = mData.get(position).get("list_item_inputvalue");

                // Same flow as the stock watcher: the first edit away from the stored price turns
                // off select-all-on-focus.
                if (!s.toString().equals(skuModel.getPrice())) {
                    mHolder.editSkuPrice.setSelectAllOnFocus(false);
                }

                BigDecimal dNum = new BigDecimal("0.0");
                try {
                    dNum = new BigDecimal(mHolder.editSkuPrice.getText().toString().trim());
                } catch (NumberFormatException e) {
                    dNum = new BigDecimal("0.0");
                } finally {

                    // A price of "12.50" is kept as "12.5"; unparseable text is kept as "0.0".
                    skuModel.setPrice(String.valueOf(dNum.doubleValue()));
                    mData.get(position).put("list_item_inputvalue", skuModel);
                }

                // Caps the price at two decimals by dropping the last typed character, then moves
                // the cursor to the end; the nested call stores the shortened value.
                if ((s.toString().contains(".")) && ((s.toString().substring(s.toString().indexOf(".") + 1)).length()
                        > 2)) {

                    mHolder.editSkuPrice.setText(s.toString().substring(0,
                            s.toString().length() - 1));
                    mHolder.editSkuPrice.setSelection(mHolder.editSkuPrice.getText().toString()
                            .length());// 光标定位

                }
            }
        }
    }

    class MyRowTextWatcher implements TextWatcher {

        private ViewHolder mHolder;

        public MyRowTextWatcher(ViewHolder viewHolder) {
            this.mHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (null != s) {

                int position = (int) mHolder.editSkuRow.getTag();
                PriceSearchSkuModel skuModel = mData.get(position).get("list_item_inputvalue");

                if (!s.toString().equals(skuModel.getRowCount())) {
                    mHolder.editSkuRow.setSelectAllOnFocus(false);
                }


                BigDecimal dNum = new BigDecimal("0.0");
                try {
                    // Unlike the other two watchers this parses s directly; in afterTextChanged it
                    // holds the same text as the field.
                    dNum = new BigDecimal(s.toString().trim());
                } catch (NumberFormatException e) {
                    dNum = new BigDecimal("0.0");
                } finally {

                    // Row counts are stored as double text as well, so "4" becomes "4.0".
                    skuModel.setRowCount(String.valueOf(dNum.doubleValue()));
                    mData.get(position).put("list_item_inputvalue", skuModel);
                }

                // Same two-decimal cap as stock and price.
                if (s.toString().contains(".") && (s.toString().substring(s.toString().indexOf(".") + 1)).length()
                        > 2) {
                    mHolder.editSkuRow.setText(s.toString().substring(0,
                            s.toString().length() - 1));

                    mHolder.editSkuRow.setSelection(mHolder.editSkuRow.getText().toString()
                            .length());// 光标定位
                }
            }
        }
    }

}
