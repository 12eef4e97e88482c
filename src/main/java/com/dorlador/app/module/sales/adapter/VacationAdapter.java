package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.VacationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's leave requests: period, type, length and status of each.
 */
public class VacationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<VacationModel> vacationModels = new ArrayList<>();

    public VacationAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows these requests; a null list shows none. */
    public void update(List<VacationModel> models) {
        vacationModels = models != null ? models : new ArrayList<VacationModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vacationModels.size();
    }

    @Override
    public VacationModel getItem(int position) {
        return vacationModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vacation, parent, false);
        }
        VacationModel model = vacationModels.get(position);
        TextView txtTime = ViewHolderUtil.get(convertView, R.id.txt_vacation_time);
        TextView txtType = ViewHolderUtil.get(convertView, R.id.txt_vacation_type);
        TextView txtLength = ViewHolderUtil.get(convertView, R.id.txt_vacation_length);
        TextView txtStatus = ViewHolderUtil.get(convertView, R.id.txt_vacation_status);
        txtTime.setText(text(model.getStrBeginTime()) + " ~ " + text(model.getStrEndTime()));
        txtType.setText(text(model.getTypeName()));
        txtLength.setText(text(model.getTimeAll()));
        txtStatus.setText(text(model.getStatusName()));
        return convertView;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
