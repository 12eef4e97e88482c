/*
 * Binds PriceSearchSkuModel items to RecyclerView rows through BaseQuickAdapter, which calls
 * convert for each visible item with a possibly reused holder. convert colours the row, fills the
 * SKU name, stock, price and row-count fields, and attaches a watcher that writes the stock field
 * back into the item as the text of a double. The watcher is kept in the stock EditText's tag so
 * the next bind of that view can detach it first.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;

import java.math.BigDecimal;
import java.util.List;

public class StockPriceRowSkuAdapterRecycler extends BaseQuickAdapter<PriceSearchSkuModel, BaseViewHolder> {

    private List<PriceSearchSkuModel> data;

    /**
     * The list is handed to BaseQuickAdapter with the row layout; its item objects are the ones
     * the watcher edits.
     */
    public StockPriceRowSkuAdapterRecycler(List<PriceSearchSkuModel> data) {
        super(R.layout.item_stock_price_row_sku, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PriceSearchSkuModel item) {

        // 移除复用视图上旧条目的监听器
        EditText editStock = (EditText) helper.getView(R.id.edit_stock_price_row_sku_stock);
        // The tag is null on a view's first bind, so the instanceof check skips removal then.
        if (editStock.getTag() instanceof TextWatcher) {
            editStock.removeTextChangedListener((TextWatcher) editStock.getTag());
        }

        // Notice 0 paints the name and all three fields black; any other value paints them red.
        if (item.getNotice() == 0) {
            helper.setTextColor(R.id.txt_stock_price_row_sku_name, Color.BLACK)
                    .setTextColor(R.id.edit_stock_price_row_sku_stock, Color.BLACK)
                    .setTextColor(R.id.edit_stock_price_row_sku_price, Color.BLACK)
                    .setTextColor(R.id.edit_stock_price_row_sku_row, Color.BLACK);
        } else {
            helper.setTextColor(R.id.txt_stock_price_row_sku_name, Color.RED)
                    .setTextColor(R.id.edit_stock_price_row_sku_stock, Color.RED)
                    .setTextColor(R.id.edit_stock_price_row_sku_price, Color.RED)
                    .setTextColor(R.id.edit_stock_price_row_sku_row, Color.RED);
        }

        // No watcher is attached yet, so these setText calls do not write back into the item. Only
        // the stock field is wired for edits below; price and row count are shown but not saved by
        // this adapter.
        helper.setText(R.id.txt_stock_price_row_sku_name, item.getSkuName())
                .setText(R.id.edit_stock_price_row_sku_stock, item.getStockCount())
                .setText(R.id.edit_stock_price_row_sku_price, item.getPrice())
                .setText(R.id.edit_stock_price_row_sku_row, item.getRowCount());

        /**
         * 库存数量
         */
        TextWatcher stockWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: s="+s);
                // Blank text stores "0.0"; otherwise the trimmed text is parsed, with "3.10"
                // stored as "3.1" and unparseable text such as "." as "0.0".
                if (null != s && !s.toString().trim().isEmpty()) {


                    if (!s.toString().equals(item.getStockCount())) {
                        ((EditText) helper.getView(R.id.edit_stock_price_row_sku_stock)).setSelectAllOnFocus(false);
                    }

                    BigDecimal dNum = new BigDecimal("0.0");
                    try {
                        dNum = new BigDecimal(s.toString().trim());
                    } catch (NumberFormatException e) {
                        dNum = new BigDecimal("0.0");
                    } finally {
                        item.setStockCount(String.valueOf(dNum.doubleValue()));
                    }
                } else {
                    item.setStockCount("0.0");
                }

                // More than two decimals drops the last character through the holder, e.g. "1.234"
                // to "1.23"; this watcher is still attached, so it runs again and stores 1.23.
                if (s.toString().contains(".")){
                    Log.e(TAG, "afterTextChanged: s~~~~~~"+s );
                    int a=(s.toString().substring(s.toString().indexOf(".") + 1)).length();
                    Log.e(TAG, "afterTextChanged: a="+a);
                    if ((s.toString().substring(s.toString().indexOf(".") + 1)).length()> 2) {

                        helper.setText(R.id.edit_stock_price_row_sku_stock, s.toString().substring(0, s.toString().length() - 1));
                        EditText stockField = (EditText) helper.getView(R.id.edit_stock_price_row_sku_stock);
                        stockField.setSelection(stockField.getText().length());// 光标定位
                    }
                }
                Log.e(TAG, "afterTextChanged: Count=" +item.getStockCount());
            }
        };
        // Attached after the text is set and remembered in the tag, so the next convert on this
        // view removes it before binding another item.
        editStock.addTextChangedListener(stockWatcher);
        editStock.setTag(stockWatcher);
    }
}
