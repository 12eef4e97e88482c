/*
 * Binds ShopSellModel stores to item_shop_sold rows: name, labelled number and address, and one
 * line that holds both people counts.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.ShopSellModel;

import java.util.List;

/**
 * Stores of the sell-in staffing: name, number, address, planned and actual sell-in people.
 */
public class ShopSellAdapter extends BaseQuickAdapter<ShopSellModel, BaseViewHolder> {

    public ShopSellAdapter(List<ShopSellModel> data) {
        super(R.layout.item_shop_sold, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSellModel item) {
        // Both counts share one TextView. With 3 planned and 2 actual the text reads "应卖进人数:3人
        // 实卖进人数:2人", with two spaces between the parts.
        helper.setText(R.id.txt_item_shop_name, item.getStoreName())
                .setText(R.id.txt_item_shop_no, "门店编号：" + item.getStoreNo())
                .setText(R.id.txt_item_shop_address, item.getStoreAddress())
                .setText(R.id.txt_item_shop_count, "应卖进人数:" + item.getShouldSellCount() + "人  实卖进人数:"
                        + item.getActuallySellCount() + "人");
    }
}
