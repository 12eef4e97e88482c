/*
 * Looks up the three menu rows and three user-info text views of the profile screen by id and
 * assigns them to the fragment's fields. Each lookup is required, so a layout missing one of these
 * ids fails with the quoted field name.
 */
package com.dorlador.app.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class MineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.home.MineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_modify, "field 'linear_modify'");
    target.linear_modify = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linear_about, "field 'linear_about'");
    target.linear_about = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linear_exit, "field 'linear_exit'");
    target.linear_exit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.uername_tv, "field 'uername_tv'");
    target.uername_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.userrole_tv, "field 'userrole_tv'");
    target.userrole_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.codeNo, "field 'codeNo'");
    target.codeNo = (TextView) view;
  }

  /**
   * Drops all six references. After this, callbacks in the fragment that check uername_tv or
   * codeNo for null skip their updates.
   */
  public static void reset(com.dorlador.app.module.home.MineFragment target) {
    target.linear_modify = null;
    target.linear_about = null;
    target.linear_exit = null;
    target.uername_tv = null;
    target.userrole_tv = null;
    target.codeNo = null;
  }
}
