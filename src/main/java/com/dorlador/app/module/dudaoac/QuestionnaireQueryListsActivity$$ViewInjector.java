/*
 * Holds two static methods for the screen's views. inject looks up six views from source in a
 * fixed order, casts each one and assigns it to its field on the activity. reset sets those same
 * six fields back to null. A view whose id exists but whose type differs from the cast fails at
 * that cast.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class QuestionnaireQueryListsActivity$$ViewInjector {
  /**
   * source is the object the finder searches for views. Fields assigned before a failing lookup
   * keep their values.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.QuestionnaireQueryListsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_name, "field 'txtQuestionnaireName'");
    target.txtQuestionnaireName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_filter_store, "field 'txtFilterStore'");
    target.txtFilterStore = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_filter_user, "field 'txtFilterUser'");
    target.txtFilterUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Does no lookup and touches only the six fields, so it also clears the fields that a partly
   * failed inject had set.
   */
  public static void reset(com.dorlador.app.module.dudaoac.QuestionnaireQueryListsActivity target) {
    target.tvTitle = null;
    target.txtQuestionnaireName = null;
    target.txtFilterStore = null;
    target.txtFilterUser = null;
    target.swipe = null;
    target.recyclerView = null;
  }
}
