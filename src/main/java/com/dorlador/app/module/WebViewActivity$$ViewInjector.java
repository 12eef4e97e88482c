/*
 * Binds the single WebView with id h5Webview into WebViewActivity.webView, failing if it is
 * absent, and nulls that field on reset.
 */
package com.dorlador.app.module;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.WebViewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.h5Webview, "field 'webView'");
        target.webView = (WebView) view;
    }

    public static void reset(com.dorlador.app.module.WebViewActivity target) {
        target.webView = null;
    }
}
