package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.StoreModel;

import java.util.List;

/**
 * The stores not yet visited this month: name, number and address.
 */
public class StoreAdapter extends BaseAdapter {

    private List<StoreModel> storeModels;
    private final LayoutInflater inflater;

    public StoreAdapter(List<StoreModel> storeModels, Context context) {
        this.storeModels = storeModels;
        this.inflater = LayoutInflater.from(context);
    }

    public void updateData(List<StoreModel> storeModels) {
        this.storeModels = storeModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeModels == null ? 0 : storeModels.size();
    }

    @Override
    public StoreModel getItem(int position) {
        return storeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_not_visit_store, parent, false);
        }
        StoreModel model = storeModels.get(position);
        TextView name = ViewHolderUtil.get(convertView, R.id.txt_item_store_name);
        TextView no = ViewHolderUtil.get(convertView, R.id.txt_item_store_no);
        TextView address = ViewHolderUtil.get(convertView, R.id.txt_item_store_address);
        name.setText(model.getStoreName());
        no.setText("门店编号：" + model.getStoreNo());
        address.setText(model.getStoreAddress());
        return convertView;
    }
}
