package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.StorelistModel;

import java.util.List;

/**
 * 缺货查询: the stores with out-of-stock products and how many products are out of stock.
 */
public class StorelistAdapter extends BaseAdapter {

    private List<StorelistModel> storelistModels;
    private final LayoutInflater inflater;

    public StorelistAdapter(Context context, List<StorelistModel> storelistModels) {
        this.inflater = LayoutInflater.from(context);
        this.storelistModels = storelistModels;
    }

    /** Shows this list (it may be the very list the adapter already holds). */
    public void update(List<StorelistModel> storelistModels) {
        this.storelistModels = storelistModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storelistModels == null ? 0 : storelistModels.size();
    }

    @Override
    public StorelistModel getItem(int position) {
        return storelistModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stock_out_store, parent, false);
        }
        StorelistModel model = storelistModels.get(position);
        TextView name = ViewHolderUtil.get(convertView, R.id.txt_item_store_name);
        TextView no = ViewHolderUtil.get(convertView, R.id.txt_item_store_no);
        TextView count = ViewHolderUtil.get(convertView, R.id.txt_item_store_sku_count);
        name.setText(model.getStoreName());
        no.setText("门店编号：" + model.getStoreNo());
        count.setText("缺货数：" + model.getSkuCount());
        return convertView;
    }
}
