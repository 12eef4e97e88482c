package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.StockSubBrandModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-brand name rows for stock entry. The adapter keeps its own copy of the rows, replaced by
 * updateSubs.
 */
public class StockSubBrandAdapter extends BaseAdapter {

    private Context context;
    private List<StockSubBrandModel> models = new ArrayList<>();

    public StockSubBrandAdapter(Context context, List<StockSubBrandModel> models) {
        this.context = context;
        this.models.addAll(models);
    }

    public void updateSubs(List<StockSubBrandModel> list) {
        models = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_brand, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_sub_brand_name)).setText(models.get(position).getSubBrandName());
        ((TextView) convertView.findViewById(R.id.txt_sub_brand_status)).setText("");
        return convertView;
    }
}
