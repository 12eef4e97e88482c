/*
 * Looks up the seven views that FinishConferenceActivity uses, by resource ID in the given source,
 * and stores each in the matching field of the target. reset clears those fields again.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class FinishConferenceActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these IDs fails here, with the
   * quoted field name in the message, instead of leaving a null field. Each result is then cast to
   * its field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.FinishConferenceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add1, "field 'add1'");
    target.add1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn'");
    target.finishBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.detai_tv, "field 'detai_tv'");
    target.detai_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.spiner_linear, "field 'spiner_linear'");
    target.spiner_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.taskType_spinner, "field 'taskType_spinner'");
    target.taskType_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.comment_et, "field 'comment_et'");
    target.comment_et = (EditText) view;
  }

  /**
   * Drops every view reference, so the activity no longer holds the old view tree.
   */
  public static void reset(com.dorlador.app.module.dudaoac.FinishConferenceActivity target) {
    target.add1 = null;
    target.finishBtn = null;
    target.name_tv = null;
    target.detai_tv = null;
    target.spiner_linear = null;
    target.taskType_spinner = null;
    target.comment_et = null;
  }
}
