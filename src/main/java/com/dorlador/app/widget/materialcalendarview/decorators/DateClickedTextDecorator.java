package com.dorlador.app.widget.materialcalendarview.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.DayViewDecorator;
import com.dorlador.app.widget.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Shows the day the user clicked last (today until set) in bold and a little larger.
 */
public class DateClickedTextDecorator implements DayViewDecorator {

    private CalendarDay date;

    public DateClickedTextDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.2f));
    }

    /** The clicked day; call invalidateDecorators() on the calendar afterwards. */
    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }
}
