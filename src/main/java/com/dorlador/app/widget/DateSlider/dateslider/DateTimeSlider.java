/*
 * Shows a DatePicker above a 24-hour TimePicker in the DateSlider dialog, both set from
 * initialTime, and builds the confirmed Calendar from their current values when getTime is called.
 */
package com.dorlador.app.widget.DateSlider.dateslider;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dorlador.app.widget.DateSlider.labeler.TimeLabeler;

import java.util.Calendar;

/**
 * Picks a date and a time of day, starting at initialTime. Callers round the confirmed minute
 * down to a multiple of {@link TimeLabeler#MINUTEINTERVAL}.
 */
public class DateTimeSlider extends DateSlider {

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimeSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
        super(context, listener);
        setTitle("选择时间");
        datePicker = new DatePicker(context);
        // DatePicker takes a 0-based month just as Calendar.MONTH gives it, so the month is passed
        // through unchanged; null means no change listener.
        datePicker.init(initialTime.get(Calendar.YEAR), initialTime.get(Calendar.MONTH),
                initialTime.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initialTime.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initialTime.get(Calendar.MINUTE));
        content.addView(datePicker);
        content.addView(timePicker);
    }

    @Override
    protected Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so two picks of the same minute compare equal;
        // the minute is not rounded here.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar;
    }
}
