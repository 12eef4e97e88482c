/*
 * Binds LiGangActivity's clock, button label, record list, empty hint, reminder bar and sign
 * button by resource id, and clears all six references on reset. The sign button also gets a
 * listener that forwards clicks to the activity's onClick with the clicked view, so onClick can
 * switch on its id.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class LiGangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiGangActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.listLiGang, "field 'listLiGang'");
    target.listLiGang = (ListView) view;
    view = finder.findRequiredView(source, R.id.tvNothing, "field 'tvNothing'");
    target.tvNothing = (TextView) view;
    view = finder.findRequiredView(source, R.id.layRemind, "field 'layRemind'");
    target.layRemind = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.laySign, "field 'laySign' and method 'onClick'");
    target.laySign = (LinearLayout) view;
    // DebouncingOnClickListener ignores a rapid second tap, so one quick double tap does not open
    // the leave form or the return dialog twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the view references; the click listener stays attached to the view itself.
   */
  public static void reset(LiGangActivity target) {
    target.tvTime = null;
    target.tvSign = null;
    target.listLiGang = null;
    target.tvNothing = null;
    target.layRemind = null;
    target.laySign = null;
  }
}
