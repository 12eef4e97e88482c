/*
 * Connects MonthreportActivity's fields to the views in its layout, and disconnects them again.
 * inject looks up seven view ids in the given source and casts each view to its field's type.
 * reset sets the same seven fields back to null.
 */
package com.dorlador.app.module.dudaoac.data;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class MonthreportActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id missing from the source fails with an error naming
   * the field in the third argument instead of leaving a null field. Each cast assumes the view at
   * that id is a TextView, or a ListView for the list.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.data.MonthreportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView28, "field 'store_name'");
    target.store_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.text20, "field 'store_No_tv'");
    target.store_No_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView29, "field 'store_address'");
    target.store_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_questionnaire, "field 'listViewQuestionnaire'");
    target.listViewQuestionnaire = (ListView) view;
    view = finder.findRequiredView(source, R.id.month_tv, "field 'month_tv'");
    target.month_tv = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the activity's view fields stay null until inject
   * runs again.
   */
  public static void reset(com.dorlador.app.module.dudaoac.data.MonthreportActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.store_name = null;
    target.store_No_tv = null;
    target.store_address = null;
    target.listViewQuestionnaire = null;
    target.month_tv = null;
  }
}
