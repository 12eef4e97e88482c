package com.dorlador.app.widget.DateSlider.labeler;

/**
 * Settings of the time part of the date sliders.
 */
public class TimeLabeler {

    /** Step of the minutes, in minutes: a picked minute is rounded down to a multiple of it. */
    public static int MINUTEINTERVAL = 15;
}
