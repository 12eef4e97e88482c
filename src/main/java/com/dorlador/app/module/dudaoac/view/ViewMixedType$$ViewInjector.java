/*
 * Binds the five child views of a ViewMixedType: the question number and title, the text and
 * number inputs, and the date text. inject fetches each one through the finder from source and
 * casts it to the field's type, and reset nulls all five.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ViewMixedType$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.view.ViewMixedType target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_input_text, "field 'editInputText'");
    target.editInputText = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_input_number, "field 'editInputNum'");
    target.editInputNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_select_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the target no longer refers to the inflated views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.view.ViewMixedType target) {
    target.tvNum = null;
    target.tvTitle = null;
    target.editInputText = null;
    target.editInputNum = null;
    target.txtDate = null;
  }
}
