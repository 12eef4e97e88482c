/*
 * Binds PriceSearchSkuDetailsActivity's toolbar title TextView and RecyclerView from their ids
 * through the ButterKnife Finder. reset nulls both fields. Either id being absent makes
 * findRequiredView fail while binding.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class PriceSearchSkuDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PriceSearchSkuDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(PriceSearchSkuDetailsActivity target) {
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
