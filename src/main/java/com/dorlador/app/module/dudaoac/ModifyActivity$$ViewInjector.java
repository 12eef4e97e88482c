/*
 * Looks up the title, commit and three password fields of ModifyActivity by resource ID, and
 * assigns them to the target. reset clears the same five fields.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ModifyActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name if an ID is absent from the layout. The
   * result is then cast to TextView or EditText.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.ModifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.oldpass, "field 'oldpass'");
    target.oldpass = (EditText) view;
    view = finder.findRequiredView(source, R.id.newpass, "field 'newpass'");
    target.newpass = (EditText) view;
    view = finder.findRequiredView(source, R.id.againpass, "field 'againpass'");
    target.againpass = (EditText) view;
  }

  /**
   * Nulls every bound view, so the activity releases its references to the views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.ModifyActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.oldpass = null;
    target.newpass = null;
    target.againpass = null;
  }
}
