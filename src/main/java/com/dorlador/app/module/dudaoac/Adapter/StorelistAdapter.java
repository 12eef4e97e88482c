package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.StorelistModel;

import java.util.List;

/**
 * 缺货查询: the stores with out-of-stock products and how many products are out of stock.
 */
public class StorelistAdapter extends RowAdapter<StorelistModel> {

    public StorelistAdapter(Context context, List<StorelistModel> storelistModels) {
        super(context, R.layout.item_stock_out_store, storelistModels);
    }

    /** Shows this list (it may be the very list the adapter already holds). */
    public void update(List<StorelistModel> storelistModels) {
        setRows(storelistModels);
    }

    @Override
    protected void bind(View row, StorelistModel model) {
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_name).setText(model.getStoreName());
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_no).setText("门店编号：" + model.getStoreNo());
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_sku_count).setText("缺货数：" + model.getSkuCount());
    }
}
