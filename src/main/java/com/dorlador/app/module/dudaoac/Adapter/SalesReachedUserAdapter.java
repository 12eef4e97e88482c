/*
 * Binds SalesReachedUserModel rows to item_sales_reached_user: the store name and the promoter's
 * name, then three labelled figures.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.SalesReachedUserModel;

import java.util.List;

/**
 * 销量达成核查 per promoter: store, name, month target, month total and reach rate.
 */
public class SalesReachedUserAdapter extends BaseQuickAdapter<SalesReachedUserModel, BaseViewHolder> {

    public SalesReachedUserAdapter(List<SalesReachedUserModel> data) {
        super(R.layout.item_sales_reached_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesReachedUserModel item) {
        // Each figure is prefixed and otherwise shown as returned. A month target of 100 shows as
        // "月度目标：100", and no percent sign is added to the rate.
        helper.setText(R.id.txt_sales_reached_store_name, item.getStoreName())
                .setText(R.id.txt_sales_reached_name, item.getUserName())
                .setText(R.id.txt_sales_reached_target, "月度目标：" + item.getMonthTarget())
                .setText(R.id.txt_sales_reached_total, "当月累计：" + item.getMonthTotal())
                .setText(R.id.txt_sales_reached_rate, "达成率：" + item.getMonSalesRate());
    }
}
