/*
 * Binds the expense list screen's title, list and swipe container into an ExpenseListActivity, and
 * forwards taps on the toolbar add area to its onClick through a debounced listener. reset nulls
 * the three fields.
 */
package com.dorlador.app.module.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class ExpenseListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listExpenseList, "field 'listExpenseList'");
    target.listExpenseList = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    // The add area is not stored in a field; only its click is bound.
    view = finder.findRequiredView(source, R.id.toolbar_layout_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The add area's listener is not removed by reset and stays on that view.
   */
  public static void reset(com.dorlador.app.module.sales.ExpenseListActivity target) {
    target.tvTitle = null;
    target.listExpenseList = null;
    target.swipeRefreshLayout = null;
  }
}
