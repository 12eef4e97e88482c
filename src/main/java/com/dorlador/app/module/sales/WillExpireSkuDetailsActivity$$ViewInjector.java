/*
 * Binds the expiring-goods details screen's title text, toolbar commit text and recycler view to
 * the activity's fields, and reset nulls them. The commit text gets no click listener here, since
 * the activity only hides it.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WillExpireSkuDetailsActivity$$ViewInjector {
  /**
   * Each lookup fails with its description string if the layout lacks the id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.WillExpireSkuDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (android.support.v7.widget.RecyclerView) view;
  }

  public static void reset(com.dorlador.app.module.sales.WillExpireSkuDetailsActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.recycleView = null;
  }
}
