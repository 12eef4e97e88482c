/*
 * Fills the activity's four view fields from source and routes taps on the commit text and the
 * sub-brand text to the activity's onClick. inject must run before the activity touches these
 * fields, and reset nulls them again afterwards.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds the title, the commit text, the sub-brand picker and the recycler. The commit text and the
 * sub-brand picker call the activity's onClick.
 */
public class WillExpireSubBrandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.WillExpireSubBrandActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and puts the quoted description in
    // its message.
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (android.widget.TextView) view;
    // The debouncing listener ignores further taps until its re-enable message has run on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_will_expire_sub_brand, "field 'txtSubBrand' and method 'onClick'");
    target.txtSubBrand = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.dorlador.app.module.sales.WillExpireSubBrandActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.txtSubBrand = null;
    target.recyclerView = null;
  }
}
