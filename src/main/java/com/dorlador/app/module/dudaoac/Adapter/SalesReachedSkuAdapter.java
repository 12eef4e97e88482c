/*
 * Binds the SalesReachedBrandItemModel products of one category to item_sales_reached_sku rows. It
 * uses the same four view ids as the item rows of the category adapter, but has no section headers
 * and no arrow.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandItemModel;

import java.util.List;

/**
 * 销量达成核查 of the products of one category: name, month target, month total and reach rate.
 */
public class SalesReachedSkuAdapter extends BaseQuickAdapter<SalesReachedBrandItemModel, BaseViewHolder> {

    public SalesReachedSkuAdapter(List<SalesReachedBrandItemModel> data) {
        super(R.layout.item_sales_reached_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesReachedBrandItemModel item) {
        // The four values go to setText with no labels, unlike the per-promoter list, which
        // prefixes each figure.
        helper.setText(R.id.txt_sales_reached_name, item.getName())
                .setText(R.id.txt_sales_reached_target, item.getMonthTarget())
                .setText(R.id.txt_sales_reached_total, item.getMonthTotal())
                .setText(R.id.txt_sales_reached_rate, item.getMonSalesRate());
    }
}
