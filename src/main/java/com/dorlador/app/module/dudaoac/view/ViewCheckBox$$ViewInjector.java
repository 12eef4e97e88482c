/*
 * Binds ViewCheckBox's four view fields: inject looks each id up under the given source and casts
 * the result into the matching package-private field, and reset nulls the same four fields again.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class ViewCheckBox$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.view.ViewCheckBox target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is absent under source,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_view_question_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.linear_checkbox, "field 'linearCheckbox'");
    target.linearCheckbox = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject set, releasing the view references.
   */
  public static void reset(com.dorlador.app.module.dudaoac.view.ViewCheckBox target) {
    target.tvNum = null;
    target.tvTitle = null;
    target.tvType = null;
    target.linearCheckbox = null;
  }
}
