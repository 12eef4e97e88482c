/*
 * Binds the detail screen's views to the activity's fields and clears them again. inject looks up
 * each required view in source by its resource id, casts it to the field's widget type and stores
 * it on target. The title-bar commit label and the store picker label also get a click listener
 * that forwards the clicked view to target.onclick, which tells the two apart by id. reset sets
 * the same ten fields back to null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class BlackGoodsAllocateDetailActivity$$ViewInjector {
  /**
   * The quoted string names the field, and the method where one is bound, so a missing view can be
   * reported by name; a view whose type differs from the field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.BlackGoodsAllocateDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onclick'");
    target.tvCommit = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // rapid double tap on commit reaches onclick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gv_select_photo, "field 'gv_select_photo'");
    target.gv_select_photo = (GridView) view;
    view = finder.findRequiredView(source, R.id.store_info_out, "field 'store_info_out'");
    target.store_info_out = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_select_store, "field 'rg_select_store'");
    target.rg_select_store = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_select_store, "field 'tv_select_store' and method 'onclick'");
    target.tv_select_store = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_store_code, "field 'edt_store_code'");
    target.edt_store_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.list_sku, "field 'list_sku'");
    target.list_sku = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = (TextView) view;
  }

  /**
   * Clears the fields set by inject so the activity no longer holds the views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.BlackGoodsAllocateDetailActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.gv_select_photo = null;
    target.store_info_out = null;
    target.rg_select_store = null;
    target.tv_select_store = null;
    target.edt_store_code = null;
    target.list_sku = null;
    target.tv_time = null;
    target.tv_total = null;
  }
}
