/*
 * Binds the store-selection screen's views to PriceSearchStoreSelectActivity. inject looks up each
 * of eight views by resource id in the source and casts it into the matching field, and reset sets
 * the same eight fields back to null. Every lookup is required, so a missing id fails inject with
 * the quoted field name, and a view of another type fails the cast. No listeners are attached
 * here; the activity wires its own in initViews, which uses these fields directly.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class PriceSearchStoreSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.PriceSearchStoreSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_store_select, "field 'layoutStoreSelect'");
    target.layoutStoreSelect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search'");
    target.re_search = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
    target.re_search_bottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_store_select, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Undoes only the field assignments made by inject, leaving the views and any listeners on them
   * untouched.
   */
  public static void reset(com.dorlador.app.module.dudaoac.PriceSearchStoreSelectActivity target) {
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
