/*
 * Binds sub-brand rows to a name view and a status view. The constructor and updateSubs both pass
 * a fresh ArrayList to RowAdapter.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.StockSubBrandModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-brand name rows for stock entry. The adapter keeps its own copy of the rows, replaced by
 * updateSubs.
 */
public class StockSubBrandAdapter extends RowAdapter<StockSubBrandModel> {

    public StockSubBrandAdapter(Context context, List<StockSubBrandModel> models) {
        // This copy means edits to models after construction do not reach the adapter's rows.
        super(context, R.layout.item_sub_brand, new ArrayList<>(models));
    }

    public void updateSubs(List<StockSubBrandModel> list) {
        setRows(new ArrayList<>(list));
    }

    /**
     * Sets the status view to "" on every bind, so this adapter never shows a status on a row,
     * unlike SubsalesAdapter.
     */
    @Override
    protected void bind(View row, StockSubBrandModel model) {
        ((TextView) row.findViewById(R.id.txt_sub_brand_name)).setText(model.getSubBrandName());
        ((TextView) row.findViewById(R.id.txt_sub_brand_status)).setText("");
    }
}
