package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.salesac.model.WagesDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per wage item: its name and amount in yuan. The adapter keeps its own copy of the rows,
 * replaced by update.
 */
public class WagesDetailAdapter extends RowAdapter<WagesDetailModel> {

    public WagesDetailAdapter(Context context, List<WagesDetailModel> models) {
        super(context, R.layout.item_wages_detail, new ArrayList<>(models));
    }

    public void update(List<WagesDetailModel> list) {
        setRows(new ArrayList<>(list));
    }

    @Override
    protected void bind(View row, WagesDetailModel model) {
        ((TextView) row.findViewById(R.id.txt_salary_name)).setText(model.getSalaryName());
        ((TextView) row.findViewById(R.id.txt_salary)).setText(model.getSalary() + "元");
    }
}
