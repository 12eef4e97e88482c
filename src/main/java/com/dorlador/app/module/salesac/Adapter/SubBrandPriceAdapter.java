/*
 * Binds each PriceSubBrandStatusModel to an item_sub_brand_price row, showing the sub-brand name
 * and status comment, colouring the status and toggling a dot image.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.PriceSubBrandStatusModel;

import java.util.List;

public class SubBrandPriceAdapter extends BaseQuickAdapter<PriceSubBrandStatusModel, BaseViewHolder> {
    public SubBrandPriceAdapter(List<PriceSubBrandStatusModel> data) {
        super(R.layout.item_sub_brand_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceSubBrandStatusModel item) {
        // A finished value of 1 gives grey #929A9F and any other value gives red #FD3C35. The
        // dot's visibility depends only on whether noticeStatus is 1.
        helper.setText(R.id.txt_item_sub_name, item.getSubBrandName())
                .setText(R.id.txt_item_sub_status, item.getComment())
                .setTextColor(R.id.txt_item_sub_status, Color.parseColor(item.getFinished() == 1 ? "#929A9F" : "#FD3C35"))
                .setGone(R.id.img_item_sub_red_dot, item.getNoticeStatus() == 1);
    }
}
