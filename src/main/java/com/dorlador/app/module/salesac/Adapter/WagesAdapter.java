package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.WagesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per month: the month ("yyyy-MM") and its wages. The adapter keeps its own copy of the
 * rows, replaced by updatesub.
 */
public class WagesAdapter extends BaseAdapter {

    private Context context;
    private List<WagesModel> models = new ArrayList<>();

    public WagesAdapter(Context context, List<WagesModel> models) {
        this.context = context;
        this.models.addAll(models);
    }

    public void updatesub(List<WagesModel> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wages, parent, false);
        }
        WagesModel model = models.get(position);
        ((TextView) convertView.findViewById(R.id.txt_wages_month)).setText(model.getYearMonth());
        ((TextView) convertView.findViewById(R.id.txt_wages_money)).setText(
                model.getSalary() == null ? "" : model.getSalary() + "元");
        return convertView;
    }
}
