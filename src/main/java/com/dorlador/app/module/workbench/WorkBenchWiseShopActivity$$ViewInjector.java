/*
 * Binds the three views of WorkBenchWiseShopActivity from the layout source by resource id,
 * casting each to its field type; inject must run before the activity touches tvTitle, tvShare or
 * webView.
 */
package com.dorlador.app.module.workbench;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkBenchWiseShopActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.workbench.WorkBenchWiseShopActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field \'tvTitle\'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field \'tvShare\'");
        target.tvShare = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.webView, "field \'webView\'");
        target.webView = (android.webkit.WebView) view;
    }

    /**
     * Nulls the bound fields so the activity no longer holds its views after teardown.
     */
    public static void reset(com.dorlador.app.module.workbench.WorkBenchWiseShopActivity target) {
        target.tvTitle = null;
        target.tvShare = null;
        target.webView = null;
    }
}
