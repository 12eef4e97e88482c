/*
 * Binds the fields of VisitorsalesFragment to views in its layout. These are a title text and a
 * commit text, three groups A to C each made of a start edit field, an end edit field and a choose
 * text, a fourth choose text, a linear layout, a calendar view and a spinner. No click listeners
 * are attached here, so any handling of these views is set up by the fragment itself.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class VisitorsalesFragment$$ViewInjector {
  /**
   * source is the view being searched. Each findRequiredView fails with its description string if
   * the id is missing, and each cast assumes the layout's view type matches the field type.
   */
  public static void inject(ButterKnife.Finder finder, VisitorsalesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ttitle, "field 'ttitle'");
    target.ttitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.commit_tv, "field 'commit_tv'");
    target.commit_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.start_A, "field 'start_A'");
    target.start_A = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.end_A, "field 'end_A'");
    target.end_A = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.choose_A, "field 'choose_A'");
    target.choose_A = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.start_B, "field 'start_B'");
    target.start_B = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.end_B, "field 'end_B'");
    target.end_B = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.choose_B, "field 'choose_B'");
    target.choose_B = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.start_C, "field 'start_C'");
    target.start_C = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.end_C, "field 'end_C'");
    target.end_C = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.choose_C, "field 'choose_C'");
    target.choose_C = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.choose_D, "field 'choose_D'");
    target.choose_D = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.class_linear, "field 'class_linear'");
    target.class_linear = (android.widget.LinearLayout) view;
    // The layout id calendarView3 is bound to the field named widget, so searching the fragment
    // for the id alone will not find the field.
    view = finder.findRequiredView(source, R.id.calendarView3, "field 'widget'");
    target.widget = (com.dorlador.app.widget.materialcalendarview.MaterialCalendarView) view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (android.widget.Spinner) view;
  }

  /**
   * Nulling all fifteen fields drops the fragment's references to its views once they are no
   * longer needed.
   */
  public static void reset(VisitorsalesFragment target) {
    target.ttitle = null;
    target.commit_tv = null;
    target.start_A = null;
    target.end_A = null;
    target.choose_A = null;
    target.start_B = null;
    target.end_B = null;
    target.choose_B = null;
    target.start_C = null;
    target.end_C = null;
    target.choose_C = null;
    target.choose_D = null;
    target.class_linear = null;
    target.widget = null;
    target.spinner = null;
  }
}
