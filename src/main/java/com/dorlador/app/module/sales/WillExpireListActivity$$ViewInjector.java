/*
 * Binds the expiring-goods list screen's title text, add text, swipe-refresh container and
 * recycler view to the activity's fields, and sends clicks on the add text to the activity's
 * onClick. reset nulls all four afterwards.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WillExpireListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.WillExpireListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    // The add text is the only view here with a listener. It goes through ButterKnife's debouncing
    // listener, so a quick double tap runs onClick once.
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.dorlador.app.module.sales.WillExpireListActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.swipe = null;
    target.recyclerView = null;
  }
}
