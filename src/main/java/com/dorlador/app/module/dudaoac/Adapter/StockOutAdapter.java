package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.StockSalesListModel;

import java.util.List;

/**
 * The products a store is out of: one row per product name.
 */
public class StockOutAdapter extends BaseAdapter {

    private Context context;
    private List<StockSalesListModel> models;

    public StockOutAdapter(Context context, List<StockSalesListModel> models) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_out, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txt_item_stock_out_sku_name);
        name.setText(models.get(position).getSkuName());
        return convertView;
    }
}
