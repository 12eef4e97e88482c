package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.StockSalesListModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * The out-of-stock count of a store: one row per product with its counted quantity and unit.
 */
public class StockOutCountAdapter extends RowAdapter<StockSalesListModel> {

    public StockOutCountAdapter(Context context, List<StockSalesListModel> models) {
        super(context, R.layout.item_stock_out_count, models);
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
        // Double.toString keeps the short form: 3.0 shows as "3.0", 0.1 as "0.1".
        ((TextView) row.findViewById(R.id.txt_item_stock_out_count))
                .setText(new BigDecimal(Double.toString(model.getAccount())).toString());
        ((TextView) row.findViewById(R.id.txt_item_stock_out_unit)).setText(model.getUnitCode());
    }
}
