/*
 * Binds VerificationScheduleModel people to item_verification_schedule rows: the name with the
 * staff number, the post, the work type and the scheduled time.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.VerificationScheduleModel;

import java.util.List;

/**
 * 排班核查: one person of the store per row with the shift of the day.
 */
public class VerificationScheduleAdapter extends BaseQuickAdapter<VerificationScheduleModel, BaseViewHolder> {

    public VerificationScheduleAdapter(List<VerificationScheduleModel> data) {
        super(R.layout.item_verification_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerificationScheduleModel item) {
        // The number is appended in parentheses, so a user numbered 0012 shows as the name
        // followed by "(0012)"; the other three fields are shown as returned.
        helper.setText(R.id.txt_item_user_name, item.getUserName() + "(" + item.getUserNo() + ")")
                .setText(R.id.txt_item_user_post, item.getPositionName())
                .setText(R.id.txt_item_work_type, item.getWorkTypeName())
                .setText(R.id.txt_item_schedule_time, item.getSchedualTime());
    }
}
