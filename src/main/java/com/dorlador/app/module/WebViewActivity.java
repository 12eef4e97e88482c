/*
 * Shows a web page whose address comes from the stored "WebBaseUrl" setting, with the saved login
 * token appended as a token query parameter. JavaScript is enabled, and pages may open windows
 * without a user gesture.
 */
package com.dorlador.app.module;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.module.workbench.UserConfig;

import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
    private static final String TAG = com.dorlador.app.module.WebViewActivity.class.getSimpleName();

    @InjectView(R.id.h5Webview)
    WebView webView;
    LoadingDialog loadingDialog;

    private TakePhotoDialog takePhotoDialog;

    private String photoPath;

    private UserConfig userConfig;


    @Override
    protected void initViews() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        userConfig = new UserConfig(this);
        // A plain WebViewClient makes links load inside this view instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // For example, a stored base B and token T load B?token=T; with no stored base the address
        // is just ?token=T.
        webView.loadUrl(SharedPreferenceService.getInstance().get("WebBaseUrl", "") + "?token="+userConfig.getToken());
    }

    @Override
    protected void initDatas() {

    }

}
