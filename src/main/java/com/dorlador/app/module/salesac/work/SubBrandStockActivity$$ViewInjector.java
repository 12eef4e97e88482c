/*
 * Binds the title TextView and the ListView of SubBrandStockActivity by id through the ButterKnife
 * finder. reset clears both fields again.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandStockActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.salesac.work.SubBrandStockActivity target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
      view = finder.findRequiredView(source, R.id.listView8, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  /**
   * After this the target no longer references either view.
   */
  public static void reset(com.dorlador.app.module.salesac.work.SubBrandStockActivity target) {
    target.tvTitle = null;
    target.listView = null;
  }
}
