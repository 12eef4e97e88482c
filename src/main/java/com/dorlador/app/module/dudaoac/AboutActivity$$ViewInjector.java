/*
 * Binds the About screen's two text views by id into the activity's fields; reset sets the same
 * fields back to null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.AboutActivity target, Object source) {
    View view;
    // The quoted field name appears in findRequiredView's error when this id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_show, "field 'show_version'");
    target.show_version = (TextView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.AboutActivity target) {
    target.tvTitle = null;
    target.show_version = null;
  }
}
