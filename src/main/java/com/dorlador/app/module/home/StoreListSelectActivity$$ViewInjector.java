/*
 * Binds the eight widget fields of StoreListSelectActivity to views looked up by resource id under
 * source and clears them again. inject asks the ButterKnife finder for each required view, which
 * fails with the quoted field name when an id is absent. It then casts each view to the declared
 * widget type. reset nulls those same fields.
 */
package com.dorlador.app.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StoreListSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.home.StoreListSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_store_select, "field 'layoutStoreSelect'");
    // A view of another type under this id makes this cast throw ClassCastException, as with each
    // cast below.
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
   * Once this runs, every view field is null; the activity's network callbacks check swipe for
   * null for this reason.
   */
  public static void reset(com.dorlador.app.module.home.StoreListSelectActivity target) {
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
