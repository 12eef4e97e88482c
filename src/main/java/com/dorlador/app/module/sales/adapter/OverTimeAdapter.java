/*
 * Binds overtime requests to rows of item_overtime. The constructor starts with an empty list,
 * update swaps in a new list and bind fills four text views of one row from one OverTimeModel.
 * Every field goes through text, so a missing value shows as nothing instead of the word null.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.OverTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's overtime requests: period, type, hours and status of each.
 */
public class OverTimeAdapter extends RowAdapter<OverTimeModel> {

    public OverTimeAdapter(Context context) {
        super(context, R.layout.item_overtime, new ArrayList<OverTimeModel>());
    }

    /** Shows these requests; a null list shows none. */
    public void update(List<OverTimeModel> models) {
        // Replacing null with an empty list means setRows is never passed null.
        setRows(models != null ? models : new ArrayList<OverTimeModel>());
    }

    @Override
    protected void bind(View row, OverTimeModel model) {
        ViewHolderUtil.<TextView>get(row, R.id.txt_overtime_time).setText(text(model.getStrBeginTime()) + " ~ " + text(model.getStrEndTime()));
        ViewHolderUtil.<TextView>get(row, R.id.txt_overtime_type).setText(text(model.getTypeName()));
        // Hours get 小时 appended: a WorkTime of "2.5" shows "2.5小时", and a null one shows "小时"
        // alone.
        ViewHolderUtil.<TextView>get(row, R.id.txt_overtime_hours).setText(text(model.getWorkTime()) + "小时");
        ViewHolderUtil.<TextView>get(row, R.id.txt_overtime_status).setText(text(model.getStatusName()));
    }

    /**
     * Maps null to "" so the concatenations above never print "null": a null begin and an end of
     * "18:00" give " ~ 18:00".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
