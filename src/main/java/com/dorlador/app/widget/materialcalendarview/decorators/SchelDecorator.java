/*
 * Puts one fixed text label beneath each day of a given set: the calendar checks each day against
 * the set, and on a match decorate passes the label to the day's facade through addLabel.
 */
package com.dorlador.app.widget.materialcalendarview.decorators;

import android.content.Context;

import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.DayViewDecorator;
import com.dorlador.app.widget.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Writes a schedule label (a shift name or a leave type such as 本休) under the given days.
 */
public class SchelDecorator implements DayViewDecorator {

    private final String label;
    private final HashSet<CalendarDay> dates;

    public SchelDecorator(String label, Collection<CalendarDay> dates, Context context) {
        this.label = label;
        // A private copy, so edits to the caller's collection after construction don't change
        // which days get the label.
        this.dates = new HashSet<>(dates);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addLabel(label);
    }
}
