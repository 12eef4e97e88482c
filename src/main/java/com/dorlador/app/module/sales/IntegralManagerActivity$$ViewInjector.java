/*
 * Binds the points screen's title, total and list views into the activity's fields. Taps on the
 * exchange and exchange-history buttons go to its onClick(View), which tells them apart by id. The
 * two buttons get no fields, so reset clears only the three views bound here, and the buttons keep
 * their listeners.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class IntegralManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.IntegralManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_integral_total, "field 'tvIntegralTotal'");
    target.tvIntegralTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    // Each button gets its own debouncing listener, so a fast double tap opens the next screen
    // once.
    view = finder.findRequiredView(source, R.id.btn_integral_exchange, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_integral_exchange_history, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the title, total and list fields are cleared.
   */
  public static void reset(com.dorlador.app.module.sales.IntegralManagerActivity target) {
    target.tvTitle = null;
    target.tvIntegralTotal = null;
    target.recyclerView = null;
  }
}
