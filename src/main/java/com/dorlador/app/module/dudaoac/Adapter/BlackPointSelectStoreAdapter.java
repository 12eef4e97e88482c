/*
 * Lists StoreModel rows for choosing a store, each showing the store's name, address and labelled
 * number.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.home.model.StoreModel;

import java.util.List;

/**
 * 选择门店
 */
public class BlackPointSelectStoreAdapter extends BaseQuickAdapter<StoreModel, BaseViewHolder> {
    private List<StoreModel> data;

    public BlackPointSelectStoreAdapter(int layoutResId, List<StoreModel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreModel section) {
        // The number gets the store-number label, so store 1024 shows as 门店编号：1024.
        holder.setText(R.id.tv_store_name, section.getStoreName())
                .setText(R.id.tv_place, section.getStoreAddress())
                .setText(R.id.tv_storeNumber, "门店编号：" + section.getStoreNo());

    }

}
