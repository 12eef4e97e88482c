/*
 * Binds stores that can be added to a visit plan for one selected day. Each row shows monthly
 * visit counts, a switch that marks the store for visiting, and start and end time fields that
 * appear only while the switch is on. Switch changes and picked times are written straight into
 * the bound AddTaskStoreModel, so the list items carry the user's choices and a rebind shows them
 * again. The hosting screen should call setDateSelected with the day formatted like sdfDate,
 * because the time picker compares it with today's date to choose its lower bound.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.AddTaskStoreModel;
import com.dorlador.app.widget.PopUpWindow.AddTaskDateInfoPopup;
import com.dorlador.app.widget.Switch.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitPlanTaskAddAdapter extends BaseQuickAdapter<AddTaskStoreModel, BaseViewHolder> {
    /**
     * Fragment manager the time picker dialog is shown through, supplied by the constructor.
     */
    private FragmentManager manager;
    /**
     * sdfTime formats and parses picked times as 24-hour hour:minute. sdfDate formats today in the
     * pattern expected of dateSelected.
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    /**
     * Starts empty, which never equals today's formatted date, so until it is set the picker
     * allows any time.
     */
    private String dateSelected = "";

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }

    public VisitPlanTaskAddAdapter(FragmentManager manager, List<AddTaskStoreModel> data) {
        super(R.layout.item_store_add_task, data);
        this.manager = manager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddTaskStoreModel item) {
        // Both time fields show the item's chosen times on every bind.
        helper.setText(R.id.txt_task_store_name, item.getStoreName())
                .setText(R.id.txt_task_store_address, item.getAddress())
                .setText(R.id.txt_task_count_should, "本月应拜访数 " + item.getShouldCountInMonth())
                .setText(R.id.txt_task_count_actual, "本月已拜访数 " + item.getVisitedCountInMonth())
                .setText(R.id.txt_task_has_add_count, "已排巡店计划 " + item.getExistCountInMonth())
                .setText(R.id.edit_task_time_start, item.getStartHHSS())
                .setText(R.id.edit_task_time_end, item.getEndHHSS());
        //是否巡店
        SwitchButton switchButton = helper.getView(R.id.switch_button_store);
        // The old listener is removed first, so showing this item's join flag changes no item.
        switchButton.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals treats a null join flag as false instead of unboxing it.
        boolean join = Boolean.TRUE.equals(item.getJoinVisit());
        switchButton.setChecked(join);
        helper.getView(R.id.line_task_divider).setVisibility(join ? View.VISIBLE : View.GONE);
        helper.getView(R.id.layout_task_time_select).setVisibility(join ? View.VISIBLE : View.GONE);
        // Besides showing or hiding the divider and time panel, the listener stores the new state
        // in the item, which the next bind and any reader of the list then see.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                helper.getView(R.id.line_task_divider).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                helper.getView(R.id.layout_task_time_select).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                Log.e(TAG, "onCheckedChanged: isChecked=" + isChecked);
                item.setJoinVisit(isChecked);
                Log.e(TAG, "onCheckedChanged: JoinVisit=" + item.getJoinVisit());
            }
        });
        //开始时间
        helper.setOnClickListener(R.id.edit_task_time_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(helper.getView(R.id.edit_task_time_start), true, item);
            }
        });
        //结束时间
        helper.setOnClickListener(R.id.edit_task_time_end, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(helper.getView(R.id.edit_task_time_end), false, item);
            }
        });
        //已排巡店计划
        helper.setOnClickListener(R.id.txt_task_has_add_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list of existing plan dates shows a toast instead of an empty
                // popup.
                if (item.getExistVisitDates() == null || item.getExistVisitDates().isEmpty()) {
                    Toast.makeText(mContext, "数据为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                AddTaskDateInfoPopup infoPopup =
                        new AddTaskDateInfoPopup(mContext, item.getExistVisitDates());
                infoPopup.showPopupWindow(v);
            }
        });
    }

    /**
     * Builds an hour-and-minute picker whose callback passes the chosen instant to setTime, along
     * with the field and item it was opened for.
     */
    private void showTimePickerDialog(EditText editText, boolean isStart, AddTaskStoreModel item) {
        Log.e(TAG, "showTimePickerDialog: dateSelected=" + dateSelected);
        Log.e(TAG, "showTimePickerDialog: today========" + sdfDate.format(new Date()));
        // When the selected day is today, the earliest selectable time is one minute before now,
        // so past times cannot be picked. For any other day the minimum is 1 ms after the epoch,
        // which puts no practical limit on hours and minutes.
        boolean isToday = dateSelected.equals(sdfDate.format(new Date()));

        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                        setTime(millSeconds, isStart, item, editText);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(isToday ? System.currentTimeMillis() - 60 * 1000 : 1)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(manager, "all");
    }

    /**
     * Formats the picked instant as HH:mm and accepts it only if it stays in order against the
     * other stored time. Both sides are parsed back with the same format, so only hour and minute
     * are compared, and equal times are accepted. For example, with end "08:00" a start of "09:30"
     * is rejected with a toast and neither the field nor the item changes, while "07:45" is
     * written to both.
     */
    private void setTime(long millSeconds, boolean isStart, AddTaskStoreModel item, EditText editText) {
        String str = sdfTime.format(new Date(millSeconds));
        if (isStart) {
            if (!TextUtils.isEmpty(item.getEndHHSS())) {
                long startDate = 0, endDate = 0;
                try {
                    startDate = sdfTime.parse(str).getTime();
                    endDate = sdfTime.parse(item.getEndHHSS()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (endDate < startDate) {
                    Toast.makeText(mContext, "开始时间不可以大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    editText.setText(str);
                    item.setStartHHSS(str);
                }
            } else {
                editText.setText(str);
                item.setStartHHSS(str);
            }
        } else {
            // The end time mirrors this check against a stored start; with no stored start, any
            // end is accepted.
            if (!TextUtils.isEmpty(item.getStartHHSS())) {
                long startDate = 0, endDate = 0;
                try {
                    startDate = sdfTime.parse(item.getStartHHSS()).getTime();
                    endDate = sdfTime.parse(str).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (endDate < startDate) {
                    Toast.makeText(mContext, "结束时间不可以小于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    editText.setText(str);
                    item.setEndHHSS(str);
                }
            } else {
                editText.setText(str);
                item.setEndHHSS(str);
            }
        }
    }
}
