/*
 * Binds expense claims to rows of item_expense_list. The constructor starts with an empty list,
 * update swaps in a new list and bind fills four text views of one row from one ExpenseModel.
 * Every field goes through text, so a missing value shows as nothing instead of the word null.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.ExpenseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's expense claims: period, store, total and status of each.
 */
public class ExpenseListAdapter extends RowAdapter<ExpenseModel> {

    public ExpenseListAdapter(Context context) {
        super(context, R.layout.item_expense_list, new ArrayList<ExpenseModel>());
    }

    /** Shows these claims; a null list shows none. */
    public void update(List<ExpenseModel> models) {
        // Replacing null with an empty list means setRows is never passed null.
        setRows(models != null ? models : new ArrayList<ExpenseModel>());
    }

    @Override
    protected void bind(View row, ExpenseModel model) {
        ViewHolderUtil.<TextView>get(row, R.id.txt_expense_time).setText(text(model.getStrStartTime()) + " ~ " + text(model.getStrEndTime()));
        ViewHolderUtil.<TextView>get(row, R.id.txt_expense_store).setText(text(model.getStoreName()));
        // A null total still shows the currency sign alone, "￥".
        ViewHolderUtil.<TextView>get(row, R.id.txt_expense_cost).setText("￥" + text(model.getTotalCost()));
        ViewHolderUtil.<TextView>get(row, R.id.txt_expense_status).setText(text(model.getStatus()));
    }

    /**
     * Maps null to "" so the concatenations above never print "null": a null start and an end of
     * "18:00" give " ~ 18:00".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
