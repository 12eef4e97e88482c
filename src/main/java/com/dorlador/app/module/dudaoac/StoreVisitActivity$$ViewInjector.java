/*
 * Fills StoreVisitActivity's view fields from a layout and routes two click areas to its onClick,
 * so the activity's code can use the fields and handle the clicks. The activity must call inject
 * before any of these fields are used. Each lookup uses findRequiredView, so a missing ID stops
 * binding, and the error names the field or method given in the description string. reset undoes
 * only the field bindings.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.view.ProgressChart;

public class StoreVisitActivity$$ViewInjector {
  /**
   * Views are looked up from the given source and assigned in a fixed order. Each cast assumes
   * that the view in the layout has the declared type. If it does not, the cast throws instead of
   * binding the wrong widget.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.StoreVisitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_right, "field 'txtRight'");
    target.txtRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_store_visit_coverage, "field 'txtStoreVisitCoverage'");
    target.txtStoreVisitCoverage = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_store_visit_rate, "field 'txtStoreVisitRate'");
    target.txtStoreVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.chart_visit_rate, "field 'chartVisitRate'");
    target.chartVisitRate = (ProgressChart) view;
    view = finder.findRequiredView(source, R.id.txt_visit_total, "field 'txtVisitTotal'");
    target.txtVisitTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_visited, "field 'txtVisited'");
    target.txtVisited = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_not_visited, "field 'txtNotVisited'");
    target.txtNotVisited = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_total_time, "field 'txtTotalTime'");
    target.txtTotalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'widget'");
    target.widget = (MaterialCalendarView) view;
    view = finder.findRequiredView(source, R.id.txt_check_type_select, "field 'txtCheckTypeSelect'");
    target.txtCheckTypeSelect = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_visit, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // Both click areas call the same target.onClick, which tells them apart by view ID.
    // DebouncingOnClickListener ignores a repeated tap that arrives before the current click has
    // been handled.
    view = finder.findRequiredView(source, R.id.layout_visit_touch, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_check_type_select, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }
  /**
   * This clears only the twelve field references. The click listeners set in inject stay on their
   * views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.StoreVisitActivity target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.txtStoreVisitCoverage = null;
    target.txtStoreVisitRate = null;
    target.chartVisitRate = null;
    target.txtVisitTotal = null;
    target.txtVisited = null;
    target.txtNotVisited = null;
    target.txtTotalTime = null;
    target.widget = null;
    target.txtCheckTypeSelect = null;
    target.recyclerView = null;
  }
}
