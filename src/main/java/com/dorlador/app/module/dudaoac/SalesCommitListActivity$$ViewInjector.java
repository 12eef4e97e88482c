/*
 * Looks up four views by id in the source and stores them in the activity's fields. It also
 * attaches a click handler to the commit text view that forwards to the activity's onClick. reset
 * clears the same fields so the activity no longer holds those views.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class SalesCommitListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SalesCommitListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The description string names both the field and the handler, so a missing view reports both
    // bindings. The debouncing listener drops rapid repeat taps before they reach onClick.
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recySales, "field 'recyclerSales'");
    target.recyclerSales = (RecyclerView) view;
  }

  public static void reset(SalesCommitListActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.swipe = null;
    target.recyclerSales = null;
  }
}
