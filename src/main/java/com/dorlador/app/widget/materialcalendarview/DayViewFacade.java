package com.dorlador.app.widget.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators can change on a day: its background, spans over its number, a label under it,
 * and whether it can be clicked.
 */
public class DayViewFacade {

    Drawable backgroundDrawable;
    final List<Object> spans = new ArrayList<>();
    final List<String> labels = new ArrayList<>();
    boolean daysDisabled;
    boolean isDecorated;

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        isDecorated = true;
    }

    public void addSpan(Object span) {
        spans.add(span);
        isDecorated = true;
    }

    /** Adds a short text shown under the day's number. */
    public void addLabel(String label) {
        labels.add(label);
        isDecorated = true;
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
        isDecorated = true;
    }
}
