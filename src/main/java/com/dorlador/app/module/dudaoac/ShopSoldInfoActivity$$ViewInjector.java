/*
 * Binds and unbinds the views of ShopSoldInfoActivity: inject assigns its six @InjectView fields
 * from the given source, and reset nulls them.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class ShopSoldInfoActivity$$ViewInjector {
  /**
   * The string in each lookup names its field in the failure message. A view whose type does not
   * match the cast, TextView or ListView, fails here.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.ShopSoldInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_plan_count, "field 'tvShopPlanCount'");
    target.tvShopPlanCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_actual_count, "field 'tvShopActualCount'");
    target.tvShopActualCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_shop_sold_user, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * After reset, each of the six fields is null, so the activity no longer refers to these views.
   */
  public static void reset(com.dorlador.app.module.dudaoac.ShopSoldInfoActivity target) {
    target.tvTitle = null;
    target.tvShopName = null;
    target.tvShopPlanCount = null;
    target.tvShopActualCount = null;
    target.tvShopAddress = null;
    target.listView = null;
  }
}
