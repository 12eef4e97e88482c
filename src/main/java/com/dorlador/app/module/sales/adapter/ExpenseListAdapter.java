package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.ExpenseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's expense claims: period, store, total and status of each.
 */
public class ExpenseListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ExpenseModel> expenseModels = new ArrayList<>();

    public ExpenseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows these claims; a null list shows none. */
    public void update(List<ExpenseModel> models) {
        expenseModels = models != null ? models : new ArrayList<ExpenseModel>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expenseModels.size();
    }

    @Override
    public Object getItem(int position) {
        return expenseModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expense_list, parent, false);
        }
        ExpenseModel model = expenseModels.get(position);
        TextView txtTime = ViewHolderUtil.get(convertView, R.id.txt_expense_time);
        TextView txtStore = ViewHolderUtil.get(convertView, R.id.txt_expense_store);
        TextView txtCost = ViewHolderUtil.get(convertView, R.id.txt_expense_cost);
        TextView txtStatus = ViewHolderUtil.get(convertView, R.id.txt_expense_status);
        txtTime.setText(text(model.getStrStartTime()) + " ~ " + text(model.getStrEndTime()));
        txtStore.setText(text(model.getStoreName()));
        txtCost.setText("￥" + text(model.getTotalCost()));
        txtStatus.setText(text(model.getStatus()));
        return convertView;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
