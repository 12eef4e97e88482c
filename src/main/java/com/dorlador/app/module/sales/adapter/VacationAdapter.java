/*
 * Binds leave requests to rows of item_vacation. The constructor starts with an empty list, update
 * swaps in a new list and bind fills four text views of one row from one VacationModel. Every
 * field goes through text, so a missing value shows as nothing instead of the word null.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.VacationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's leave requests: period, type, length and status of each.
 */
public class VacationAdapter extends RowAdapter<VacationModel> {

    public VacationAdapter(Context context) {
        super(context, R.layout.item_vacation, new ArrayList<VacationModel>());
    }

    /** Shows these requests; a null list shows none. */
    public void update(List<VacationModel> models) {
        // Replacing null with an empty list means setRows is never passed null.
        setRows(models != null ? models : new ArrayList<VacationModel>());
    }

    @Override
    protected void bind(View row, VacationModel model) {
        ViewHolderUtil.<TextView>get(row, R.id.txt_vacation_time).setText(text(model.getStrBeginTime()) + " ~ " + text(model.getStrEndTime()));
        ViewHolderUtil.<TextView>get(row, R.id.txt_vacation_type).setText(text(model.getTypeName()));
        // TimeAll is shown as sent, with no unit added, unlike the hours in OverTimeAdapter.
        ViewHolderUtil.<TextView>get(row, R.id.txt_vacation_length).setText(text(model.getTimeAll()));
        ViewHolderUtil.<TextView>get(row, R.id.txt_vacation_status).setText(text(model.getStatusName()));
    }

    /**
     * Maps null to "" so the period never prints "null": a null begin and an end of "18:00" give "
     * ~ 18:00".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
