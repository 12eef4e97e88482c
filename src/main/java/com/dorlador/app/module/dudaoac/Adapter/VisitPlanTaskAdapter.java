/*
 * Binds visit plan tasks into cards. Each row shows the store, a block that depends on task type
 * (address with monthly visit counts, or a remark), a status badge, planned and actual hour:minute
 * ranges, in-plan or out-of-plan type, and audit state. convert compares the model's string codes
 * with equals, so those getters must return non-null values. Taps on the status badge and the
 * cancel button go to the adapter's child-click listener, while the audit label opens a popup with
 * the approval reason itself.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PlanTaskDetailsModel;
import com.dorlador.app.widget.PopUpWindow.AddTaskDateInfoPopup;

import java.util.ArrayList;
import java.util.List;

public class VisitPlanTaskAdapter extends BaseQuickAdapter<PlanTaskDetailsModel, BaseViewHolder> {

    public VisitPlanTaskAdapter(List<PlanTaskDetailsModel> data) {
        super(R.layout.item_store_plan_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanTaskDetailsModel item) {

        helper.setText(R.id.txt_plan_store_name, item.getStoreName());

        // Task type "940" shows the address and the two monthly count lines and hides the remark.
        // Any other type shows getAddress under a remark caption and hides the address and counts.
        // Here setGone(id, true) means visible.
        if (item.getTaskType().equals("940")) {
            helper.setText(R.id.txt_plan_store_address, "地址：" + item.getAddress());
            helper.setGone(R.id.txt_plan_store_address, true);
            helper.setGone(R.id.txt_plan_task_remark, false);
            helper.setGone(R.id.layout_plan_count_info, true);
            Spannable spannableCountActual =
                    new SpannableStringBuilder("本月实际拜访次数 " + item.getRealPlanVisitCount());
            // The black span starts after the caption and its trailing space. Caption plus space
            // is 9 characters, so for a count of 3 only the "3" at index 9 is black. The
            // should-visit caption is one character shorter, hence 8 below.
            spannableCountActual.setSpan(new ForegroundColorSpan(Color.BLACK), 9,
                    spannableCountActual.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.txt_plan_count_actual, spannableCountActual);
            Spannable spannableCountShould =
                    new SpannableStringBuilder("本月应拜访次数 " + item.getPlanVisitCount());
            spannableCountShould.setSpan(new ForegroundColorSpan(Color.BLACK), 8,
                    spannableCountShould.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.txt_plan_count_should, spannableCountShould);
        } else {
            helper.setText(R.id.txt_plan_task_remark, "备注：" + item.getAddress());
            helper.setGone(R.id.txt_plan_task_remark, true);
            helper.setGone(R.id.txt_plan_store_address, false);
            helper.setGone(R.id.layout_plan_count_info, false);
        }

        // 5001010 拜访中
        // 5001020 未拜访
        // 5001030	已完成
        // 5001040 已过期
        switch (item.getTaskStatus()) {
            //未拜访
            case "5001020":
                helper.setText(R.id.txt_plan_task_status, "未拜访");
                helper.setTextColor(R.id.txt_plan_task_status,
                        mContext.getResources().getColor(R.color.blue));
                helper.setBackgroundRes(R.id.txt_plan_task_status, R.drawable.bg_tv_plan_task_not_visit);
                ((TextView) helper.getView(R.id.txt_plan_task_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            //拜访中
            case "5001010":
                helper.setText(R.id.txt_plan_task_status, "拜访中");
                helper.setTextColor(R.id.txt_plan_task_status, Color.WHITE);
                helper.setBackgroundRes(R.id.txt_plan_task_status, R.drawable.bg_tv_plan_task_visiting);
                ((TextView) helper.getView(R.id.txt_plan_task_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            //已完成
            case "5001030":
                // For the finished code the badge drops its text and background and shows only a
                // left icon. The other cases clear that icon with zeros so a recycled view does
                // not keep it.
                helper.setText(R.id.txt_plan_task_status, "");
                helper.setBackgroundRes(R.id.txt_plan_task_status, 0);
                ((TextView) helper.getView(R.id.txt_plan_task_status)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_status_finished, 0, 0, 0);
                break;
            //已过期
            case "5001040":
                helper.setText(R.id.txt_plan_task_status, "已过期");
                helper.setTextColor(R.id.txt_plan_task_status, Color.WHITE);
                helper.setBackgroundRes(R.id.txt_plan_task_status, R.drawable.bg_tv_plan_task_expired);
                ((TextView) helper.getView(R.id.txt_plan_task_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                break;
        }

        // Planned and actual times are cut to hour:minute by splitting on the space and cutting
        // the time part at its last colon, so "<date> 08:30:00" gives "08:30". A value that does
        // not split into exactly two parts yields an empty string, leaving only the caption and
        // the dash.
        String timePlanStart = "";
        //08:00
        String[] timePlanArrayStart = item.getPlanStartTime().split(" ");
        String[] timePlanArrayEnd = item.getPlanEndTime().split(" ");
        if (timePlanArrayStart.length == 2) {
            timePlanStart =
                    timePlanArrayStart[1].substring(0, timePlanArrayStart[1].lastIndexOf(":"));
        }
        String timePlanEnd = "";
        if (timePlanArrayEnd.length == 2) {
            timePlanEnd = timePlanArrayEnd[1].substring(0, timePlanArrayEnd[1].lastIndexOf(":"));
        }
        Spannable spannableDatePlan =
                new SpannableStringBuilder("计划时间 " + timePlanStart + " -" + timePlanEnd);
        // Index 5 is the four-character caption plus its space, so only the times are black.
        spannableDatePlan.setSpan(new ForegroundColorSpan(Color.BLACK), 5,
                spannableDatePlan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.txt_plan_date_plan, spannableDatePlan);
        //实际时间
        String timeActualStart = "";
        String[] timeActualArrayStart = item.getStartTime().split(" ");
        String[] timeActualArrayEnd = item.getEndTime().split(" ");
        if (timeActualArrayStart.length == 2) {
            timeActualStart =
                    timeActualArrayStart[1].substring(0, timeActualArrayStart[1].lastIndexOf(":"));
        }
        String timeActualEnd = "";
        if (timeActualArrayEnd.length == 2) {
            timeActualEnd = timeActualArrayEnd[1].substring(0, timeActualArrayEnd[1].lastIndexOf(":"));
        }

        Spannable spannableDateActual =
                new SpannableStringBuilder("实际时间 " + timeActualStart + "-" + timeActualEnd);
        spannableDateActual.setSpan(new ForegroundColorSpan(Color.BLACK), 5,
                spannableDateActual.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.txt_plan_date_actual, spannableDateActual);

        // Only plan type "940010" is labelled in-plan; every other value, including an empty one,
        // is out-of-plan.
        helper.setText(R.id.txt_plan_task_type, item.getTaskPlanType().equals("940010") ? "计划内" :
                "计划外");

        // Cancel is offered for a not-visited task, or when the audit is in review or not passed.
        // The expired check below runs afterwards and overrides these, so an expired task in
        // review hides cancel.
        if (item.getTaskStatus().equals("5001020") || item.getAuditStatus().equals("5001000") || item.getAuditStatus().equals(
                "500300")) {
            helper.setVisible(R.id.txt_plan_task_cancel, true);
        } else {
            helper.setVisible(R.id.txt_plan_task_cancel, false);
        }
        if (item.getTaskStatus().equals("5001040")) {//过期
            helper.setVisible(R.id.txt_plan_task_cancel, false);
        }
        // Per the codes above, the in-review and approved labels are disabled and the not-passed
        // label is enabled. A disabled view does not deliver clicks, so the reason popup below
        // opens for the not-passed state.
        switch (item.getAuditStatus()) {
            //5001000 审核中
            //5002000	已审核
            //500300 审核未通过

            case "5001000":
                helper.getView(R.id.txt_plan_check_status).setClickable(false);
                helper.getView(R.id.txt_plan_check_status).setEnabled(false);
                helper.setText(R.id.txt_plan_check_status, "审核中");
                break;
            case "5002000":
                helper.getView(R.id.txt_plan_check_status).setClickable(false);
                helper.getView(R.id.txt_plan_check_status).setEnabled(false);
                helper.setText(R.id.txt_plan_check_status, "已审核");
                break;
            case "500300":
                helper.getView(R.id.txt_plan_check_status).setClickable(true);
                helper.getView(R.id.txt_plan_check_status).setEnabled(true);
                helper.setText(R.id.txt_plan_check_status, "审核未通过");
                break;
            default:
                break;
        }
        // The popup gets a one-element list holding the approval reason, read from this row's item
        // at tap time.
        helper.setOnClickListener(R.id.txt_plan_check_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> reasons = new ArrayList<String>();
                reasons.add(item.getApproveReason());
                AddTaskDateInfoPopup infoPopup =
                        new AddTaskDateInfoPopup(mContext, reasons);
                infoPopup.showPopupWindow(v);
            }
        });
        // These two ids are registered with the library's child-click mechanism, so the hosting
        // screen decides what a status or cancel tap does.
        helper.addOnClickListener(R.id.txt_plan_task_status).addOnClickListener(R.id.txt_plan_task_cancel);
    }
}
