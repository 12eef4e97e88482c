/*
 * Shows a calendar grid of 42 reusable day tiles (six weeks of seven) under a title bar and a
 * weekday header, and repaints every tile through render() after any change. The shown page is
 * identified by its first day: the 1st of the month in MONTHS mode, or the Sunday of the week in
 * WEEKS mode. Paging, jumping to a date and committing a new State each compute a page start and
 * clamp it to the minimum and maximum dates. They then render and notify the month and page
 * listeners. For each tile, the decorators are asked afresh and merged into a DayViewFacade. The
 * tile's visibility, enablement, color, text and background follow from that facade and the show
 * flags.
 */
package com.dorlador.app.widget.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month (or week) calendar: a top bar with the title and buttons to page back and forth, the
 * weekday names (Sunday first) and the day tiles. The user pages with the arrows and taps a day to
 * select it; decorators mark days (today, shifts, events). Paging and day taps are reported to the
 * listeners.
 */
public class MaterialCalendarView extends LinearLayout {

    /** Show no days outside the month. */
    public static final int SHOW_NONE = 0;
    /** Show the days of the neighbouring months that fill the first and last weeks. */
    public static final int SHOW_OTHER_MONTHS = 1;
    /** Show the days before the minimum or after the maximum date. */
    public static final int SHOW_OUT_OF_RANGE = 2;
    /** Show the days a decorator disabled. */
    public static final int SHOW_DECORATED_DISABLED = 4;
    /**
     * The SHOW_ constants are bit flags meant to be OR'd together. By default only
     * decorator-disabled days are still drawn, while other-month and out-of-range days are left
     * blank.
     */
    public static final int SHOW_DEFAULTS = SHOW_DECORATED_DISABLED;
    public static final int SHOW_ALL = SHOW_OTHER_MONTHS | SHOW_OUT_OF_RANGE | SHOW_DECORATED_DISABLED;

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout topbar;
    private final TextView titleView;
    private final TextView previousView;
    private final TextView nextView;
    private final LinearLayout weekHeader;
    /**
     * Six rows of seven cover any month, since a month spans at most six partial weeks. Tiles are
     * created once and reused. dayOfView records which day each tile showed in the latest render,
     * indexed row*7+column.
     */
    private final LinearLayout[] weekRows = new LinearLayout[6];
    private final TextView[] dayViews = new TextView[42];
    private final CalendarDay[] dayOfView = new CalendarDay[42];

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay currentPage;
    private CalendarDay selectedDate;
    private State state = new State(null, null, CalendarMode.MONTHS);
    private int showOtherDates = SHOW_DEFAULTS;
    /**
     * -1 means the tiles share the row width by weight; see applyTileSize.
     */
    private int tileWidth = -1;
    private int tileHeight;
    private int selectionColor = Color.parseColor("#298BF4");
    private int dateTextAppearance = 0;

    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;
    private OnDatePageChangeListener datePageChangeListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Tile height must be set before the rows below are built, because each tile's layout
        // params read it.
        tileHeight = dp(44);

