/*
 * Binds each daily task into one row, showing an empty name or status where the model has null.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.DailyTaskModel;

import java.util.List;

/**
 * Today's daily tasks: the task name and whether it is done ("已完成" in grey, others in blue).
 */
public class DailyTaskAdapter extends BaseQuickAdapter<DailyTaskModel, BaseViewHolder> {

    public DailyTaskAdapter(List<DailyTaskModel> data) {
        super(R.layout.item_daily_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyTaskModel item) {
        // Only the exact text 已完成 turns grey; any other status, the empty one included, is blue.
        String status = item.getStatus() == null ? "" : item.getStatus();
        helper.setText(R.id.txt_daily_task_name, item.getCtrlName() == null ? "" : item.getCtrlName())
                .setText(R.id.txt_daily_task_status, status)
                .setTextColor(R.id.txt_daily_task_status, "已完成".equals(status) ? Color.rgb(153, 153, 153) : Color.rgb(42, 164, 233));
    }
}
