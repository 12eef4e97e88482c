package com.dorlador.app.module.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;

import java.util.List;

/**
 * 工作台品牌列表: a row a brand.
 */
public class WorkBenchBrandAdapter extends BaseAdapter {

    private final Context context;
    private final List<WorkBenchBrandModel> data;

    public WorkBenchBrandAdapter(Context context, List<WorkBenchBrandModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_bench_brand, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(data.get(position).getName());
        return convertView;
    }
}
