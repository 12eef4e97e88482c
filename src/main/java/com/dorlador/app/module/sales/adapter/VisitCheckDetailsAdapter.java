/*
 * Renders a sectioned visit-check report. Header rows show a staff member with actual and planned
 * visit counts. Item rows show a store task with its actual and planned time ranges, their
 * durations and a status coloured by value. Times arrive as "yyyy-MM-dd HH:mm:ss" strings. getTime
 * trims them to hour:minute for display, and strToDateLong parses them (accepting "T" as the
 * separator) so that getDatePoor can turn each span into hours and minutes.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.VisitCheckDetailsSection;
import com.dorlador.app.module.sales.model.VisitCheckDetailsStoreModel;
import com.dorlador.app.module.sales.model.VisitCheckDetailsUserModel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VisitCheckDetailsAdapter extends BaseSectionQuickAdapter<VisitCheckDetailsSection, BaseViewHolder> {
    /**
     * Same list reference that was passed to the superclass.
     */
    private List<VisitCheckDetailsSection> data;

    public VisitCheckDetailsAdapter(int layoutResId, int sectionHeadResId, List<VisitCheckDetailsSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VisitCheckDetailsSection item) {
        // The first header (position 0) hides its top spacer, and later headers show it to
        // separate sections.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.view_visit_check_top, false);
        } else {
            helper.setVisible(R.id.view_visit_check_top, true);
        }
        VisitCheckDetailsUserModel visitCheckDetailsUserModel = item.getUserModel();
        String actualCount = String.valueOf(visitCheckDetailsUserModel.getActualNum());
        String allCount = String.valueOf(visitCheckDetailsUserModel.getPlanlNum());
        // Actual and planned counts are joined as, for example, "3/5".
        String actual_plan_count = actualCount + "/" + allCount;
        float density = helper.getConvertView().getContext().getResources().getDisplayMetrics().density;
        Spannable spannable_actual_plan = new SpannableStringBuilder(actual_plan_count);
        // Both spans cover only the actual count, so in "3/5" only "3" is blue and enlarged.
        // AbsoluteSizeSpan(int) takes pixels, so 16 is multiplied by the screen density, which
        // gives 32 px at a density of 2.0.
        spannable_actual_plan.setSpan(new ForegroundColorSpan(Color.parseColor("#298BF4")), 0, actualCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable_actual_plan.setSpan(new AbsoluteSizeSpan((int) (16 * density)), 0, actualCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.txt_item_visit_check_user_name, visitCheckDetailsUserModel.getUserName())
                .setText(R.id.txt_item_visit_check_user_pos, visitCheckDetailsUserModel.getPostionName())
                .setText(R.id.txt_item_visit_check_store_phone, visitCheckDetailsUserModel.getUserNo() + "  " + visitCheckDetailsUserModel.getMobile());
        helper.setText(R.id.txt_item_visit_check_actual_plan_count, spannable_actual_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitCheckDetailsSection item) {
        // For item rows the store model is carried in t.
        VisitCheckDetailsStoreModel visitCheckDetailsStoreModel = item.t;
        helper.setText(R.id.txt_item_visit_check_store_city, visitCheckDetailsStoreModel.getCityName())
                .setText(R.id.txt_item_visit_check_store_address, visitCheckDetailsStoreModel.getTaskName())
                .setText(R.id.txt_item_visit_check_plan_status, visitCheckDetailsStoreModel.getTaskStatus());
        String start = "";
        String end = "";
        String planStart = "";
        String planEnd = "";
        String actualPoor = "";
        String planPoor = "";
        // A null or empty time leaves its display string as "", and that controls the labels and
        // durations below.
        if (visitCheckDetailsStoreModel.getStartTime() != null && !"".equals(visitCheckDetailsStoreModel.getStartTime())) {
            start = getTime(visitCheckDetailsStoreModel.getStartTime());
            strToDateLong(visitCheckDetailsStoreModel.getStartTime());
        }
        if (visitCheckDetailsStoreModel.getEndTime() != null && !"".equals(visitCheckDetailsStoreModel.getEndTime())) {
            end = getTime(visitCheckDetailsStoreModel.getEndTime());
        }
        if (visitCheckDetailsStoreModel.getPlanStartTime() != null && !"".equals(visitCheckDetailsStoreModel.getPlanStartTime())) {
            planStart = getTime(visitCheckDetailsStoreModel.getPlanStartTime());
        }
        if (visitCheckDetailsStoreModel.getPlanEndTime() != null && !"".equals(visitCheckDetailsStoreModel.getPlanEndTime())) {
            planEnd = getTime(visitCheckDetailsStoreModel.getPlanEndTime());
        }
        // A duration is only computed when both ends produced a display string, and its inputs are
        // the raw strings parsed again.
        if (!"".equals(start) && !"".equals(end)) {
            actualPoor = getDatePoor(strToDateLong(visitCheckDetailsStoreModel.getEndTime()), strToDateLong(visitCheckDetailsStoreModel.getStartTime()));
        }
        if (!"".equals(planStart) && !"".equals(planEnd)) {
            planPoor = getDatePoor(strToDateLong(visitCheckDetailsStoreModel.getPlanEndTime()), strToDateLong(visitCheckDetailsStoreModel.getPlanStartTime()));
        }
        // With both ends empty only the label is shown; with one end empty the text still holds
        // the dash, for example "实际时间：09:30- ".
        if ("".equals(start) && "".equals(end)) {
            helper.setText(R.id.txt_item_visit_check_action_time, "实际时间：");
        } else {
            helper.setText(R.id.txt_item_visit_check_action_time, "实际时间：" + start + "-" + end + " " + actualPoor);
        }
        if ("".equals(planStart) && "".equals(planEnd)) {
            helper.setText(R.id.txt_item_visit_check_plan_time, "计划时间：");
        } else {
            helper.setText(R.id.txt_item_visit_check_plan_time, "计划时间：" + planStart + "-" + planEnd + " " + planPoor);
        }
        // Statuses for "in progress" are red, "not started" blue and "finished" green, and
        // anything else is grey; getTaskStatus must not be null.
        if (visitCheckDetailsStoreModel.getTaskStatus().equals("拜访中") || visitCheckDetailsStoreModel.getTaskStatus().equals("进行中")) {
            helper.setTextColor(R.id.txt_item_visit_check_plan_status, Color.RED);
        } else if (visitCheckDetailsStoreModel.getTaskStatus().equals("未拜访") || visitCheckDetailsStoreModel.getTaskStatus().equals("未开始")) {
            helper.setTextColor(R.id.txt_item_visit_check_plan_status, Color.parseColor("#298BF4"));
        } else if (visitCheckDetailsStoreModel.getTaskStatus().equals("已拜访") || visitCheckDetailsStoreModel.getTaskStatus().equals("已结束")) {
            helper.setTextColor(R.id.txt_item_visit_check_plan_status, Color.parseColor("#008000"));
        } else {
            helper.setTextColor(R.id.txt_item_visit_check_plan_status, Color.GRAY);
        }

    }

    /**
     * Splits on spaces and only handles exactly two parts, keeping the time part up to its last
     * colon to drop the seconds, so "<date> 09:30:15" gives "09:30". Any other shape, including a
     * "T"-joined value, gives "", and a time part without a colon makes substring throw.
     */
    private String getTime(String time) {
        String time2 = "";
        String[] strings = time.split(" ");
        if (strings.length == 2) {
            int index = strings[1].lastIndexOf(":");
            time2 = strings[1].substring(0, index);
        }
        return time2;
    }

    /**
     * 将字符串转为日期
     */
    public Date strToDateLong(String strDate) {
        // Replacing "T" lets ISO-style values share the same pattern. The ParsePosition form of
        // parse returns null, rather than throwing, when the text does not match.
        String s = strDate.replace("T", " ");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(s, pos);
    }

    /**
     * Takes the end first and the start second, and both must be non-null. Hours and minutes come
     * from what remains after whole days. For example, 5,400,000 ms gives 1 hour and 30 minutes,
     * so "1小时30分钟", and an end earlier than the start gives negative numbers.
     */
    public static String getDatePoor(Date endDate, Date nowDate) {
        // Milliseconds per day, per hour and per minute.
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        // 获得两个时间的毫秒时间差异
        long diff = endDate.getTime() - nowDate.getTime();
        // 计算差多少天
        long day = diff / nd;
        // 计算差多少小时
        long hour = diff % nd / nh;
        // 计算差多少分钟
        long min = diff % nd % nh / nm;
        return hour + "小时" + min + "分钟";
    }
}
