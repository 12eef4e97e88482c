/*
 * Connects AttendanceRecordsActivity's view fields to its layout. Every lookup is required, so a
 * missing id makes inject throw with the quoted field text in its message, and each cast must
 * match the view type in the layout. reset is the inverse and sets all five fields to null.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds the title, the month and its two arrows, and the recycler. The arrows call the activity's
 * onClick.
 */
public class AttendanceRecordsActivity$$ViewInjector {
  /**
   * target is final so the click listeners can keep calling its onClick; source is the view or
   * activity that the finder searches.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.AttendanceRecordsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_attendance_records_month, "field 'txtMonth'");
    target.txtMonth = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_attendance_records_previous, "field 'txtPrevious' and method 'onClick'");
    target.txtPrevious = (android.widget.TextView) view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap pages only one month.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_attendance_records_next, "field 'txtNext' and method 'onClick'");
    target.txtNext = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Clears every view reference so the activity no longer holds its views once it is torn down.
   */
  public static void reset(com.dorlador.app.module.sales.AttendanceRecordsActivity target) {
    target.tvTitle = null;
    target.txtMonth = null;
    target.txtPrevious = null;
    target.txtNext = null;
    target.recyclerView = null;
  }
}
