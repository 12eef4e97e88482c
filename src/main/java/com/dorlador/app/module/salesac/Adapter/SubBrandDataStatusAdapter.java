/*
 * Binds each SubBrandDataStatusModel to an item_sub_brand row through BaseQuickAdapter, showing
 * the sub-brand name and its status comment.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.SubBrandDataStatusModel;

import java.util.List;

public class SubBrandDataStatusAdapter extends BaseQuickAdapter<SubBrandDataStatusModel, BaseViewHolder> {

    public SubBrandDataStatusAdapter(List<SubBrandDataStatusModel> models) {
        super(R.layout.item_sub_brand, models);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubBrandDataStatusModel item) {
       // Status text is grey #929A9F only when the comment equals the one literal status string,
       // and red #FD3C35 otherwise; the comment must be non-null, since equals is called on it.
       helper.setText(R.id.txt_sub_brand_name,item.getSubBrandName())
               .setText(R.id.txt_sub_brand_status,item.getComment())
               .setTextColor(R.id.txt_sub_brand_status, Color.parseColor(item.getComment().equals("已提报")?"#929A9F":"#FD3C35"));
    }
}
