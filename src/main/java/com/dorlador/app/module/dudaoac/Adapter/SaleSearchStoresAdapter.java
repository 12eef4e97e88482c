/*
 * Binds SalesSearchStoreModel rows to item_sale_search_store: the store name and a status text in
 * one of two colors.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.SalesSearchStoreModel;

import java.util.List;

/**
 * Stores of the supervisor's sales query: the store name and the report state of its sales
 * (the server's comment, or "已提报"/"未提报").
 */
public class SaleSearchStoresAdapter extends BaseQuickAdapter<SalesSearchStoreModel, BaseViewHolder> {

    public SaleSearchStoresAdapter(List<SalesSearchStoreModel> data) {
        super(R.layout.item_sale_search_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesSearchStoreModel item) {
        // getFinished is a Boolean that may be null; null counts as not reported, so such a row
        // shows "未提报" in kcred.
        boolean finished = item.getFinished() != null && item.getFinished();
        String comment = item.getComment();
        // An empty or null comment falls back to the default label; a non-empty one is shown as is
        // but is still colored by finished.
        if (comment == null || comment.isEmpty()) {
            comment = finished ? "已提报" : "未提报";
        }
        helper.setText(R.id.txt_item_store_name, item.getStoreName())
                .setText(R.id.txt_item_store_status, comment)
                .setTextColor(R.id.txt_item_store_status,
                        mContext.getResources().getColor(finished ? R.color.huistock : R.color.kcred));
    }
}
