package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.dudaoac.model.StockstatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-brand rows with their report state: the comment in grey when finished, red otherwise. The
 * adapter keeps its own copy of the rows, replaced by updateSubs.
 */
public class SubsalesAdapter extends RowAdapter<StockstatusModel> {

    public SubsalesAdapter(Context context, List<StockstatusModel> models) {
        super(context, R.layout.item_sub_brand, new ArrayList<>(models));
    }

    public void updateSubs(List<StockstatusModel> list) {
        setRows(new ArrayList<>(list));
    }

    @Override
    protected void bind(View row, StockstatusModel model) {
        TextView name = (TextView) row.findViewById(R.id.txt_sub_brand_name);
        TextView status = (TextView) row.findViewById(R.id.txt_sub_brand_status);
        name.setText(model.getSubBrandName());
        status.setText(model.getComment());
        boolean finished = model.getFinished() != null && model.getFinished();
        status.setTextColor(Color.parseColor(finished ? "#929A9F" : "#FD3C35"));
    }
}
