/*
 * Binds LiGangDetailActivity's title, reason radio group, free-text reason input and its container
 * by resource id, and clears those four on reset. The toolbar commit button is looked up only to
 * attach a debounced listener that calls the activity's onClick. No field keeps that button, so
 * reset has nothing to clear for it.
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

public class LiGangDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiGangDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rgReason, "field 'rgReason'");
    target.rgReason = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.editReason, "field 'editReason'");
    target.editReason = (EditText) view;
    view = finder.findRequiredView(source, R.id.llOther, "field 'llOther'");
    target.llOther = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(LiGangDetailActivity target) {
    target.tvTitle = null;
    target.rgReason = null;
    target.editReason = null;
    target.llOther = null;
  }
}
