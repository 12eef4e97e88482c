/*
 * Binds the view fields of SubBrandSalesActivity. inject looks up each required view by id in
 * source through the ButterKnife finder and casts it into the matching field of target. reset sets
 * the same five fields back to null. The quoted field name passed to findRequiredView is used to
 * describe a view that cannot be found.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandSalesActivity$$ViewInjector {
  /**
   * Each cast must match the view type in the layout, or inject fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.salesac.work.SubBrandSalesActivity target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.txt_sales_name_store, "field 'tvNameStore'");
    target.tvNameStore = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.txt_sales_name_user, "field 'tvNameUser'");
    target.tvNameUser = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.txt_sales_data_date, "field 'tvDataDate'");
    target.tvDataDate = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.recycler_view_brand, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Drops every view reference that inject set, so the target no longer holds its views.
   */
  public static void reset(com.dorlador.app.module.salesac.work.SubBrandSalesActivity target) {
    target.tvTitle = null;
    target.tvNameStore = null;
    target.tvNameUser = null;
    target.tvDataDate = null;
    target.recyclerView = null;
  }
}
