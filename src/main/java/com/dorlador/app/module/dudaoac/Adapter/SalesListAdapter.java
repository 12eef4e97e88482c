/*
 * Binds SalesModel records to item_sales_list rows: the SKU, then the price, unique code and
 * remark, each with a label, and then the creation time.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.SalesModel;

import java.util.List;

/**
 * 销量提报 list: one single-item sales record per row.
 */
public class SalesListAdapter extends BaseQuickAdapter<SalesModel, BaseViewHolder> {

    public SalesListAdapter(List<SalesModel> data) {
        super(R.layout.item_sales_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesModel item) {
        // The SKU and creation time are shown as returned. The other three fields are prefixed,
        // and string concatenation turns a null field into the text "null" after its label.
        helper.setText(R.id.txt_item_sales_sku, item.getSkuName())
                .setText(R.id.txt_item_sales_price, "价格：" + item.getPrice())
                .setText(R.id.txt_item_sales_code, "唯一码：" + item.getProducet_Code())
                .setText(R.id.txt_item_sales_remark, "备注：" + item.getRemark())
                .setText(R.id.txt_item_sales_time, item.getCreateTime());
    }
}
