package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.OverTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's overtime requests: period, type, hours and status of each.
 */
public class OverTimeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<OverTimeModel> overTimeModels = new ArrayList<>();

    public OverTimeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows these requests; a null list shows none. */
    public void update(List<OverTimeModel> models) {
        overTimeModels = models != null ? models : new ArrayList<OverTimeModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return overTimeModels.size();
    }

    @Override
    public OverTimeModel getItem(int position) {
        return overTimeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_overtime, parent, false);
        }
        OverTimeModel model = overTimeModels.get(position);
        TextView txtTime = ViewHolderUtil.get(convertView, R.id.txt_overtime_time);
        TextView txtType = ViewHolderUtil.get(convertView, R.id.txt_overtime_type);
        TextView txtHours = ViewHolderUtil.get(convertView, R.id.txt_overtime_hours);
        TextView txtStatus = ViewHolderUtil.get(convertView, R.id.txt_overtime_status);
        txtTime.setText(text(model.getStrBeginTime()) + " ~ " + text(model.getStrEndTime()));
        txtType.setText(text(model.getTypeName()));
        txtHours.setText(text(model.getWorkTime()) + "小时");
        txtStatus.setText(text(model.getStatusName()));
        return convertView;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
