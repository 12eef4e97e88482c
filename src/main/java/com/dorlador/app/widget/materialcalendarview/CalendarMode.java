package com.dorlador.app.widget.materialcalendarview;

/**
 * Whether the calendar shows a whole month or one week.
 */
public enum CalendarMode {
    MONTHS,
    WEEKS
}
