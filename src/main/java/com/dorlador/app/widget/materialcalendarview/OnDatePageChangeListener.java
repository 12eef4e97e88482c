package com.dorlador.app.widget.materialcalendarview;

/**
 * Told when the user pages the calendar to another month (or week): date is its first day.
 */
public interface OnDatePageChangeListener {

    void onDatePageSelected(MaterialCalendarView widget, CalendarDay date);
}
