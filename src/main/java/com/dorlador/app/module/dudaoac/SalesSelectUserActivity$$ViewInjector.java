/*
 * Copies four views of SalesSelectUserActivity's layout into its fields on inject, and sets the
 * same fields back to null on reset.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SalesSelectUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SalesSelectUserActivity target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout, so all four ids must be
    // present; the quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_data_date, "field 'txtDataDate'");
    target.txtDataDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_store_name, "field 'txtStoreName'");
    target.txtStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_promoter, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * The fields stay null until the next inject.
   */
  public static void reset(SalesSelectUserActivity target) {
    target.tvTitle = null;
    target.txtDataDate = null;
    target.txtStoreName = null;
    target.listView = null;
  }
}
