/*
 * Binds and unbinds the views of SalesReachedCheckActivity: inject fills its four @InjectView
 * fields from the given source, and reset clears them.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class SalesReachedCheckActivity$$ViewInjector {
  /**
   * The string in each lookup names the field in the failure message. A view of another type under
   * that id fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.SalesReachedCheckActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_type, "field 'txtSalesType'");
    target.txtSalesType = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_date, "field 'txtSalesDate'");
    target.txtSalesDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * After this, any access to these fields through the activity finds null.
   */
  public static void reset(com.dorlador.app.module.dudaoac.SalesReachedCheckActivity target) {
    target.txtTitle = null;
    target.txtSalesType = null;
    target.txtSalesDate = null;
    target.recyclerView = null;
  }
}
