/*
 * Binds the report screen's toolbar title into tvTitle, failing if the layout has no
 * toolbar_tv_title, and nulls it again on reset.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class ExpenseReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.dorlador.app.module.sales.ExpenseReportActivity target) {
    target.tvTitle = null;
  }
}
