/*
 * Fills DailyTaskActivity's three @InjectView fields from the given source. Each view is required,
 * so a missing id makes inject throw with the quoted field text as its message. reset sets the
 * same fields to null, and the activity's reply handlers check swipe for null before using it.
 */
package com.dorlador.app.module.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class DailyTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.DailyTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view_daily_task, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(com.dorlador.app.module.sales.DailyTaskActivity target) {
    target.tvTitle = null;
    target.swipe = null;
    target.recyclerView = null;
  }
}
