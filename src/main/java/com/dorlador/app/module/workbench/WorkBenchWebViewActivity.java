/*
 * Shows a web page inside the brand workbench: initViews sets the toolbar title from the "title"
 * extra and prepares the WebView, initDatas loads the "url" extra, and the back key steps back
 * through page history before it leaves the screen.
 */
package com.dorlador.app.module.workbench;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import zilla.libcore.ui.InjectLayout;

/**
 * An H5 module of the brand workbench: shows the page of extra "url" under the title "title".
 */
@InjectLayout(R.layout.activity_work_bench_web_view)
public class WorkBenchWebViewActivity extends BaseActivity {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps the links the user follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initDatas() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only reaches the activity once the WebView has no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
