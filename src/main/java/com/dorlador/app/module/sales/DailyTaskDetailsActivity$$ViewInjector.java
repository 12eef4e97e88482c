/*
 * Copies four views from the activity's inflated layout into DailyTaskDetailsActivity's
 * package-private fields and clears them again. inject must run before any of those fields is
 * read. reset nulls the same four fields.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class DailyTaskDetailsActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView. The description string names the field, so a missing id
   * produces an error that says which field could not be bound.
   */
  public static void inject(ButterKnife.Finder finder, final DailyTaskDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_task, "field 'linearTask'");
    target.linearTask = (LinearLayout) view;
  }

  /**
   * Nulls exactly the four fields that inject assigned, so the activity stops holding references
   * to its views.
   */
  public static void reset(DailyTaskDetailsActivity target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tvCommit = null;
    target.linearTask = null;
  }
}
