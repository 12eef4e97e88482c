package com.dorlador.app.widget.materialcalendarview;

/**
 * Told when the user taps a day.
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
