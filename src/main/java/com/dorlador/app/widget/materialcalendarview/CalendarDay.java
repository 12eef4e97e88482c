/*
 * Holds an immutable year, zero-based month and day. It can be created from plain numbers, a
 * Calendar or a Date, and converted back to a Calendar or Date at midnight in the default time
 * zone. Days order by year, then month, then day, and isBefore, isAfter and isInRange build on
 * that order. equals and hashCode use the same three fields, so days work by value as map keys.
 */
package com.dorlador.app.widget.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (month 0-based, as in {@link Calendar}).
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            // Null in gives null out, so callers can pass an unset calendar or date to clear a
            // value.
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** A new calendar at midnight of this day. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields left by getInstance(), so the result is midnight and two
        // calls for the same day give equal times.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Midnight of this day. */
    public Date getDate() {
        return getCalendar().getTime();
    }

    public boolean isBefore(CalendarDay other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compareTo(other) > 0;
    }

    public boolean isInRange(CalendarDay min, CalendarDay max) {
        // A null bound leaves that side open, and both bounds are inclusive: a day equal to min or
        // max is in range.
        return (min == null || !isBefore(min)) && (max == null || !isAfter(max));
    }

    int compareTo(CalendarDay other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return day == other.day ? 0 : (day < other.day ? -1 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Since month is below 12 and day below 32, distinct days get distinct codes: year 2019,
        // month 0, day 15 gives 20190015.
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
