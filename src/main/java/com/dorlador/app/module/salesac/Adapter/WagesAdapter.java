package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.WagesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per month: the month ("yyyy-MM") and its wages. The adapter keeps its own copy of the
 * rows, replaced by updatesub.
 */
public class WagesAdapter extends RowAdapter<WagesModel> {

    public WagesAdapter(Context context, List<WagesModel> models) {
        super(context, R.layout.item_wages, new ArrayList<>(models));
    }

    public void updatesub(List<WagesModel> list) {
        setRows(new ArrayList<>(list));
    }

    @Override
    protected void bind(View row, WagesModel model) {
        ((TextView) row.findViewById(R.id.txt_wages_month)).setText(model.getYearMonth());
        ((TextView) row.findViewById(R.id.txt_wages_money)).setText(
                model.getSalary() == null ? "" : model.getSalary() + "元");
    }
}
