/*
 * Shows each out-of-stock order as a row with two text fields, the product name and its counted
 * stock as text.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.MsgsalesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺货工单: the product and its counted stock of each out-of-stock order.
 */
public class MsgsalesAdapter extends RowAdapter<MsgsalesModel> {

    /**
     * Hands models to RowAdapter as it is, not a copy, unlike updatedate.
     */
    public MsgsalesAdapter(Context context, List<MsgsalesModel> models) {
        super(context, R.layout.item_msg_sales, models);
    }

    /**
     * Copies list before setRows, so later edits to the caller's list are not seen through the
     * adapter. A null list fails in the ArrayList constructor.
     */
    public void updatedate(List<MsgsalesModel> list) {
        setRows(new ArrayList<>(list));
    }

    @Override
    protected void bind(View row, MsgsalesModel model) {
        ((TextView) row.findViewById(R.id.tv_sku_name)).setText(model.getSkuName());
        ((TextView) row.findViewById(R.id.tv_sku_stock)).setText(String.valueOf(model.getAccount()));
    }
}
