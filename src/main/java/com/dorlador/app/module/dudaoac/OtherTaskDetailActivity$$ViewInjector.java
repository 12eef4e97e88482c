/*
 * Binds OtherTaskDetailActivity's views to its fields and clears them again. inject looks up each
 * view id through the ButterKnife Finder in `source`, casts the result to the field's type and
 * stores it on `target`. reset nulls every one of those fields. inject therefore needs the
 * activity's layout in place first, and the fields stay usable until reset is called.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class OtherTaskDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error that carries
   * the quoted field description. A view of the wrong class fails at its cast. Any failure leaves
   * the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final OtherTaskDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add1, "field 'add1'");
    target.add1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.detai_tv, "field 'detai_tv'");
    target.detai_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.startTime_linear, "field 'startTime_linear'");
    target.startTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.startTime_tv, "field 'startTime_tv'");
    target.startTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.realStartTime_linear, "field 'realStartTime_linear'");
    target.realStartTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.realStartTime_tv, "field 'realStartTime_tv'");
    target.realStartTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.endTime_linear, "field 'endTime_linear'");
    target.endTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.endTime_tv, "field 'endTime_tv'");
    target.endTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.realEndTime_linear, "field 'realEndTime_linear'");
    target.realEndTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.realEndTime_tv, "field 'realEndTime_tv'");
    target.realEndTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.taskConetent_linear, "field 'taskConetent_linear'");
    target.taskConetent_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.realtaskConetent_linear, "field 'realtaskConetent_linear'");
    target.realtaskConetent_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'");
    target.content_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.realContent_tv, "field 'realContent_tv'");
    target.realContent_tv = (TextView) view;
    // comment_et is bound as a plain TextView, so callers only get TextView methods on it,
    // whatever widget the layout actually declares for this id.
    view = finder.findRequiredView(source, R.id.comment_et, "field 'comment_et'");
    target.comment_et = (TextView) view;
  }

  /**
   * Nulls the same sixteen fields that inject sets, so the activity no longer holds the views. Any
   * use of those fields after reset fails until inject runs again.
   */
  public static void reset(OtherTaskDetailActivity target) {
    target.add1 = null;
    target.name_tv = null;
    target.detai_tv = null;
    target.startTime_linear = null;
    target.startTime_tv = null;
    target.realStartTime_linear = null;
    target.realStartTime_tv = null;
    target.endTime_linear = null;
    target.endTime_tv = null;
    target.realEndTime_linear = null;
    target.realEndTime_tv = null;
    target.taskConetent_linear = null;
    target.realtaskConetent_linear = null;
    target.content_tv = null;
    target.realContent_tv = null;
    target.comment_et = null;
  }
}
