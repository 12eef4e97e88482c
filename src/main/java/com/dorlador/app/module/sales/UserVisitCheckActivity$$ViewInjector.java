/*
 * Binds the activity's view fields to the views in its layout and later clears them again. inject
 * looks up each view by resource id through the supplied finder, casts it to the field's declared
 * type and stores it on the target. Six of the views also get a debounced click listener that
 * forwards to the target's single onClick method, which tells them apart by view id. reset nulls
 * the same fourteen fields, so the activity stops holding its views. The activity's code that
 * reads these fields depends on inject having run first.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.view.UnderLineTextView;

public class UserVisitCheckActivity$$ViewInjector {
  /**
   * One local view variable is reused for every lookup. Each findRequiredView call gets a label
   * naming the field and, where there is one, the method, so a missing id can be reported against
   * the right member. Each cast must match the widget declared in the layout, or it fails with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.UserVisitCheckActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_visit_check_user_position, "field 'txtVisitUserPosition' and method 'onClick'");
    target.txtVisitUserPosition = (TextView) view;
    // The anonymous listener captures the final target, so every click on this view calls
    // target.onClick with the clicked view. The debouncing base class drops repeat clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_visit_check_user_name, "field 'editVisitUserName'");
    target.editVisitUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (MaterialCalendarView) view;
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) view;
    view = finder.findRequiredView(source, R.id.txt_visit_check_details, "field 'txtVisitCheckDetails' and method 'onClick'");
    target.txtVisitCheckDetails = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_visit_check_summary, "field 'txtVisitCheckSummary' and method 'onClick'");
    target.txtVisitCheckSummary = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_visit_check_details_all, "field 'txtDetailsAll' and method 'onClick'");
    target.txtDetailsAll = (UnderLineTextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_visit_check_details_planned, "field 'txtDetailsPlanned' and method 'onClick'");
    target.txtDetailsPlanned = (UnderLineTextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_visit_check_details_unplanned, "field 'txtDetailsUnplanned' and method 'onClick'");
    target.txtDetailsUnplanned = (UnderLineTextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view_details, "field 'recyclerViewDetails'");
    target.recyclerViewDetails = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txt_visit_check_summary_count, "field 'txtSummaryTotalCount'");
    target.txtSummaryTotalCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_visit_check_summary_percent, "field 'txtSummaryReachPercent'");
    target.txtSummaryReachPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_summary, "field 'recyclerViewSummary'");
    target.recyclerViewSummary = (RecyclerView) view;
  }

  /**
   * Sets every field that inject assigned back to null. The click listeners stay attached to the
   * views themselves.
   */
  public static void reset(com.dorlador.app.module.sales.UserVisitCheckActivity target) {
    target.txtTitle = null;
    target.txtVisitUserPosition = null;
    target.editVisitUserName = null;
    target.calendarView = null;
    target.viewSwitcher = null;
    target.txtVisitCheckDetails = null;
    target.txtVisitCheckSummary = null;
    target.txtDetailsAll = null;
    target.txtDetailsPlanned = null;
    target.txtDetailsUnplanned = null;
    target.recyclerViewDetails = null;
    target.txtSummaryTotalCount = null;
    target.txtSummaryReachPercent = null;
    target.recyclerViewSummary = null;
  }
}
