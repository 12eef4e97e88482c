package com.dorlador.app.widget.materialcalendarview;

/**
 * Told when the calendar shows another month (or week): date is its first day.
 */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
