/*
 * Binds the activity's toolbar, title, filter labels, summary labels and list to their layout
 * views, and releases those bindings again. inject looks up each view by resource id through the
 * finder on the given source, casts it, and assigns it to the matching field of the target. reset
 * sets every bound field back to null. The store, type and date labels also get a click listener
 * that forwards to the target's single onClick handler, which tells the three apart by view id.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class SalesReachedCheckSkuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SalesReachedCheckSkuActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_store, "field 'txtSalesStore' and method 'onClick'");
    target.txtSalesStore = (TextView) view;
    // The debouncing listener ignores a repeated click that arrives before the current one has
    // been handled, so a quick double tap opens one dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sales_reached_type, "field 'txtSalesType' and method 'onClick'");
    target.txtSalesType = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sales_reached_date, "field 'txtSalesDate' and method 'onClick'");
    target.txtSalesDate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sales_reached_title, "field 'txtSalesTitle'");
    target.txtSalesTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_percent, "field 'txtSalesPercent'");
    target.txtSalesPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_month_target, "field 'txtSalesMonthTarget'");
    target.txtSalesMonthTarget = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_reached_month_total, "field 'txtSalesMonthTotal'");
    target.txtSalesMonthTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Clears exactly the ten fields that inject assigns, so the activity no longer holds references
   * to its views after unbinding.
   */
  public static void reset(SalesReachedCheckSkuActivity target) {
    target.toolbar = null;
    target.txtTitle = null;
    target.txtSalesStore = null;
    target.txtSalesType = null;
    target.txtSalesDate = null;
    target.txtSalesTitle = null;
    target.txtSalesPercent = null;
    target.txtSalesMonthTarget = null;
    target.txtSalesMonthTotal = null;
    target.recyclerView = null;
  }
}
