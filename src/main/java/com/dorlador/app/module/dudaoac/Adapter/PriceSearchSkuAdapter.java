package com.dorlador.app.module.dudaoac.Adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;

import java.util.List;

/**
 * 单价查询: each product of a sub-brand with its reported price, stock and facing count (read only).
 * A product with a notice is shown in red.
 */
public class PriceSearchSkuAdapter extends BaseQuickAdapter<PriceSearchSkuModel, BaseViewHolder> {

    public PriceSearchSkuAdapter(List<PriceSearchSkuModel> data) {
        super(R.layout.item_price_search_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceSearchSkuModel item) {
        int color = item.getNotice() == 1 ? Color.RED : Color.BLACK;
        helper.setText(R.id.txt_price_search_sku_name, item.getSkuName())
                .setText(R.id.txt_price_search_sku_price, "单价：" + item.getPrice())
                .setText(R.id.txt_price_search_sku_stock, "库存：" + item.getStockCount())
                .setText(R.id.txt_price_search_sku_row, "排面：" + item.getRowCount())
                .setTextColor(R.id.txt_price_search_sku_name, color)
                .setTextColor(R.id.txt_price_search_sku_price, color);
    }
}
