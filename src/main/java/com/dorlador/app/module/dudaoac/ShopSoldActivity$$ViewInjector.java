/*
 * Binds the ShopSoldActivity's view fields to their layout views. inject looks up each view by
 * resource id in the source through the ButterKnife finder and casts it to the field's widget
 * type. reset sets the same eleven fields back to null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ShopSoldActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is not found in source, and the quoted field name is used
   * in that error. A view of a different widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.ShopSoldActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_shop_sold, "field 'layoutShopSold'");
    target.layoutShopSold = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (android.support.design.widget.TabLayout) view;
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search'");
    target.re_search = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
    target.re_search_bottom = (android.widget.RelativeLayout) view;
    // The field name recycleShopSold differs from its id, recycle_shop_sold_reached; the activity
    // treats it as the reached tab's list.
    view = finder.findRequiredView(source, R.id.recycle_shop_sold_reached, "field 'recycleShopSold'");
    target.recycleShopSold = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.recycle_shop_sold_not_reached, "field 'recycleShopSoldNotReached'");
    target.recycleShopSoldNotReached = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_reached, "field 'swipeReached'");
    target.swipeReached = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipe_not_reached, "field 'swipeNotReached'");
    target.swipeNotReached = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  /**
   * Clears every field that inject set, so the target stops holding references to those views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.ShopSoldActivity target) {
    target.layoutShopSold = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.searchContent = null;
    target.clearBtn = null;
    target.re_search = null;
    target.re_search_bottom = null;
    target.recycleShopSold = null;
    target.recycleShopSoldNotReached = null;
    target.swipeReached = null;
    target.swipeNotReached = null;
  }
}
