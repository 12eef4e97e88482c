/*
 * Binds the three views that ExpenseReportFragment uses into its package-visible fields. inject
 * looks each one up by id in source through the finder's required lookup and casts it to the
 * field's type; reset sets the same three fields back to null.
 */
package com.dorlador.app.module.sales;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ExpenseReportFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseReportFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view_approved, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
  }

  public static void reset(com.dorlador.app.module.sales.ExpenseReportFragment target) {
    target.tabLayout = null;
    target.recyclerView = null;
    target.swipe = null;
  }
}
