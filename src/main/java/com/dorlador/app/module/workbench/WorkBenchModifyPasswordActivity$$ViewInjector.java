/*
 * Binds the password-change screen's toolbar title, commit button and three password inputs to the
 * activity's fields, and can clear those fields again.
 */
package com.dorlador.app.module.workbench;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkBenchModifyPasswordActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails if the id is absent from the
   * source. The quoted string names the field in that failure's message. Each result is cast to
   * the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.workbench.WorkBenchModifyPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_password_old, "field 'editPasswordOld'");
    target.editPasswordOld = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_password_new, "field 'editPasswordNew'");
    target.editPasswordNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_password_new_again, "field 'editPasswordNewAgain'");
    target.editPasswordNewAgain = (EditText) view;
  }

  /**
   * Nulls all five bound fields so the activity stops holding view references after unbinding.
   */
  public static void reset(com.dorlador.app.module.workbench.WorkBenchModifyPasswordActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.editPasswordOld = null;
    target.editPasswordNew = null;
    target.editPasswordNewAgain = null;
  }
}
