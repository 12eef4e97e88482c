/*
 * Feeds a list of CommissionModel entries to a BaseQuickAdapter, which inflates
 * item_commission_data once for each row.
 */
package com.dorlador.app.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.home.model.CommissionModel;

import java.util.List;

/**
 * 我的佣金 列表 数据
 */
public class CommissionDataAdapter extends BaseQuickAdapter<CommissionModel, BaseViewHolder> {


    public CommissionDataAdapter(List<CommissionModel> data) {
        super(R.layout.item_commission_data, data);
    }


    /**
     * Puts each model's message, creation time and reward into the row's three text views through
     * chained setText calls on the holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommissionModel item) {
        helper.setText(R.id.txt_commission_no, item.getMessage())
                .setText(R.id.txt_commission_date, item.getCreateTime())
                .setText(R.id.txt_commission_amount, item.getReward());
    }


}
