/*
 * Binds each attendance record into one row, turning null texts into empty ones and a null or
 * empty punch time into 未打卡.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.AttendanceRecordModel;

import java.util.List;

/**
 * The attendance of each day of a month: date, shift, on and off duty times and the result
 * (green when 正常, red otherwise).
 */
public class AttendanceRecordsAdapter extends BaseQuickAdapter<AttendanceRecordModel, BaseViewHolder> {

    public AttendanceRecordsAdapter(List<AttendanceRecordModel> data) {
        super(R.layout.item_attendance_records, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceRecordModel item) {
        helper.setText(R.id.txt_record_date, text(item.getSignDate()))
                .setText(R.id.txt_record_scheduling, "班次：" + text(item.getSchedulingTime()))
                .setText(R.id.txt_record_on_duty, "上班：" + orNone(item.getOnDutyTime()))
                .setText(R.id.txt_record_off_duty, "下班：" + orNone(item.getOffDutyTime()))
                .setText(R.id.txt_record_status, text(item.getStatusName()));
        // Only the exact status text 正常 is green; any other, null included, is red.
        helper.setTextColor(R.id.txt_record_status,
                "正常".equals(item.getStatusName()) ? Color.parseColor("#008000") : Color.RED);
    }

    /**
     * Null becomes "", so a label such as 班次： is not followed by the word null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Marks a missing or empty on-duty or off-duty time as not punched.
     */
    private static String orNone(String value) {
        return value == null || value.isEmpty() ? "未打卡" : value;
    }
}
