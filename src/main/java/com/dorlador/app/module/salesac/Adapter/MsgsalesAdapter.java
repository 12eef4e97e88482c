package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.MsgsalesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺货工单: the product and its counted stock of each out-of-stock order.
 */
public class MsgsalesAdapter extends BaseAdapter {

    private final Context context;
    private List<MsgsalesModel> data;

    public MsgsalesAdapter(Context context, List<MsgsalesModel> data) {
        this.context = context;
        this.data = data;
    }

    public void updatedate(List<MsgsalesModel> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_sales, parent, false);
        }
        MsgsalesModel model = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sku_name)).setText(model.getSkuName());
        ((TextView) convertView.findViewById(R.id.tv_sku_stock)).setText(String.valueOf(model.getAccount()));
        return convertView;
    }
}
