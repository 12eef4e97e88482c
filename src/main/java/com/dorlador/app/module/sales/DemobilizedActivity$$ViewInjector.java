/*
 * Binds the leave-reason screen's five views into a DemobilizedActivity's fields and routes taps
 * on the toolbar commit text to the activity's onClick. reset clears the same five fields. inject
 * must run on an inflated layout, because each lookup uses findRequiredView, which fails when the
 * id is absent rather than leaving a field null.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class DemobilizedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.DemobilizedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rgReason, "field 'rgReason'");
    target.rgReason = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.editReason, "field 'editReason'");
    target.editReason = (EditText) view;
    view = finder.findRequiredView(source, R.id.llOther, "field 'llOther'");
    target.llOther = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The description names both the field and the method, because this one view is stored in
    // tvCommit and also gets the click binding.
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // A DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches
    // onClick only once.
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
   * Only the field references are cleared; the click listener attached to the commit view stays on
   * that view.
   */
  public static void reset(com.dorlador.app.module.sales.DemobilizedActivity target) {
    target.rgReason = null;
    target.editReason = null;
    target.llOther = null;
    target.tvTitle = null;
    target.tvCommit = null;
  }
}
