/*
 * Binds the five views of the attendance check screen to VerificationAttendanceActivity's fields
 * by id: the title, the date selector, the date text, the refresh layout and the list. Each view
 * is cast to its widget class.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class VerificationAttendanceActivity$$ViewInjector {
  /**
   * Each lookup throws when its id is missing from the source. Each cast must match the widget
   * declared in the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final VerificationAttendanceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_date_select, "field 'layoutDateSelect'");
    target.layoutDateSelect = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_verification_date, "field 'txtVerificationDate'");
    target.txtVerificationDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Nulls the same five fields that inject set, so no views stay referenced after unbinding.
   */
  public static void reset(VerificationAttendanceActivity target) {
    target.tvTitle = null;
    target.layoutDateSelect = null;
    target.txtVerificationDate = null;
    target.swipe = null;
    target.recycleView = null;
  }
}
