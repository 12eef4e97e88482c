/*
 * Marks every day in a fixed set with a dot: the calendar asks shouldDecorate for each day, and
 * for a match decorate adds a DotSpan with this decorator's colour and radius.
 */
package com.dorlador.app.widget.materialcalendarview.decorators;

import android.content.Context;

import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.DayViewDecorator;
import com.dorlador.app.widget.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a dot of the given colour under the given days (e.g. days that have plans).
 */
public class EventDecorator implements DayViewDecorator {

    private final int color;
    private final HashSet<CalendarDay> dates;
    private final float radius;

    public EventDecorator(int color, Collection<CalendarDay> dates, Context context) {
        this.color = color;
        // Takes a private HashSet copy, so later edits to the caller's collection don't change the
        // marked days, and each lookup relies on CalendarDay's equals and hashCode.
        this.dates = new HashSet<>(dates);
        // Three dp converted to pixels; e.g. density 2.0 gives a radius of 6 px.
        this.radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
