package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.WagesDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per wage item: its name and amount in yuan. The adapter keeps its own copy of the rows,
 * replaced by update.
 */
public class WagesDetailAdapter extends BaseAdapter {

    private Context context;
    private List<WagesDetailModel> models = new ArrayList<>();

    public WagesDetailAdapter(Context context, List<WagesDetailModel> models) {
        this.context = context;
        this.models.addAll(models);
    }

    public void update(List<WagesDetailModel> list) {
        models = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wages_detail, parent, false);
        }
        WagesDetailModel model = models.get(position);
        ((TextView) convertView.findViewById(R.id.txt_salary_name)).setText(model.getSalaryName());
        ((TextView) convertView.findViewById(R.id.txt_salary)).setText(model.getSalary() + "元");
        return convertView;
    }
}
