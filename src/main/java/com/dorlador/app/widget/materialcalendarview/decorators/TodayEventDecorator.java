/*
 * Highlights each day of a given set by stacking three spans on its day view in one decorate call:
 * a bold style, a red text colour and a red dot beneath the number.
 */
package com.dorlador.app.widget.materialcalendarview.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.DayViewDecorator;
import com.dorlador.app.widget.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks today (the given days) in bold red with a dot under the number.
 */
public class TodayEventDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> dates;
    private final float radius;

    public TodayEventDecorator(Collection<CalendarDay> dates, Context context) {
        // Copied into a HashSet, so membership is fixed at construction and each check in
        // shouldDecorate is a hash lookup.
        this.dates = new HashSet<>(dates);
        // Two dp in pixels, smaller than EventDecorator's three-dp dot; e.g. density 3.0 gives 6
        // px.
        this.radius = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(Color.RED));
        // DotSpan sets the Paint's colour only while drawing its circle and then puts back the
        // colour it found.
        view.addSpan(new DotSpan(radius, Color.RED));
    }
}
