package com.dorlador.app.widget.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The day picker of the schedule: one month, in which the user ticks the days of one shift or
 * leave type. Only the optional days can be ticked; days another type already holds are shown as
 * taken and cannot be ticked. Dates are "yyyy-MM-dd".
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /** Called when an optional day is tapped (month 1-based). */
    public interface OnClickListener {
        void onClickDateListener(int year, int month, int date);
    }

    private final List<String> optionalDates = new ArrayList<>();
    /** Days held by any type when the picker opened. */
    private final List<String> selectedDates = new ArrayList<>();
    /** Days of the type being edited when the picker opened. */
    private final List<String> initialCurrent = new ArrayList<>();
    /** Days of the type being edited now. */
    private final LinkedHashSet<String> current = new LinkedHashSet<>();
    private int typeCurrent;
    private OnClickListener onClickListener;
    private int year;
    private int month;
    private final List<TextView> dayViews = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        render();
    }

    /** The days that can be ticked (all in one month); the picker shows that month. */
    public void setOptionalDate(List<String> dates) {
        optionalDates.clear();
        if (dates != null) {
            optionalDates.addAll(dates);
        }
        if (!optionalDates.isEmpty()) {
            String[] parts = optionalDates.get(0).split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
        }
        render();
    }

    /** The days any type already holds. */
    public void setSelectedDates(List<String> dates) {
        selectedDates.clear();
        if (dates != null) {
            selectedDates.addAll(dates);
        }
        render();
    }

    /** The type being edited: 1 A, 2 B, 3 C, 55 Q, 4 to 10 the leave types. */
    public void setType_current(int type) {
        typeCurrent = type;
        render();
    }

    public int getType_current() {
        return typeCurrent;
    }

    /** The days the edited type holds now; the picker starts from them. */
    public void setDatas_currentType(List<String> dates) {
        initialCurrent.clear();
        current.clear();
        if (dates != null) {
            initialCurrent.addAll(dates);
            current.addAll(dates);
        }
        render();
    }

    public void setOnClickDate(OnClickListener listener) {
        onClickListener = listener;
    }

    /** The month shown, e.g. "2024年03月". */
    public String getDate() {
        return year + "年" + DateUtils.getNumerical(month) + "月";
    }

    /** The days of the edited type as ticked now, in date order. */
    public Collection<String> getModels() {
        List<String> dates = new ArrayList<>(current);
        Collections.sort(dates);
        return dates;
    }

    /** The days held by any type, with the edited type's days as ticked now. */
    public List<String> getSelectedDates() {
        LinkedHashSet<String> all = new LinkedHashSet<>();
        for (String date : selectedDates) {
            if (!initialCurrent.contains(date)) {
                all.add(date);
            }
        }
        all.addAll(current);
        List<String> dates = new ArrayList<>(all);
        Collections.sort(dates);
        return dates;
    }

    /** Whether another type holds this day. */
    private boolean isTakenByOther(String date) {
        return selectedDates.contains(date) && !initialCurrent.contains(date);
    }

    /** Ticks or unticks a day, as a tap does. Returns whether the day could be changed. */
    public boolean toggle(String date) {
        if (!optionalDates.contains(date) || isTakenByOther(date)) {
            return false;
        }
        if (!current.remove(date)) {
            current.add(date);
        }
        render();
        if (onClickListener != null) {
            String[] parts = date.split("-");
            onClickListener.onClickDateListener(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        }
        return true;
    }

    private String typeLabel() {
        switch (typeCurrent) {
            case 1: return "A";
            case 2: return "B";
            case 3: return "C";
            case 55: return "Q";
            case 4: return "本休";
            case 5: return "调休";
            case 6: return "年假";
            case 7: return "事假";
            case 8: return "病假";
            case 9: return "婚假";
            case 10: return "产假";
            default: return "";
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void render() {
        removeAllViews();
        dayViews.clear();
        LinearLayout header = new LinearLayout(getContext());
        for (String name : WEEKDAYS) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(name);
            view.setTextColor(Color.GRAY);
            header.addView(view, new LayoutParams(0, dp(28), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = DateUtils.MonthDays(year, month);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            row.addView(view, new LayoutParams(0, dp(40), 1));
            if (cell < offset) {
                continue;
            }
            final int day = cell - offset + 1;
            final String date = year + "-" + DateUtils.getNumerical(month) + "-" + DateUtils.getNumerical(day);
            view.setTag(date);
            dayViews.add(view);
            if (current.contains(date)) {
                view.setText(day + "\n" + typeLabel());
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.parseColor("#298BF4"));
            } else if (isTakenByOther(date)) {
                view.setText(day + "\n已排");
                view.setTextColor(Color.GRAY);
                view.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                view.setText(String.valueOf(day));
                view.setTextColor(optionalDates.contains(date) ? Color.BLACK : Color.LTGRAY);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(date);
                }
            });
        }
    }
}
