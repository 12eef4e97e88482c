/*
 * Binds the questionnaire details screen's seven views into the activity's fields, and clears them
 * again. inject looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. findRequiredView throws when a view is missing and names the field from the
 * quoted description. reset nulls the same seven fields.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class QuestionnaireQueryDetailsActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is in place, because every lookup is required. The order
   * of the lookups does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.QuestionnaireQueryDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_name, "field 'txtQuestionnaireName'");
    target.txtQuestionnaireName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_name_store, "field 'txtQuestionnaireNameStore'");
    target.txtQuestionnaireNameStore = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_name_user, "field 'txtQuestionnaireNameUser'");
    target.txtQuestionnaireNameUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_user_phone, "field 'txtQuestionnaireUserPhone'");
    target.txtQuestionnaireUserPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_questionnaire_commit_time, "field 'txtQuestionnaireCommitTime'");
    target.txtQuestionnaireCommitTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity no longer holds its views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.QuestionnaireQueryDetailsActivity target) {
    target.tvTitle = null;
    target.txtQuestionnaireName = null;
    target.txtQuestionnaireNameStore = null;
    target.txtQuestionnaireNameUser = null;
    target.txtQuestionnaireUserPhone = null;
    target.txtQuestionnaireCommitTime = null;
    target.recyclerView = null;
  }
}
