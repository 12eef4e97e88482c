package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.StockSalesListModel;

import java.util.List;

/**
 * The products a store is out of: one row per product name.
 */
public class StockOutAdapter extends RowAdapter<StockSalesListModel> {

    public StockOutAdapter(Context context, List<StockSalesListModel> models) {
        super(context, R.layout.item_stock_out, models);
    }

    /**
     * Keeps the caller's list itself and redraws.
     */
    public void updateDate(List<StockSalesListModel> list) {
        setRows(list);
    }

    @Override
    protected void bind(View row, StockSalesListModel model) {
        ((TextView) row.findViewById(R.id.txt_item_stock_out_sku_name)).setText(model.getSkuName());
    }
}
