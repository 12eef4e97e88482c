package com.dorlador.app.widget.DateSlider.dateslider;

import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a time of day (24 h) on the day of initialTime, starting at its time. The confirmed minute
 * is rounded down to a multiple of minuteInterval (1 keeps every minute).
 */
public class TimeSlider extends DateSlider {

    private final Calendar day;
    private final TimePicker timePicker;
    private final int minuteInterval;

    public TimeSlider(Context context, OnDateSetListener listener, Calendar initialTime, int minuteInterval) {
        super(context, listener);
        setTitle("选择时间");
        this.day = (Calendar) initialTime.clone();
        this.minuteInterval = Math.max(1, minuteInterval);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initialTime.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initialTime.get(Calendar.MINUTE));
        content.addView(timePicker);
    }

    @Override
    protected Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int minute = timePicker.getCurrentMinute() / minuteInterval * minuteInterval;
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
                timePicker.getCurrentHour(), minute);
        return calendar;
    }
}
