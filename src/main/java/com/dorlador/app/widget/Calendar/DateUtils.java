package com.dorlador.app.widget.Calendar;

import java.util.Calendar;

/**
 * Date helpers of the schedule calendar.
 */
public class DateUtils {

    /** The number of days of a month (month 1-based). */
    public static int MonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The number with two digits at least: 3 gives "03", 12 gives "12". */
    public static String getNumerical(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
