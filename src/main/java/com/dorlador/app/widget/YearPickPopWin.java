/*
 * Shows a popup with a cancel/confirm bar above a year wheel, built entirely in code from settings
 * a Builder collects. The Builder holds defaults that build() hands to the private constructor:
 * 1900 to next year, with the current year preselected. The constructor lays out the views and
 * sets the wheel's range and start value. showPopWin places the popup at the bottom of an
 * activity's window. Either button closes it, and only confirm calls the listener with the wheel's
 * value.
 */
package com.dorlador.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A bottom pop-up with one wheel of years from minYear to maxYear. Confirming reports the chosen
 * year, with dateDesc being the plain year text (e.g. "2019").
 */
public class YearPickPopWin extends PopupWindow implements View.OnClickListener {

    public interface OnDatePickedListener {
        void onYearPickCompleted(int year, String dateDesc);
    }

    private final OnDatePickedListener listener;
    private final NumberPicker yearPicker;
    private final TextView cancelBtn;
    private final TextView confirmBtn;

    private YearPickPopWin(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize, Gravity.START);
        confirmBtn = button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize, Gravity.END);
        // Zero width with weight 1 gives each button half the bar. The START and END gravity push
        // the two labels to the outer edges.
        bar.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(builder.minYear);
        // The max is raised to at least the min, so swapped bounds collapse to a single year
        // rather than an inverted range.
        yearPicker.setMaxValue(Math.max(builder.minYear, builder.maxYear));
        // Without wrapping, scrolling stops at the first and last year instead of looping around.
        yearPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int chosen = Calendar.getInstance().get(Calendar.YEAR);
        try {
            // The Builder turns a null dateChose into an empty string, so trim() cannot hit null
            // here. An empty or non-numeric string fails to parse and leaves the current year.
            chosen = Integer.parseInt(builder.dateChose.trim());
        } catch (NumberFormatException ignored) {
            // an empty or unreadable year keeps the current one
        }
        // The start value is clamped into range: a dateChose of "1850" with the default minimum of
        // 1900 starts the wheel at 1900. The same holds for a current year outside a custom range.
        yearPicker.setValue(Math.min(Math.max(chosen, yearPicker.getMinValue()), yearPicker.getMaxValue()));
        root.addView(yearPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events such as back while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView button(Context context, String text, int color, int textSize, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void showPopWin(Activity activity) {
        // The decor view only supplies the window to attach to. Gravity.BOTTOM with zero offsets
        // pins the popup to the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm share this handler and both dismiss. The listener, when set, is
        // called only for confirm, before the dismissal.
        if (v == confirmBtn && listener != null) {
            int year = yearPicker.getValue();
            listener.onYearPickCompleted(year, String.valueOf(year));
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确认";
        private String textCancel = "取消";
        private String dateChose = "";
        private int minYear = 1900;
        /**
         * The default upper bound is computed when each Builder is made, as the year after the
         * current one at that moment.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private int btnTextSize = 16;
        private int viewTextSize = 20;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder dateChose(String dateChose) {
            // Null is stored as an empty string so the constructor can trim it without a null
            // check.
            this.dateChose = dateChose == null ? "" : dateChose;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Text size of the wheel; the platform wheel keeps its own size, so this is not applied. */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public YearPickPopWin build() {
            return new YearPickPopWin(this);
        }
    }
}
