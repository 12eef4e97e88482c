/*
 * Binds the help screen's toolbar title and WebView to the activity's fields, and nulls both on
 * reset.
 */
package com.dorlador.app.module.workbench;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkBenchOnlineHelpActivity$$ViewInjector {
  /**
   * findRequiredView fails if either id is missing. The quoted string names the field in that
   * error.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.workbench.WorkBenchOnlineHelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(com.dorlador.app.module.workbench.WorkBenchOnlineHelpActivity target) {
    target.tvTitle = null;
    target.webView = null;
  }
}
