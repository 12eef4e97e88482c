/*
 * Fills the brand list by passing the row layout item_work_bench_brand and the brand models to
 * RowAdapter; bind sets each row's tv_brand_name text to that model's name.
 */
package com.dorlador.app.module.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;

import java.util.List;

/**
 * 工作台品牌列表: a row a brand.
 */
public class WorkBenchBrandAdapter extends RowAdapter<WorkBenchBrandModel> {

    public WorkBenchBrandAdapter(Context context, List<WorkBenchBrandModel> models) {
        super(context, R.layout.item_work_bench_brand, models);
    }

    @Override
    protected void bind(View row, WorkBenchBrandModel model) {
        ((TextView) row.findViewById(R.id.tv_brand_name)).setText(model.getName());
    }
}
