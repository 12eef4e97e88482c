/*
 * Binds SubBrandRowActivity's title text and list view to its fields; findRequiredView throws if
 * either id is missing from the layout, and reset sets both fields back to null.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandRowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubBrandRowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.listView8, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(SubBrandRowActivity target) {
    target.tvTitle = null;
    target.listView = null;
  }
}