        topbar = new LinearLayout(context);
        topbar.setOrientation(HORIZONTAL);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        previousView = arrow(context, "<");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextView = arrow(context, ">");
        topbar.addView(previousView, new LayoutParams(dp(48), dp(44)));
        topbar.addView(titleView, new LayoutParams(0, dp(44), 1));
        topbar.addView(nextView, new LayoutParams(dp(48), dp(44)));
        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPrevious();
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });
        addView(topbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekHeader = row(context);
        for (String name : WEEKDAYS) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(name);
            view.setTextColor(Color.GRAY);
            weekHeader.addView(view, new LayoutParams(0, dp(30), 1));
        }
        addView(weekHeader);

        for (int row = 0; row < 6; row++) {
            weekRows[row] = row(context);
            for (int column = 0; column < 7; column++) {
                // The index is captured rather than a day, so a tap looks up the day in dayOfView
                // at click time and follows later renders.
                final int index = row * 7 + column;
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(dayOfView[index]);
                    }
                });
                dayViews[index] = view;
                weekRows[row].addView(view, new LayoutParams(0, tileHeight, 1));
            }
            addView(weekRows[row]);
        }
        // The first page is the current month. render() does nothing while currentPage is null, so
        // currentPage must be set before it.
        currentPage = pageStart(CalendarDay.today(), CalendarMode.MONTHS);
        render();
    }

    private TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return view;
    }

    private LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 44dp gives 88px at density 2.0 and 66px at
        // density 1.5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- state ----

    /** The minimum and maximum dates and the display mode, changed through {@link #edit()}. */
    public class State {
        final CalendarDay minimumDate;
        final CalendarDay maximumDate;
        final CalendarMode calendarMode;

        State(CalendarDay minimumDate, CalendarDay maximumDate, CalendarMode calendarMode) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate;
        private CalendarDay maximumDate;
        private CalendarMode calendarMode;

        StateBuilder(State state) {
            minimumDate = state.minimumDate;
            maximumDate = state.maximumDate;
            calendarMode = state.calendarMode;
        }

        public StateBuilder setMinimumDate(Date date) {
            minimumDate = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            minimumDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            maximumDate = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maximumDate = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        /**
         * Applies the state: shows the page (in the new mode) of the selected day if the current
         * page holds it, else of the current page, kept within the range; then tells the listeners
         * which page is shown.
         */
        public void commit() {
            // The anchor is chosen using the old page and old mode, before state is replaced.
            // Switching from months to weeks therefore opens the selected day's week when that day
            // lies in the shown month. Otherwise it opens the week of the month's first day.
            CalendarDay anchor = selectedDate != null && pageContains(currentPage, state.calendarMode, selectedDate)
                    ? selectedDate : currentPage;
            state = new State(minimumDate, maximumDate, calendarMode);
            // Clamping here already sees the new bounds and mode, because state was replaced just
            // above.
            currentPage = clampPage(pageStart(anchor, calendarMode));
            render();
            dispatchPageChanged();
        }
    }

    public State state() {
        return state;
    }

    public CalendarMode getCalendarMode() {
        return state.calendarMode;
    }

    public CalendarDay getMinimumDate() {
        return state.minimumDate;
    }

    public CalendarDay getMaximumDate() {
        return state.maximumDate;
    }

    // ---- pages ----

    private static CalendarDay pageStart(CalendarDay day, CalendarMode mode) {
        Calendar calendar = day.getCalendar();
        if (mode == CalendarMode.WEEKS) {
            // Calendar.SUNDAY is 1, so adding SUNDAY minus DAY_OF_WEEK steps back to Sunday: a
            // Thursday (5) moves back 4 days, and a Sunday stays put.
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return CalendarDay.from(calendar);
    }

    private static CalendarDay pageEnd(CalendarDay start, CalendarMode mode) {
        Calendar calendar = start.getCalendar();
        if (mode == CalendarMode.WEEKS) {
            calendar.add(Calendar.DAY_OF_MONTH, 6);
        } else {
            // getActualMaximum gives the real month length, for example 29 for February in a leap
            // year.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return CalendarDay.from(calendar);
    }

    private static boolean pageContains(CalendarDay start, CalendarMode mode, CalendarDay day) {
        // Both page ends are inclusive.
        return !day.isBefore(start) && !day.isAfter(pageEnd(start, mode));
    }

    private CalendarDay shiftPage(CalendarDay start, int by) {
        Calendar calendar = start.getCalendar();
        if (state.calendarMode == CalendarMode.WEEKS) {
            calendar.add(Calendar.DAY_OF_MONTH, 7 * by);
        } else {
            // In MONTHS mode the page start is the 1st, so adding months never spills into the
            // following month.
            calendar.add(Calendar.MONTH, by);
        }
        return CalendarDay.from(calendar);
    }

    private boolean pageInRange(CalendarDay start) {
        CalendarDay end = pageEnd(start, state.calendarMode);
        // A page is reachable if any of its days overlaps the range. Its last day must not be
        // before the minimum, and its first day must not be after the maximum.
        return (state.minimumDate == null || !end.isBefore(state.minimumDate))
                && (state.maximumDate == null || !start.isAfter(state.maximumDate));
    }

    private CalendarDay clampPage(CalendarDay start) {
        // A page wholly before the minimum jumps to the minimum's page, and a page starting after
        // the maximum jumps to the maximum's page. A page that partly overlaps the range is kept.
        if (state.minimumDate != null && pageEnd(start, state.calendarMode).isBefore(state.minimumDate)) {
            return pageStart(state.minimumDate, state.calendarMode);
        }
        if (state.maximumDate != null && start.isAfter(state.maximumDate)) {
            return pageStart(state.maximumDate, state.calendarMode);
        }
        return start;
    }

    /** The first day of the page shown. */
    public CalendarDay getCurrentDate() {
        return currentPage;
    }

    /** Shows the page holding this date (listeners are told if the page changes). */
    public void setCurrentDate(Date date) {
        setCurrentDate(CalendarDay.from(date));
    }

    public void setCurrentDate(CalendarDay day) {
        if (day == null) {
            return;
        }
        CalendarDay page = clampPage(pageStart(day, state.calendarMode));
        // Nothing is rendered or reported when the date already lies on the shown page.
        if (!page.equals(currentPage)) {
            currentPage = page;
            render();
            dispatchPageChanged();
        }
    }

    public boolean canGoBack() {
        // Paging is allowed only when the shifted page still overlaps the range; with no bounds it
        // is unlimited.
        return pageInRange(shiftPage(currentPage, -1));
    }

    public boolean canGoForward() {
        return pageInRange(shiftPage(currentPage, 1));
    }

    public void goToPrevious() {
        if (canGoBack()) {
            currentPage = shiftPage(currentPage, -1);
            render();
            dispatchPageChanged();
        }
    }

    public void goToNext() {
        if (canGoForward()) {
            currentPage = shiftPage(currentPage, 1);
            render();
            dispatchPageChanged();
        }
    }

    private void dispatchPageChanged() {
        if (monthChangedListener != null) {
            // Both listeners get the first day of the new page, not the selected day.
            monthChangedListener.onMonthChanged(this, currentPage);
        }
        if (datePageChangeListener != null) {
            datePageChangeListener.onDatePageSelected(this, currentPage);
        }
    }

    // ---- selection ----

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectedDate(CalendarDay day) {
        // Any day is accepted here, even one outside the range or off the shown page. The page is
        // not moved and no listener is called.
        selectedDate = day;
        render();
    }

    public void clearSelection() {
        setSelectedDate((CalendarDay) null);
    }

    private void onDayClicked(CalendarDay day) {
        // Taps on days outside the range or disabled by a decorator are ignored.
        if (day == null || !isEnabledDay(day)) {
            return;
        }
        selectedDate = day;
        // A tapped day from a neighbouring month (visible when SHOW_OTHER_MONTHS is set) moves the
        // page to that day's page before the listener is told.
        if (!pageContains(currentPage, state.calendarMode, day)) {
            currentPage = clampPage(pageStart(day, state.calendarMode));
            render();
            dispatchPageChanged();
        } else {
            render();
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true);
        }
    }

    private boolean isEnabledDay(CalendarDay day) {
        // Decorators are asked again for this one day, so the check reflects their current answers
        // rather than the last render.
        return day.isInRange(state.minimumDate, state.maximumDate) && !decorate(day).daysDisabled;
    }

    /** The tile of a day of the page shown, or null. */
    public TextView getDayView(CalendarDay day) {
        for (int i = 0; i < dayViews.length; i++) {
            // Only visible tiles count, so a day hidden by the show flags, or in a row hidden in
            // WEEKS mode, yields null.
            if (day.equals(dayOfView[i]) && dayViews[i].getVisibility() == VISIBLE
                    && weekRows[i / 7].getVisibility() == VISIBLE) {
                return dayViews[i];
            }
        }
        return null;
    }

    // ---- listeners ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setDatepageChangeListener(OnDatePageChangeListener listener) {
        datePageChangeListener = listener;
    }

    // ---- decorators ----

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            // Each change to the decorator list repaints at once. Adding several one by one
            // repaints several times, while addDecorators repaints once.
            render();
        }
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    /** Applies the decorators again, e.g. after one of them changed its days. */
    public void invalidateDecorators() {
        // Decorator answers are not cached between renders, so rendering again picks up their
        // changed days.
        render();
    }

    private DayViewFacade decorate(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                // All matching decorators write into one facade in list order. Spans and labels
                // accumulate, while for the background and the disabled flag the last writer wins.
                decorator.decorate(facade);
            }
        }
        return facade;
    }

    // ---- look ----

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setHeaderTextAppearance(int resId) {
        titleView.setTextAppearance(getContext(), resId);
    }

    public void setDateTextAppearance(int resId) {
        dateTextAppearance = resId;
        render();
    }

    public void setTileWidthDp(int dp) {
        setTileWidth(dp(dp));
    }

    public void setTileHeightDp(int dp) {
        setTileHeight(dp(dp));
    }

    public void setTileWidth(int px) {
        tileWidth = px;
        applyTileSize();
    }

    public void setTileHeight(int px) {
        tileHeight = px;
        applyTileSize();
    }

    /** The width of a day tile in pixels, or -1 while the tiles share the view's width. */
    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    private void applyTileSize() {
        for (int i = 0; i < 7; i++) {
            // The weekday header follows the same width rule, so its columns line up with the day
            // tiles.
            weekHeader.getChildAt(i).setLayoutParams(tileWidth > 0
                    ? new LayoutParams(tileWidth, dp(30)) : new LayoutParams(0, dp(30), 1));
        }
        for (TextView view : dayViews) {
            view.setLayoutParams(tileWidth > 0
                    ? new LayoutParams(tileWidth, tileHeight) : new LayoutParams(0, tileHeight, 1));
        }
    }

    private void render() {
        if (currentPage == null) {
            return;
        }
        CalendarMode mode = state.calendarMode;
        // The title uses the page start's month, so in WEEKS mode a week spanning two months shows
        // the month of its Sunday.
        titleView.setText(currentPage.getYear() + "年" + (currentPage.getMonth() + 1) + "月");
        previousView.setEnabled(canGoBack());
        previousView.setTextColor(canGoBack() ? Color.BLACK : Color.LTGRAY);
        nextView.setEnabled(canGoForward());
        nextView.setTextColor(canGoForward() ? Color.BLACK : Color.LTGRAY);

        Calendar calendar = currentPage.getCalendar();
        if (mode == CalendarMode.MONTHS) {
            // In MONTHS mode the grid begins on the Sunday on or before the 1st. In WEEKS mode the
            // page start is already a Sunday.
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        }
        int rows = mode == CalendarMode.WEEKS ? 1 : 6;
        for (int row = 0; row < 6; row++) {
            weekRows[row].setVisibility(row < rows ? VISIBLE : GONE);
        }
        // All 42 dayOfView entries are filled even when one row is shown. Entries for rows hidden
        // in WEEKS mode hold the following days but are not painted.
        for (int i = 0; i < 42; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dayOfView[i] = day;
            if (i >= rows * 7) {
                continue;
            }
            // In WEEKS mode every day counts as in the page, even one from another month.
            renderDay(dayViews[i], day, mode == CalendarMode.WEEKS || day.getMonth() == currentPage.getMonth());
        }
    }

    private void renderDay(TextView view, CalendarDay day, boolean inPage) {
        DayViewFacade facade = decorate(day);
        boolean inRange = day.isInRange(state.minimumDate, state.maximumDate);
        // A day is drawn only if all three tests pass: it is in the page or other months are
        // shown, it is in range or out-of-range days are shown, and it is not disabled or disabled
        // days are shown. A hidden day stays INVISIBLE, so it keeps its cell and the grid does not
        // shift.
        boolean shown = (inPage || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                && (inRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0)
                && (!facade.daysDisabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0);
        view.setVisibility(shown ? VISIBLE : INVISIBLE);
        boolean enabled = inRange && !facade.daysDisabled;
        view.setEnabled(enabled);
        // The appearance is applied before the color below, so the selection and enabled colors
        // override the appearance's text color.
        if (dateTextAppearance != 0) {
            view.setTextAppearance(getContext(), dateTextAppearance);
        }
        boolean selected = day.equals(selectedDate);
        // Selected days are white on the colored circle. Enabled days of the page are black, and
        // all others are grey.
        view.setTextColor(selected ? Color.WHITE : (enabled && inPage ? Color.BLACK : Color.GRAY));
        view.setTypeface(null, Typeface.NORMAL);

        SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            // Each span covers the whole day number. Exclusive ends keep spans off the label text
            // appended next.
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!facade.labels.isEmpty()) {
            int start = text.length();
            StringBuilder labels = new StringBuilder();
            for (String label : facade.labels) {
                // Labels are joined with single spaces on one line under the number, then shrunk
                // to 70% size.
                labels.append(labels.length() == 0 ? "" : " ").append(label);
            }
            text.append("\n").append(labels);
            text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);

        // The selection circle replaces any decorator background on the selected day.
        if (selected) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(selectionColor);
            view.setBackground(circle);
        } else {
            view.setBackground(facade.backgroundDrawable);
        }
    }
}
