/*
 * Adapter that shows each announcement's title and creation time in the item_announ row layout.
 * RowAdapter does the counting and the row inflation.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.dudaoac.model.AnnounModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表: title and time of each announcement.
 */
public class AnnounmsgAdapter extends RowAdapter<AnnounModel> {

    public AnnounmsgAdapter(Context context, List<AnnounModel> models) {
        super(context, R.layout.item_announ, models);
    }

    public void update(List<AnnounModel> list) {
        // The list is copied, so later changes to the caller's list do not show until update is
        // called again.
        setRows(new ArrayList<>(list));
    }

    @Override
    protected void bind(View row, AnnounModel model) {
        ((TextView) row.findViewById(R.id.tv_announ_title)).setText(model.getTitle());
        ((TextView) row.findViewById(R.id.tv_announ_time)).setText(model.getCreateTime());
    }
}
