/*
 * Fills the five view fields of SubBrandWeeklySalesActivity from its layout. inject looks up each
 * id through the ButterKnife finder and casts the found view to the field's type. reset sets the
 * same five fields back to null, so the activity keeps no view references.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandWeeklySalesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SubBrandWeeklySalesActivity target, Object source) {
    View view;
    // The text names the field, so a missing view can be reported by field name rather than by id.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_name_store, "field 'tvNameStore'");
    target.tvNameStore = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_name_user, "field 'tvNameUser'");
    target.tvNameUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_data_date, "field 'tvDataDate'");
    target.tvDataDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_brand, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(SubBrandWeeklySalesActivity target) {
    target.tvTitle = null;
    target.tvNameStore = null;
    target.tvNameUser = null;
    target.tvDataDate = null;
    target.recyclerView = null;
  }
}
