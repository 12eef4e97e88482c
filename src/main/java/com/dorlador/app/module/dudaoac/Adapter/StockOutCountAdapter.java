package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.StockSalesListModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * The out-of-stock count of a store: one row per product with its counted quantity and unit.
 */
public class StockOutCountAdapter extends BaseAdapter {

    private Context context;
    private List<StockSalesListModel> models;

    public StockOutCountAdapter(Context context, List<StockSalesListModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Keeps the caller's list itself and redraws.
     */
    public void updateDate(List<StockSalesListModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public StockSalesListModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_out_count, parent, false);
        }
        StockSalesListModel model = models.get(position);
        ((TextView) convertView.findViewById(R.id.txt_item_stock_out_sku_name)).setText(model.getSkuName());
        // Double.toString keeps the short form: 3.0 shows as "3.0", 0.1 as "0.1".
        ((TextView) convertView.findViewById(R.id.txt_item_stock_out_count))
                .setText(new BigDecimal(Double.toString(model.getAccount())).toString());
        ((TextView) convertView.findViewById(R.id.txt_item_stock_out_unit)).setText(model.getUnitCode());
        return convertView;
    }
}
