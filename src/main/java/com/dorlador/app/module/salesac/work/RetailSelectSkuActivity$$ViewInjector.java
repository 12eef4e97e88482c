/*
 * Binds the views of RetailSelectSkuActivity's layout to its fields and routes their clicks to its
 * onClick method, using ButterKnife's Finder to find each view in the given source. The layout
 * must already exist when inject runs, because every lookup is required. reset later drops the
 * field references. Both methods are static, keep no state of their own and write only into the
 * target passed in.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class RetailSelectSkuActivity$$ViewInjector {
  /**
   * Views are looked up in order and each is cast and assigned to its target field. A missing id
   * makes findRequiredView throw, with the quoted description in the message, and a wrong widget
   * type fails at the cast. Either way inject stops at the first broken binding and leaves the
   * later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.salesac.work.RetailSelectSkuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (android.widget.TextView) view;
    // Every click binding wraps target.onClick in ButterKnife's DebouncingOnClickListener, which
    // drops a click that arrives while an earlier debounced click is still being handled; onClick
    // tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search' and method 'onClick'");
    target.re_search = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
    target.re_search_bottom = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_sku_choose_all, "field 'layoutChooseAll' and method 'onClick'");
    target.layoutChooseAll = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_box_all, "field 'checkBoxAll'");
    target.checkBoxAll = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.txt_retail_brand_name, "field 'txtBrandName'");
    target.txtBrandName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_sku, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    // This view is looked up only to attach a click listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_retail_select_sku, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets the ten fields filled by inject back to null; the click listeners attached in inject stay
   * on their views.
   */
  public static void reset(com.dorlador.app.module.salesac.work.RetailSelectSkuActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.searchContent = null;
    target.clearBtn = null;
    target.re_search = null;
    target.re_search_bottom = null;
    target.layoutChooseAll = null;
    target.checkBoxAll = null;
    target.txtBrandName = null;
    target.recyclerView = null;
  }
}
