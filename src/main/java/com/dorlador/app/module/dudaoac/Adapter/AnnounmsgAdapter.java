package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.AnnounModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表: title and time of each announcement.
 */
public class AnnounmsgAdapter extends BaseAdapter {

    private final Context context;
    private List<AnnounModel> data;

    public AnnounmsgAdapter(Context context, List<AnnounModel> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<AnnounModel> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_announ, parent, false);
        }
        AnnounModel model = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_announ_title)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_announ_time)).setText(model.getCreateTime());
        return convertView;
    }
}
