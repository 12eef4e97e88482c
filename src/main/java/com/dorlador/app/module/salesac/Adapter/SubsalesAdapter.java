package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.StockstatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-brand rows with their report state: the comment in grey when finished, red otherwise. The
 * adapter keeps its own copy of the rows, replaced by updateSubs.
 */
public class SubsalesAdapter extends BaseAdapter {

    private Context context;
    private List<StockstatusModel> models = new ArrayList<>();

    public SubsalesAdapter(Context context, List<StockstatusModel> models) {
        this.context = context;
        this.models.addAll(models);
    }

    public void updateSubs(List<StockstatusModel> list) {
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
        StockstatusModel model = models.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txt_sub_brand_name);
        TextView status = (TextView) convertView.findViewById(R.id.txt_sub_brand_status);
        name.setText(model.getSubBrandName());
        status.setText(model.getComment());
        boolean finished = model.getFinished() != null && model.getFinished();
        status.setTextColor(Color.parseColor(finished ? "#929A9F" : "#FD3C35"));
        return convertView;
    }
}
