/*
 * Binds a sectioned list in which each header row is a store and the rows after it are that
 * store's SKUs, all carried as BlackGoodsSection items. Header rows show the store name and code,
 * an expand arrow and bulk controls. Their clicks go out through child-click listeners, so the
 * caller changes the section models and rebinds. SKU rows show stock figures and a selection
 * checkbox taken from the model.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSection;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSkuModel;

import java.util.List;

public class BlackGoodsStoreAdapter extends BaseSectionQuickAdapter<BlackGoodsSection, BaseViewHolder> {
    private List<BlackGoodsSection> data;

    public BlackGoodsStoreAdapter(int layoutResId, int sectionHeadResId, List<BlackGoodsSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BlackGoodsSection item) {
        // setGone takes a visible flag, so the title block shows only while isShowSku is true. The
        // arrow below shows up in that state and down when collapsed.
        helper.setGone(R.id.layout_header_black_goods_title,item.isShowSku());
        helper.setImageResource(R.id.img_header_black_goods_show_sku,item.isShowSku()?R.drawable.up_arrow:R.drawable.down_arrow);
        helper.setText(R.id.txt_header_black_goods_store_name,item.getStoreName());
        helper.setText(R.id.txt_header_black_goods_store_region,item.getHenkelStoreCode());
        // These ids reach the adapter's item-child click listener, where the caller tells the four
        // header controls apart by view id.
        helper.addOnClickListener(R.id.check_box_select_sku_all);
        helper.addOnClickListener(R.id.txt_header_black_goods_allocate);
        helper.addOnClickListener(R.id.layout_header_black_goods_store_region);
        helper.addOnClickListener(R.id.img_header_black_goods_show_sku);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackGoodsSection item) {
        // For a non-header row the section carries its SKU model in t.
        BlackGoodsSkuModel model=item.t;
        // A row whose model reports isCanShow false is set to GONE but stays in the data list.
        helper.getView(R.id.layout_header_black_goods_detail).setVisibility(model.isCanShow()?View.VISIBLE:View.GONE);
        helper.setText(R.id.check_box_select_sku,model.getSkuName());
        // Counts go through String.valueOf because setText also has an int overload that treats
        // its argument as a string resource id.
        helper.setText(R.id.txt_item_black_sku_count_store,String.valueOf(model.getCountStock()));
        helper.setText(R.id.txt_item_black_sku_count_onway,String.valueOf(model.getCountOnWay()));
        helper.setText(R.id.txt_item_black_sku_count_ttl,String.valueOf(model.getCountTTL()));
        helper.setText(R.id.txt_item_black_sku_status,model.getStatus());
        helper.addOnClickListener(R.id.check_box_select_sku);
        // The checked state is reapplied on every bind, so a recycled row shows this SKU's
        // isSelected rather than the previous SKU's.
        helper.setChecked(R.id.check_box_select_sku,model.isSelected());
    }
}
