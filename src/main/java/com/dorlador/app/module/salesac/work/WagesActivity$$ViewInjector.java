/*
 * Fills the three view fields of WagesActivity from its layout through the ButterKnife finder, and
 * reset sets the same three fields back to null.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WagesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, WagesActivity target, Object source) {
    View view;
    // Each cast assumes that the view found under that id has the field's widget type.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_year, "field 'tvSelectYear'");
    target.tvSelectYear = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView10, "field 'wages_list'");
    target.wages_list = (ListView) view;
  }

  public static void reset(WagesActivity target) {
    target.tvTitle = null;
    target.tvSelectYear = null;
    target.wages_list = null;
  }
}
