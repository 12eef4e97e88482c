/*
 * Binds the title text view and the record list of IntegralExchangeHistoryActivity from the given
 * source by resource id, and clears both references on reset. If either view is missing,
 * findRequiredView fails and its message names the quoted field.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class IntegralExchangeHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IntegralExchangeHistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(IntegralExchangeHistoryActivity target) {
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
