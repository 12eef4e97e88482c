/*
 * Binds ViewCurrentDate's two labels and its button by id under the given source, casting each
 * into the matching field, and reset nulls all three again.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class ViewCurrentDate$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.view.ViewCurrentDate target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when an id is missing, so the layout must provide
    // all three.
    view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.btnStart = (Button) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.view.ViewCurrentDate target) {
    target.tvNum = null;
    target.tvTitle = null;
    target.btnStart = null;
  }
}
