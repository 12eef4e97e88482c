/*
 * Hosts a shop page in a WebView and bridges it to native sharing and payment. After each page
 * load a script call reads the page's share options, and that result decides whether the share
 * button is shown. Links with two custom scheme prefixes are intercepted: one opens a WeChat share
 * panel, the other starts a payment. For a payment, parameters parsed from the link are sent to
 * the backend, and the answer is handed to WeChat or Alipay. Afterwards the result path taken from
 * the link is loaded on the shop's host: in onResume after WeChat, through a main-thread Handler
 * after Alipay, or at once when WeChat is missing, with payResultUrl, shopUrl and
 * canGetWeChatPayResult carrying that state between the steps.
 */
package com.dorlador.app.module.workbench;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.workbench.model.WeChatPayParamsModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_work_bench_wise_shop)
public class WorkBenchWiseShopActivity extends BaseActivity {
    private static final String TAG = WorkBenchWiseShopActivity.class.getSimpleName();
    private Context context;
    /**
     * Bound by the view injector; tvShare serves as the share button and stays INVISIBLE until the
     * page reports share data.
     */
    TextView tvTitle, tvShare;
    private String title;
    /**
     * Only a default: initViews replaces it with the url extra from the launching Intent before it
     * is used.
     */
    private String urlString = "http://www.shop.example/mall/dealer/FxGoods?wid=1131&dealerId=10929&order=0&desc=1&uatphone=00000000000000000000000000000000";
    /**
     * Raw string returned by the page script WiseShare.getOptions(), read as JSON text holding a
     * wxData object; null until the first page finishes loading.
     */
    private String shareShopData;
    private WebSettings mWebSettings;
    /**
     * Decoded rurl value from the last pay link, a path and query relative to the shop host; set
     * before payment starts and read whenever the result page is loaded.
     */
    private String payResultUrl = "";
    /**
     * Parsed from urlString only for its host and authority; stays null if the extra cannot be
     * parsed, and every result-page load then does nothing.
     */
    private URL shopUrl;
    WebView webView;
    @LifeCircleInject
    LoadingDialog loadingDialog;
    /**
     * Set true only after a WeChat pay request is sent, so that the next onResume loads the result
     * page; onResume always clears it.
     */
    private boolean canGetWeChatPayResult = false;

