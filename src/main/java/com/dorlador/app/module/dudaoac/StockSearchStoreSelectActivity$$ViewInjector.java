/*
 * Binds the views of the store selection screen to the fields of StockSearchStoreSelectActivity
 * and later clears them. inject looks up each id in the given source and casts the view to the
 * field's widget type. reset sets the same eight fields back to null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StockSearchStoreSelectActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from the source, and its quoted field description
   * appears in the message. Each cast must match the widget declared in the layout, or a
   * ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final StockSearchStoreSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_store_select, "field 'layoutStoreSelect'");
    target.layoutStoreSelect = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search'");
    target.re_search = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
    target.re_search_bottom = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_store_select, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Drops every reference that inject filled, so the activity holds no views after unbinding.
   */
  public static void reset(StockSearchStoreSelectActivity target) {
    target.layoutStoreSelect = null;
    target.tvTitle = null;
    target.searchContent = null;
    target.clearBtn = null;
    target.re_search = null;
    target.re_search_bottom = null;
    target.swipe = null;
    target.recyclerView = null;
  }
}
