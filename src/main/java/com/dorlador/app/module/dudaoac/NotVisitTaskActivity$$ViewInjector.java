/*
 * Looks up the title text and the store list of NotVisitTaskActivity by resource ID, and assigns
 * them to the target's fields.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class NotVisitTaskActivity$$ViewInjector {
  /**
   * The ttitle field is bound to the view with ID add1.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.NotVisitTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add1, "field 'ttitle'");
    target.ttitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_unvisit, "field 'listView_showUnvisit'");
    target.listView_showUnvisit = (ListView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.NotVisitTaskActivity target) {
    target.ttitle = null;
    target.listView_showUnvisit = null;
  }
}
