package com.dorlador.app.widget.materialcalendarview;

/**
 * Changes how some days look: {@link #decorate} is applied to every day for which
 * {@link #shouldDecorate} is true.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
