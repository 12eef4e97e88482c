package com.dorlador.app.module.dudaoac.Adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class CheckAdapter2$ViewHolder$$ViewInjector {
  /**
   * Binds the check box of an option row. findRequiredView throws if check_box is absent from the
   * row layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.Adapter.CheckAdapter2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_box, "field 'cb'");
    target.cb = (CheckBox) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.Adapter.CheckAdapter2.ViewHolder target) {
    target.cb = null;
  }
}
