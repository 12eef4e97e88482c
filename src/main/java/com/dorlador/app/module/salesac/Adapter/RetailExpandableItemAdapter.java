/*
 * Shows a two-level expandable list in which sub-brand header rows open to reveal their SKU rows.
 * The constructor maps each view type to a layout, and convert binds a row by its type. Tapping a
 * header calls the base adapter's expand or collapse at that row, and the arrow image follows the
 * header's expanded flag.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.RetailSubBrandModel;
import com.dorlador.app.module.salesac.model.RetailSubBrandSkuModel;

import java.util.List;

public class RetailExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;  //一级条目
    public static final int TYPE_LEVEL_1 = 1;  //二级条目

    /**
     * Each item's type must be 0 or 1, with type 0 items being RetailSubBrandModel and type 1
     * items RetailSubBrandSkuModel, or the casts in convert fail.
     */
    public RetailExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_retail_sub_brand_header);
        addItemType(TYPE_LEVEL_1, R.layout.item_retail_sub_brand_detail);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final RetailSubBrandModel headerModel = (RetailSubBrandModel) item;
                helper.setText(R.id.txt_retail_sub_brand_name, headerModel.subBrandName)
                        .setImageResource(R.id.img_arrow_status, headerModel.isExpanded() ? R.drawable.up_arrow : R.drawable.down_arrow);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time,
                        // because expanding or collapsing an earlier header shifts the rows below
                        // it.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (headerModel.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // SKU rows get no click handler; they only show the name, number and retail text.
                RetailSubBrandSkuModel detailModel = (RetailSubBrandSkuModel) item;
                helper.setText(R.id.txt_retail_sku_name, detailModel.skuName)
                        .setText(R.id.txt_retail_sku_num, detailModel.skuNo)
                        .setText(R.id.txt_retail_sku_is, detailModel.isRetailStr);
                break;
        }
    }
}
