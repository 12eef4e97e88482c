/*
 * Binds the views of the retail sub-brand screen to SubBrandRetailActivity's fields and sends
 * clicks on the commit text, the store-select layout and the store-select text to its onClick.
 * inject has to run before the activity reads any of these fields, and reset sets every one of
 * them back to null.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandRetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubBrandRetailActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text only names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = (android.widget.TextView) view;
    // A debouncing listener, so a burst of taps triggers onClick once; onClick then tells the
    // clickable views apart by their id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_select_store, "field 'layoutSelectStore' and method 'onClick'");
    target.layoutSelectStore = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_retail_select_store, "field 'tvSelectStore' and method 'onClick'");
    target.tvSelectStore = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view_sub_brand, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txt_retail_sku_total, "field 'txtSkuTotal'");
    target.txtSkuTotal = (android.widget.TextView) view;
  }

  public static void reset(SubBrandRetailActivity target) {
    target.tvTitle = null;
    target.tvEdit = null;
    target.layoutSelectStore = null;
    target.tvSelectStore = null;
    target.recyclerView = null;
    target.txtSkuTotal = null;
  }
}
