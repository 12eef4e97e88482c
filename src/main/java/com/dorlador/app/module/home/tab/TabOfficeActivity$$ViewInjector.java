/*
 * Binds TabOfficeActivity's three text views and two grids from a layout source and clears them
 * again. inject uses required lookups, so a missing id stops binding with an error naming the
 * field. reset nulls the same five fields.
 */
package com.dorlador.app.module.home.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class TabOfficeActivity$$ViewInjector {
  /**
   * Each found view is cast to its field's type, so a view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.home.tab.TabOfficeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
    target.tvPercent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan'");
    target.tvPlan = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_actual, "field 'tvActual'");
    target.tvActual = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gv_work, "field 'gvWork'");
    target.gvWork = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.gv_administrative, "field 'gvAdministrative'");
    target.gvAdministrative = (android.widget.GridView) view;
  }

  /**
   * Nulls all five fields that inject set, dropping the activity's view references.
   */
  public static void reset(com.dorlador.app.module.home.tab.TabOfficeActivity target) {
    target.tvPercent = null;
    target.tvPlan = null;
    target.tvActual = null;
    target.gvWork = null;
    target.gvAdministrative = null;
  }
}
