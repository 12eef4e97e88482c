/*
 * Backs a ListView of expense entries under review, filling each item_expense_approve row with the
 * entry's type name, amount, detail, remark and attachment text. The type name is found by
 * matching the entry's type code against the type list given at construction. The entry list
 * starts empty. update replaces the list and add appends to it, and both trigger a redraw. Rows
 * are recycled through convertView, and their child views are fetched through ViewHolderUtil.get.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.sales.model.ExpenseListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用申请 审核的详情
 */

public class ExpenseDetailApproveAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds whatever list update last received, by reference, so add appends to that same
     * caller-owned list.
     */
    private List<ExpenseListModel> expenseModels;
    /**
     * Lookup table that maps a type code to the name shown in each row; it is held as passed.
     */
    private List<CommTypeModel> typeModels;

    public ExpenseDetailApproveAdapter(Context context,List<CommTypeModel> typeModels){
        mContext = context;
        inflater = LayoutInflater.from(context);
        expenseModels = new ArrayList<>();
        this.typeModels = typeModels;
    }

    public void update(List<ExpenseListModel> dataLists){
        expenseModels = dataLists;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter, so changes made through it show up after the next
     * notifyDataSetChanged.
     */
    public List<ExpenseListModel> getExpenseModels(){
        return expenseModels;
    }

    public void add(ExpenseListModel expenseModel){
        expenseModels.add(expenseModel);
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
        // The position doubles as the item id, so ids are not stable across update or add.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpenseListModel expenseModel = expenseModels.get(position);
        if(convertView == null){
            // A new row is inflated only when there is no recycled view; every field below is then
            // set again, so old content is overwritten.
            convertView = inflater.inflate(
                    R.layout.item_expense_approve, null);
        }
        LinearLayout layout_attach = ViewHolderUtil.get(convertView,R.id.layout_attach);
        View line_attach = ViewHolderUtil.get(convertView,R.id.line_attach);
        TextView tvType = ViewHolderUtil.get(convertView,R.id.tv_type);
        TextView tvAmount  = ViewHolderUtil.get(convertView,R.id.tv_amount);//价钱
        TextView tvRemark = ViewHolderUtil.get(convertView,R.id.tv_remark);//备注
        TextView tv_detail = ViewHolderUtil.get(convertView,R.id.tv_detail);//费用说明
        TextView tvAttach = ViewHolderUtil.get(convertView,R.id.tv_attach);//附件
        // tvType is cleared on each mismatch, then set and the loop left on the first match, so an
        // unmatched code leaves the label empty; if the type list is empty the loop never runs and
        // the label is left as it was.
        for (CommTypeModel typeModel:typeModels){
            if (typeModel.getSubTypeCode().equals(expenseModel.getTypeCode())){
                tvType.setText(typeModel.getSubTypeName());
                break;
            }else {
                tvType.setText("");
            }
        }
        // Only the type code "60009" shows the attachment row and its divider; both branches set
        // visibility so a recycled row does not keep the previous state.
        if ("60009".equals(expenseModel.getTypeCode())){
            layout_attach.setVisibility(View.VISIBLE);
            line_attach.setVisibility(View.VISIBLE);
        }else {
            layout_attach.setVisibility(View.GONE);
            line_attach.setVisibility(View.GONE);
        }
        // Null or empty fields become "" so that a recycled row's old text is replaced.
        tvAmount.setText(!TextUtils.isEmpty(expenseModel.getCost()) ? expenseModel.getCost() : "");
        tv_detail.setText(!TextUtils.isEmpty(expenseModel.getDetail()) ? expenseModel.getDetail() : "");
        tvRemark.setText(!TextUtils.isEmpty(expenseModel.getRemark()) ? expenseModel.getRemark() : "");
        tvAttach.setText(!TextUtils.isEmpty(expenseModel.getAttach()) ? expenseModel.getAttach() : "");
        return convertView;
    }

}
