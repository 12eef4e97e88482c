/*
 * Shows one row per staff member, with planned, completed and unplanned visit counts, the
 * completion percentage as given, and a line with staff number, position and mobile.
 */
package com.dorlador.app.module.sales.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.VisitCheckSummaryModel;

import java.util.List;

public class VisitCheckSummaryAdapter extends BaseQuickAdapter<VisitCheckSummaryModel, BaseViewHolder> {

    public VisitCheckSummaryAdapter(List<VisitCheckSummaryModel> data) {
        super(R.layout.item_visit_check_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitCheckSummaryModel item) {
        // The numeric counts are turned into strings by appending "", because an int passed as the
        // text would select the string-resource overload of setText.
        helper.setText(R.id.txt_item_visit_check_user_name, item.getUserName())
                .setText(R.id.txt_item_visit_check_planned_count, item.getPlanNum() + "")
                .setText(R.id.txt_item_visit_check_finished_count, item.getHasDone() + "")
                .setText(R.id.txt_item_visit_check_finished_percent, item.getTaskReachPert())
                .setText(R.id.txt_item_visit_check_unplanned_count, item.getOutPlanNum() + "")
                .setText(R.id.txt_item_visit_check_user_info, item.getUserNo() + "    " + item.getPostionName() + "    " + item.getMobile());
    }
}
