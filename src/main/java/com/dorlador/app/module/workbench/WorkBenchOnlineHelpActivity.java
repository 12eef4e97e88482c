/*
 * Shows a help page in a WebView, with JavaScript enabled and every link kept inside the view. The
 * page address is the helpUrl intent extra with the stored account appended as a mobilePhone
 * parameter. File-chooser requests from the page open system pickers through
 * startActivityForResult: 1001 serves the multi-URI callback and 1002 the older single-URI one.
 * onActivityResult hands the picked URI, or null on cancel, back to the stored callback. The back
 * key walks WebView history before closing the screen.
 */
package com.dorlador.app.module.workbench;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_work_bench_online_help)
public class WorkBenchOnlineHelpActivity extends BaseActivity {
    private static final String TAG = WorkBenchOnlineHelpActivity.class.getSimpleName();
    private Activity activity;
    private WebSettings mWebSettings;
    /**
     * The initial value is always replaced in initViews before anything loads.
     */
    private String urlString = "http://203.0.113.10:4648/mobile/Home/HomeIndex?channelid=66&mobilePhone=13800000000";

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.webView)
    WebView webView;

    /**
     * Pending chooser callbacks kept between the picker launch and onActivityResult. mUploadFile
     * pairs with request code 1002, mFilePathCallback with 1001.
     */
    ValueCallback<Uri> mUploadFile;
    ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void initViews() {
        activity = this;
        tvTitle.setText("在线帮助");

        // The extra should already contain a query string, because the account is joined with "&":
        // "page?x=1" becomes "page?x=1&mobilePhone=" plus the account. If no account is stored,
        // the value is empty.
        urlString = getIntent().getStringExtra("helpUrl");
        urlString = urlString + "&mobilePhone=" + SharedPreferenceService.getInstance().get("account", "");

        Log.e(TAG, "onCreate: urlString=" + urlString);

        mWebSettings = webView.getSettings();
        //打开JS调用
        mWebSettings.setJavaScriptEnabled(true);

        //允许JS自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webView.loadUrl(urlString);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onReceivedTitle: 开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onReceivedTitle: 加载完成了" + " url=" + url);
            }

            // Loads every navigated URL in this same WebView and returns true, so no external
            // browser is opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e(TAG, "onReceivedTitle: 标题在这里");
            }

            // Stores the callback and launches the chooser intent built from the params. If no
            // activity can handle it, the callback is cleared and false is returned, telling
            // WebView no chooser was shown. Returning true commits to calling onReceiveValue
            // later.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e(TAG, "onShowFileChooser: fileChooserParams=" + fileChooserParams.getMode());
                Log.e(TAG, "onShowFileChooser: getFilenameHint=" + fileChooserParams.getFilenameHint());
                if (mFilePathCallback != null) {
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 1001);
                } catch (ActivityNotFoundException e) {
                    mFilePathCallback = null;
                    return false;
                }

                return true;
            }

            // 旧版WebView的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mUploadFile = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "选择图片"), 1002);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode + " & resultCode=" + resultCode);
        Log.e(TAG, "onActivityResult: data=" + data);
        // A successful pick wraps the one URI from getData into an array. An OK result without
        // data delivers nothing to the callback.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri[] uris = {data.getData()};
                Log.e(TAG, "onActivityResult: uris[0]=" + uris[0]);
                mFilePathCallback.onReceiveValue(uris);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            Log.e(TAG, "onActivityResult: mFilePathCallback=" + mFilePathCallback);
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
        }

        // Same flow for the single-file callback, which receives the bare URI.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e(TAG, "onActivityResult: data.getData()=" + data.getData());
                mUploadFile.onReceiveValue(data.getData());
            }
        } else if (requestCode == 1002 && resultCode == RESULT_CANCELED) {
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
            }
        }
    }

    @Override
    protected void initDatas() {
    }

    //设置回退，覆盖默认返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When history exists, caching is switched off, the view steps back one page, and the key
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack(); //goBack()表示返回WebView的上一页面

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            //关闭当前页面
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
