/*
 * Binds near-expiry collections to item_will_expire_list through BaseQuickAdapter, which calls
 * convert once for each item to fill three labelled texts. Every value goes through text, so a
 * null shows as nothing after its label.
 */
package com.dorlador.app.module.sales.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.WillExpireListModel;

import java.util.List;

/**
 * The near-expiry collections of a store: when, by whom and how many SKUs.
 */
public class WillExpireListAdapter extends BaseQuickAdapter<WillExpireListModel, BaseViewHolder> {

    public WillExpireListAdapter(List<WillExpireListModel> data) {
        super(R.layout.item_will_expire_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WillExpireListModel item) {
        // Each value follows a fixed label, so a null count shows "SKU数：" with nothing after it.
        helper.setText(R.id.txt_will_expire_create_time, "采集时间：" + text(item.getCreateTime()))
                .setText(R.id.txt_will_expire_user_name, "采集人：" + text(item.getUserName()))
                .setText(R.id.txt_will_expire_sku_count, "SKU数：" + text(item.getSkuCount()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