    @Override
    protected void initViews() {
        context = this;
        // The dialog stays up until the share-data script answers in getShareData, which runs
        // after a page finishes loading.
        loadingDialog.show();
        tvShare.setVisibility(View.INVISIBLE);
        title = getIntent().getStringExtra("title");
        urlString = getIntent().getStringExtra("url");
        Log.e(TAG, "onCreate: urlString=" + urlString);
        try {
            shopUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        tvTitle.setText(title);
        tvShare.setText("分享");
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share2WeChat();
            }
        });
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//开启JavaScript支持
        /**
         * 设置适应屏幕
         * 此方法是用来告诉WebView要不要按照HTML的定义来适应可视窗口的Size，如果HTML中没有设定Meta标签中关于webView的定义，
         * 设置这个属性是没有作用的。
         */
        mWebSettings.setUseWideViewPort(true);

        String ua = mWebSettings.getUserAgentString();
        // Appends the literal suffix openapp to the default user agent, with no separator in
        // between.
        mWebSettings.setUserAgentString(ua + "openapp");
        mWebSettings.setDomStorageEnabled(true);//开启DOM storage API功能

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webView.loadUrl(urlString);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onReceivedTitle: 加载完成 url=" + url);
                getShareData();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: url=" + url);
                if (url.startsWith("haleyaction://shareClick")) {
                    share2WeChat();
                } else if (url.startsWith("haleyaction://pay_event")) {
                    paresPayDataAndInvoke(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e(TAG, "onReceivedTitle: title=" + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e(TAG, "onReceivedTitle: newProgress=" + newProgress);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canGetWeChatPayResult) {
            if (payResultUrl != null && !payResultUrl.isEmpty()) {
                if (shopUrl != null && !shopUrl.getHost().isEmpty()) {
                    Log.e(TAG, "onResume: payResultUrl=" + payResultUrl);
                    Log.e(TAG, "onResume: Url=http://" + shopUrl.getHost() + payResultUrl);
                    webView.loadUrl("http://" + shopUrl.getAuthority() + payResultUrl);
                }
            }
        }
        // Cleared on every resume, so a later resume without a new pay request does not load the
        // result page again.
        canGetWeChatPayResult = false;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode);
        Log.e(TAG, "onActivityResult: resultCode=" + resultCode);
        Log.e(TAG, "onActivityResult: data=" + data);
        // Hands the result to the Umeng share API, which uses it to finish the share and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: keyCode=" + keyCode);
        Log.e(TAG, "onKeyDown: webView.canGoBack()=" + webView.canGoBack());
        // Back walks the WebView history first; only when no earlier page is left does it finish
        // the activity, and super still runs in that case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share API resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 页面加载完成后，通过JS获取分享数据存放到shareShopData中，并据此显示或隐藏分享按钮。
     */
    private void getShareData() {
        if (webView != null) {
            // evaluateJavascript delivers the script's value as JSON text on the main thread; an
            // undefined or null result arrives as the four-letter string null, which is why that
            // string also hides the button.
            webView.evaluateJavascript("javascript:WiseShare.getOptions()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    shareShopData = s;
                    Log.e(TAG, "onReceiveValue: shareShopData=" + shareShopData);
                    int visible = (TextUtils.isEmpty(shareShopData) || shareShopData.equals("null")) ? View.INVISIBLE : View.VISIBLE;
                    tvShare.setVisibility(visible);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 用来分享数据
     */
    private void share2WeChat() {
        // Does nothing until share data has been received and parsed as a JSON object; a parse
        // failure leaves obj null, so no panel opens.
        JSONObject obj = null;
        try {
            if (shareShopData != null) {
                obj = new JSONObject(shareShopData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj != null) {
            // link becomes the shared web page and imgUrl the thumbnail; title and desc are passed
            // through URL decoding, where a missing value becomes an empty string.
            JSONObject shareObject = obj.optJSONObject("wxData");
            UMImage umImage = new UMImage(context, shareObject.optString("imgUrl"));
            Log.e(TAG, "shouldOverrideUrlLoading: link=" + shareObject.optString("link"));
            Log.e(TAG, "shouldOverrideUrlLoading: shareUrl=" + shareObject.optString("imgUrl"));
            Log.e(TAG, "shouldOverrideUrlLoading: desc=" + shareObject.optString("desc"));
            UMWeb umWeb = new UMWeb(shareObject.optString("link"));
            umWeb.setTitle(urlDecode2String(shareObject.optString("title")));
            umWeb.setThumb(umImage);
            umWeb.setDescription(urlDecode2String(shareObject.optString("desc")));
            // Opens the share panel limited to WeChat chat and WeChat Moments; every outcome goes
            // to umShareListener.
            new ShareAction(this).withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .open();
        }
    }

    /**
     * 分享商品数据
     *
     * @param url
     */
    private void shareGoodsData(String url) {
        // Takes everything after the first ?, or the whole URL when there is none, since indexOf
        // returns -1 and -1 + 1 is 0. Example: x?shareTitle=A&shareUrl=B yields the map
        // {shareTitle=A, shareUrl=B}.
        String paramsString = url.substring(url.indexOf("?") + 1, url.length());
        String[] params = paramsString.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] strings = params[i].split("=");
            // Pairs whose value itself contains = split into more than two parts and are dropped
            // as well, e.g. k=a=b.
            if (strings.length == 2) {//当没有值的时候，就不加入map里了
                System.out.println(strings[0] + "" + "  " + strings[1]);
                map.put(strings[0], strings[1]);
            }
        }
        Log.e(TAG, "shareGoodsData: shareTitle=" + map.get("shareTitle"));
        Log.e(TAG, "shareGoodsData: shareContent=" + map.get("shareContent"));
        // Missing keys yield null here, while urlDecode2String turns a missing title or content
        // into an empty string.
        UMImage umImage = new UMImage(context, map.get("shareImageUrl"));
        UMWeb umWeb = new UMWeb(map.get("shareUrl"));
        umWeb.setTitle(urlDecode2String(map.get("shareTitle")));
        umWeb.setThumb(umImage);
        umWeb.setDescription(urlDecode2String(map.get("shareContent")));
        new ShareAction(this).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Turns each share outcome into a toast; errors are matched by message substrings for two
     * known cases, and any other error shows its raw message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e(TAG, "onResult: onStart=");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "onError: t=" + t);
            // The match depends on the exact message text produced by the share SDK.
            if (t.getMessage().contains("分享的链接需要以http开头")) {
                Toast.makeText(context, "分享失败，商品的链接需要以http开头", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                Toast.makeText(context, "分享失败，手机未安装微信，请安装微信后再试", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "分享失败，失败原因：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 解析支付链接中的参数，调起微信或支付宝支付
     *
     * @param url 以 haleyaction://pay_event 开头的支付链接
     */
    private void paresPayDataAndInvoke(String url) {
        // Shown while pay parameters are fetched; the backend callbacks dismiss it.
        loadingDialog.show();
        String paramsString = url.substring(url.indexOf("?") + 1, url.length());
        String[] params = paramsString.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] strings = params[i].split("=");
            if (strings.length == 2) {//当没有值的时候，就不加入map里了
                map.put(strings[0], strings[1]);
            }
        }
        //直接把这个网址取出来，拼装上Host就好
        payResultUrl = urlDecode2String(map.get("rurl"));

        // Continuing the example, decoding gives /pay?id=5&wid=7, which is split the same way into
        // mapBack {id=5, wid=7}; a missing rurl decodes to an empty string and leaves mapBack
        // empty.
        String contentBack = payResultUrl.substring(payResultUrl.indexOf("?") + 1, payResultUrl.length());
        String[] paramsBack = contentBack.split("&");
        HashMap<String, String> mapBack = new HashMap<>();
        for (int i = 0; i < paramsBack.length; i++) {
            String[] strings = paramsBack[i].split("=");
            if (strings.length == 2) {//当没有值的时候，就不加入map里了
                mapBack.put(strings[0], strings[1]);
            }
        }

        // type 1 selects WeChat and any other value Alipay; both requests send id and wid from the
        // result path, plus orderNum and amount from the link itself.
        if (map.get("type").equals("1")) {//wx pay
            // WeChat is looked up by its package name before the backend is asked, so no
            // parameters are requested when it cannot be opened.
            if (isAppInstalled("com.tencent.mm")) {
                getWXPayParams(mapBack.get("id"), map.get("orderNum"),
                        mapBack.get("wid"), map.get("amount"));
            } else {
                Toast.makeText(context, "该手机还未安装微信应用，请安装微信后再试", Toast.LENGTH_LONG).show();
                // Without WeChat the result page is loaded at once, by the same URL rule as
                // onResume.
                if (payResultUrl != null && !payResultUrl.isEmpty()) {
                    if (shopUrl != null && !shopUrl.getHost().isEmpty()) {
                        Log.e(TAG, "onResume: payResultUrl=" + payResultUrl);
                        Log.e(TAG, "onResume: Url=http://" + shopUrl.getHost() + payResultUrl);
                        webView.loadUrl("http://" + shopUrl.getAuthority() + payResultUrl);
                    }
                }
            }
        } else {//zhi fu bao
            getAliPayParams(mapBack.get("id"), map.get("orderNum"),
                    mapBack.get("wid"), map.get("amount"));
        }
    }

    /**
     * Percent-encodes src as UTF-8; returns null if the encoding is rejected.
     */
    private String encode2UrlString(String src) {
        String encodeStr = null;
        try {
            // 第一个参数：要编码的内容
            // 第二个参数：设置编码格式
            encodeStr = URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "encodedString=" + encodeStr);
        return encodeStr;
    }

    /**
     * Never returns null: a null src gives an empty string, so callers can call isEmpty or
     * substring on the result. Example: %2Fpay%3Fid%3D5 decodes to /pay?id=5.
     */
    private String urlDecode2String(String src) {
        Log.e(TAG, "urlDecode2String: s=" + src);
        String decodeStr = "";
        try {
            if (src != null) {
                decodeStr = URLDecoder.decode(src, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "decodedString=" + decodeStr);
        return decodeStr;
    }

    /**
     * 调用支付的服务获取微信支付对应的订单相关参数配置
     */
    private void getWXPayParams(String orderId, String out_trade_no, String storeId, String total_fee) {
        // Sends the order data as query parameters, with the stored token in the AccessToken
        // header; the client IP parameter is a fixed literal.
        OkHttpUtils
                .get()
                .url(ZillaApplication.getBaseUrl() + "/WxPay/GetWxOrder/GetWxOrder")
                .addHeader("AccessToken", new UserConfig(context).getToken())
                .addParams("orderId", orderId)//订单的id
                .addParams("out_trade_no", out_trade_no)//订单的order
                .addParams("storeId", storeId)
                .addParams("total_fee", total_fee)//支付的总额
                .addParams("spbill_create_ip", "127.0.0.1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: response=" + response);
                        Gson gson = new Gson();
                        CommonModel<WeChatPayParamsModel> paramsModel;
                        try {
                            paramsModel = gson.fromJson(response, new TypeToken<CommonModel<WeChatPayParamsModel>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            paramsModel = null;
                        }
                        // Unparseable JSON and an empty body both end here, since Gson returns
                        // null for empty input.
                        if (paramsModel == null) {
                            Util.toastMsg("返回的参数异常，请联系管理员");
                            loadingDialog.dismiss();
                            return;
                        }
                        int status = paramsModel.getStatus();
                        // Status 200 with content starts WeChat; 201 shows the server's message,
                        // 500 and 403 show fixed string resources, and any other status only
                        // closes the dialog.
                        if (200 == status) {
                            WeChatPayParamsModel model = paramsModel.getContent();
                            Log.e(TAG, "onResponse: model=" + model);
                            if (model != null) {
                                invokeWeChatApp(model);
                            } else {
                                Util.toastMsg("返回的参数异常，请联系管理员");
                            }
                        } else if (201 == status) {
                            Util.toastMsg(paramsModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 调用支付的服务获取支付宝支付对应的订单相关参数配置
     */
    private void getAliPayParams(String orderId, String out_trade_no, String storeId, String total_fee) {
        // Same request shape as getWXPayParams against another endpoint; here content is a single
        // string passed unchanged to the Alipay SDK as the order info.
        OkHttpUtils
                .get()
                .url(ZillaApplication.getBaseUrl() + "/WxPay/GetAliPay")
                .addHeader("AccessToken", new UserConfig(context).getToken())
                .addParams("orderId", orderId)//订单的id
                .addParams("out_trade_no", out_trade_no)//订单的order
                .addParams("storeId", storeId)
                .addParams("total_fee", total_fee)//支付的总额
                .addParams("spbill_create_ip", "127.0.0.1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: response=" + response);
                        Gson gson = new Gson();
                        CommonModel<String> paramsModel;
                        try {
                            paramsModel = gson.fromJson(response, new TypeToken<CommonModel<String>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            paramsModel = null;
                        }
                        if (paramsModel == null) {
                            Util.toastMsg("返回的参数异常，请联系管理员");
                            loadingDialog.dismiss();
                            return;
                        }
                        int status = paramsModel.getStatus();
                        if (200 == status) {
                            String model = paramsModel.getContent();
                            Log.e(TAG, "onResponse: model=" + model);
                            if (model != null && !model.isEmpty()) {
                                invokeAliPayApp(model);
                            } else {
                                Util.toastMsg("返回的参数异常，请联系管理员");
                            }
                        } else if (201 == status) {
                            Util.toastMsg(paramsModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The request is built from backend fields, except packageValue, which is a fixed literal.
     */
    private void invokeWeChatApp(WeChatPayParamsModel model) {
        IWXAPI iwxapi; //IWXAPI 是第三方app和微信通信的openapi接口
        iwxapi = WXAPIFactory.createWXAPI(this, model.getAppid()); //初始化一个WXAPI实例
        PayReq request = new PayReq(); //调起微信APP的对象
        request.appId = model.getAppid();
        request.partnerId = model.getPartnerid();
        request.prepayId = model.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNoncestr();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getSign();
        //发送支付请求
        boolean result = iwxapi.sendReq(request);
        // The flag is set even when sendReq returns false, so the next onResume loads the result
        // page either way.
        Log.e(TAG, "invokeWeChatApp: payResult=" + result);
        //如果在过程中进行了支付，就设置可以接收结果的属性
        canGetWeChatPayResult = true;
    }

    /**
     * payV2 blocks until the Alipay flow ends, which is why it runs on a new thread; true as its
     * second argument lets the SDK show its own loading indicator.
     */
    private void invokeAliPayApp(final String model) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WorkBenchWiseShopActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(model, true);
                Log.e(TAG, "invokeAliPayApp: resultStatus=" + result.get("resultStatus"));
                Log.e(TAG, "invokeAliPayApp: result=" + result.get("result"));

                if (result.get("resultStatus").equals("9000")) {
                    //支付成功
                } else {
                    //支付失败
                }
                // Only the status code travels to mHandler, which moves the follow-up onto the
                // main thread, where the WebView may be touched.
                Message msg = new Message();
                msg.obj = result.get("resultStatus");
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Built as a field initializer without a Looper argument, so it is bound to the Looper of the
     * thread that constructs the activity. It loads the result page for any message; msg.obj is
     * not read, so success and failure lead to the same page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (payResultUrl != null && !payResultUrl.isEmpty()) {
                if (shopUrl != null && !shopUrl.getHost().isEmpty()) {
                    Log.e(TAG, "onResume: payResultUrl=" + payResultUrl);
                    Log.e(TAG, "onResume: Url=http://" + shopUrl.getHost() + payResultUrl);
                    webView.loadUrl("http://" + shopUrl.getAuthority() + payResultUrl);
                }
            }
        }
    };

    /**
     * 检查指定的应用是否已安装
     *
     * @param packageName
     * @return
     */
    private boolean checkApplication(String packageName) {
        // The flag also matches packages that were uninstalled with their data kept; a null or
        // empty name is answered false without a lookup.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            Log.e(TAG, "checkApplication: info=" + info.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Any exception from the lookup, not only a missing package, counts as not installed; flags 0
     * asks for no extra package details.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }
}
