/*
 * Binds the container and the switch of the system settings screen to SystemActivity's linear4 and
 * st fields, casting each found view, and reset clears both fields to null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SystemActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayout4, "field 'linear4'");
    target.linear4 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.switch1, "field 'st'");
    target.st = (android.widget.Switch) view;
  }

  public static void reset(SystemActivity target) {
    target.linear4 = null;
    target.st = null;
  }
}
