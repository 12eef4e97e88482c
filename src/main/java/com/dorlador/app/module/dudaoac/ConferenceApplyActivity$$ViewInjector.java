/*
 * Binds the ten view fields of ConferenceApplyActivity to the views with matching ids, and clears
 * them again. inject must run before any code reads those fields, and reset sets back to null the
 * same set of fields that inject fills.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ConferenceApplyActivity$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which is given the field's description for
   * its error when the id is absent from source. The result is then cast to the field's declared
   * type, so a layout holding a differently typed view under one of these ids fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ConferenceApplyActivity target, Object source) {
    View view;
    // The title field is filled from the add1 id and the submit button from addTask, so here the
    // id names do not match the field names.
    view = finder.findRequiredView(source, R.id.add1, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.addTask, "field 'mCompleteBtn'");
    target.mCompleteBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.taskType_tv, "field 'taskType_tv'");
    target.taskType_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.startTime_linear, "field 'startTime_linear'");
    target.startTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.startTime_tv, "field 'startTime_tv'");
    target.startTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.endTime_linear, "field 'endTime_linear'");
    target.endTime_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.endTime_tv, "field 'endTime_tv'");
    target.endTime_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.spinner_linear, "field 'spinner_linear'");
    target.spinner_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.taskType_spinner, "field 'taskType_spinner'");
    target.taskType_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.comment_et, "field 'comment_et'");
    target.comment_et = (EditText) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the target no longer holds references to those
   * views.
   */
  public static void reset(ConferenceApplyActivity target) {
    target.title = null;
    target.mCompleteBtn = null;
    target.taskType_tv = null;
    target.startTime_linear = null;
    target.startTime_tv = null;
    target.endTime_linear = null;
    target.endTime_tv = null;
    target.spinner_linear = null;
    target.taskType_spinner = null;
    target.comment_et = null;
  }
}
