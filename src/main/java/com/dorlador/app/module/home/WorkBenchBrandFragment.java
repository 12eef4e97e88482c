/*
 * Loads the list of company brands for the signed-in user and opens the chosen brand's workbench.
 * If WorkBenchTabActivity.mobile is set, initDatas first signs that mobile in and stores the token
 * in UserConfig, then fetches the brands; otherwise it fetches at once with the stored token. The
 * brand response fills the list and may auto-open a brand matching the saved "isgId". openDetails
 * either launches the details screen directly or, for core brands, points the shared
 * ZillaApi.NormalRestAdapter at the brand's API, logs in there, and saves token, role and store
 * data to preferences. The selected brand, the progress dialog and baseUrl are fields shared
 * across these asynchronous callbacks.
 */
package com.dorlador.app.module.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.Util.RetrofitUtil;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.PositionModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.service.LoginService;
import com.dorlador.app.module.workbench.UserConfig;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;
import com.dorlador.app.module.workbench.adapter.WorkBenchBrandAdapter;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.common.util.Md5;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.fragment_tab_work_bench_brand)
public class WorkBenchBrandFragment extends BaseFragment {
    private static final String TAG = WorkBenchBrandFragment.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_back_title)
    TextView tool_back_title;
    @InjectView(R.id.toolbar_back_image)
    ImageView backImage;
    /**
     * Set in initViews; initDatas and all network callbacks use it, so initViews must run first.
     */
    private Context context;
    /**
     * Reassigned to the server's list on a successful fetch, so the adapter is rebuilt whenever
     * that happens; item clicks index into whichever list is current.
     */
    private List<WorkBenchBrandModel> workBenchModels = new ArrayList<>();
    private WorkBenchBrandAdapter adapter;
    /**
     * One dialog shared by the sign-in, brand-fetch and brand-login calls; every callback
     * dismisses it if present, whether the call succeeded or failed.
     */
    private ProgressDialog proDia;
    private boolean isAutoOpen = false;

    private String baseUrl;
    /**
     * The brand that openDetails acts on, set by an item click, by a single-brand result or by an
     * auto-open match; login reads it again in its callback.
     */
    private WorkBenchBrandModel workBenchBrandModel;
    private UserConfig userConfig;


    @Override
    protected void initViews() {
        // The back title and back image both close the hosting activity.
        this.context = getActivity();
        tvTitle.setText(R.string.app_name);
        tool_back_title.setOnClickListener(l -> getActivity().finish());
        backImage.setOnClickListener(l -> getActivity().finish());
        userConfig = new UserConfig(context);
        adapter = new WorkBenchBrandAdapter(context, workBenchModels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                workBenchBrandModel = workBenchModels.get(position);
                openDetails();
            }
        });
    }

    /**
     * Signs in with the mobile from WorkBenchTabActivity; the sign is the MD5 of that mobile
     * followed by "Android". The account is saved to UserConfig before the request, so openDetails
     * can read it later.
     */
    private void getLogin() {
        Md5 md5 = new Md5();
        userConfig.setAccount(WorkBenchTabActivity.mobile);
        //登录地址
        String url = ZillaApplication.getBaseUrl() + "/Authorize/SignIn";

        OkHttpUtils.post()
        .url(url)
        .addParams
        ("Account", WorkBenchTabActivity.mobile)
        .addParams("sign", md5.getMD5ofStr(WorkBenchTabActivity.mobile + "Android"))
        .addParams("LoginFromType", "Android")
        .addParams("MobeilType", Build.MANUFACTURER + "_" + URLDecoder.decode(Build.MODEL))//手机类型
        .addParams("IMEI", MyUtils.getSerialNumber())//唯一标示符
        .addParams("APPVersion", MyUtils.getVersionName(context))//应用版本号
        .build()
        .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                Log.e(TAG, "onResponse: response received");
                Gson gson = new Gson();
                Type userCommonModel = new TypeToken<CommonModel<PositionModel>>() {
                }.getType();
                // Status codes other than 200, 201, 500 and 403 produce no message at all.
                CommonModel<PositionModel> userCommModel = gson.fromJson(response, userCommonModel);
                int status = userCommModel.getStatus();
                // The token must be saved before getWorkBenchBrands runs, because that method
                // reads it back from a fresh UserConfig for its header.
                if (200 == status) {
                    PositionModel positionModel = userCommModel.getContent();
                    String accessToken = positionModel.getAccessToken();
                    userConfig.setID(positionModel.getCurrentUserId());
                    userConfig.setUniqueId(positionModel.getUniqueId());
                    userConfig.setToken(accessToken);
                    userConfig.setUserName(positionModel.getUserName());
                    userConfig.setUserPhone(positionModel.getUserMobile());
                    CrashReport.setUserId(WorkBenchTabActivity.mobile);
                    getWorkBenchBrands();
                } else if (201 == status) {
                    Util.toastMsg(userCommModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                Log.e(TAG, "onError: e=" + e);
                // Errors are told apart only by the text of the exception; any other error is just
                // logged.
                if (e.toString().contains("Failed to connect to")) {
                    Util.toastMsg("服务器连接失败，请检查网络设置");
                } else if (e.toString().contains("500")) {
                    Util.toastMsg("服务器连接失败，请稍后再试");
                }
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Shown until the first response; getLogin dismisses it, and if the brand fetch follows,
        // that callback dismisses it again without harm.
        proDia = new ProgressDialog(context);
        proDia.setTitle("温馨提示");
        proDia.setMessage("正在获取数据......");
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
        if (null != WorkBenchTabActivity.mobile) {
            getLogin();
        } else {
            // With no mobile there is no sign-in step, so the fetch relies on a token already
            // stored in UserConfig, and the back title text is cleared.
            getWorkBenchBrands();
            tool_back_title.setText("");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported with the same TAG, so these two calls mark one visit to
        // this screen.
        StatService.onPageStart(context, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, TAG);
    }

    /**
     * Fetches the brand list with the stored AccessToken header. On status 200 it shows the brands
     * and may open one without a tap, depending on the list size and the "isAutoOpen" and "isgId"
     * preferences.
     */
    private void getWorkBenchBrands() {
        String url = ZillaApplication.getBaseUrl() + "/CompanyBrand/GetCompanyBrandList";
        OkHttpUtils.get()
        .url(url)
        .addHeader("AccessToken", new UserConfig(context).getToken())
        .build()
        .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                // Cleared before parsing; the status branch below then replaces the field with the
                // server list, or leaves it cleared on other statuses.
                workBenchModels.clear();
                Gson gson = new Gson();
                Type userCommonModel = new TypeToken<CommonModel<List<WorkBenchBrandModel>>>() {
                }.getType();
                CommonModel<List<WorkBenchBrandModel>> listCommonModel = gson.fromJson(response, userCommonModel);
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    workBenchModels = listCommonModel.getContent();
                    // Both preferences are read on every response, so a change to them takes
                    // effect on the next fetch.
                    isAutoOpen = SharedPreferenceService.getInstance().get("isAutoOpen", false);
                    String isgId = SharedPreferenceService.getInstance().get("isgId", "");
                    if (workBenchModels == null || workBenchModels.size() == 0) {
                        Util.toastMsg("品牌数据为空，请联系管理员");
                    } else {
                        // A single brand is shown and, when auto-open is off, opened straight
                        // away; with auto-open on, it opens only if its code matches isgId.
                        if (workBenchModels.size() == 1) {
                            // The adapter was built over the old list object, so a new one is
                            // needed to show the replaced list.
                            adapter = new WorkBenchBrandAdapter(context, workBenchModels);
                            listView.setAdapter(adapter);

                            if (isAutoOpen) {
                                if (isgId == null || isgId.equals("")) {
                                    Util.toastMsg("品牌标示码为空，无法自动跳转，请手动选择品牌");
                                } else {
                                    workBenchBrandModel = workBenchModels.get(0);
                                    // Matching ignores case, so an isgId of "abc" opens a brand
                                    // whose code is "ABC"; a null code never matches.
                                    if (workBenchBrandModel.getIshanggangCode() != null && workBenchBrandModel.getIshanggangCode().equalsIgnoreCase(isgId)) {
                                        openDetails();
                                    } else {
                                        Util.toastMsg("未找到对应的品牌，请手动选择品牌或者联系管理员");
                                    }
                                }
                            } else {
                                workBenchBrandModel = workBenchModels.get(0);
                                openDetails();
                            }
                        } else {

                            adapter = new WorkBenchBrandAdapter(context, workBenchModels);
                            listView.setAdapter(adapter);
                            // With several brands and auto-open off, nothing opens and the user
                            // picks from the list.
                            if (isAutoOpen) {
                                if (isgId == null || isgId.equals("")) {
                                    Util.toastMsg("品牌标示码为空，无法自动跳转，请手动选择品牌");
                                } else {
                                    for (WorkBenchBrandModel workBenchModel : workBenchModels) {
                                        Log.e(TAG, "onResponse: workBenchModel.getIshanggangCode()=" + workBenchModel.getIshanggangCode());
                                        if (workBenchModel.getIshanggangCode() != null && workBenchModel.getIshanggangCode().equalsIgnoreCase(isgId)) {
                                            workBenchBrandModel = workBenchModel;
                                            openDetails();
                                            // Returning stops at the first matching brand and also
                                            // skips the not-found message below.
                                            return;
                                        }
                                    }
                                    Util.toastMsg("未找到对应的品牌，请手动选择品牌或者联系管理员");
                                }
                            }
                        }
                    }

                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                if (e.toString().contains("Failed to connect to")) {
                    Util.toastMsg("服务器连接失败，请检查网络设置");
                }
                e.printStackTrace();
            }
        });
    }


    private void openDetails() {
        // Callers run inside network callbacks and item clicks, when the fragment may already be
        // detached; without an activity there is nothing to start or finish.
        if (getActivity() == null) return;
        // Core brands need a second login against their own API before the details screen; other
        // brands open at once with "hasCore" false.
        if (workBenchBrandModel.isCore()) {
            proDia = new ProgressDialog(context);
            proDia.setTitle(R.string.submittingdata);
            proDia.setMessage(getString(R.string.pleasewait));
            proDia.onStart();
            proDia.setCanceledOnTouchOutside(false);
            proDia.show();
            // For an api url "X" this gives "X/api", which is saved as "brandUrl" and reused by
            // setHttpRequestToken.
            baseUrl = workBenchBrandModel.getApiUrl() + "/api";
            SharedPreferenceService.getInstance().put("brandUrl", baseUrl);
            SharedPreferenceService.getInstance().put("brandCode", workBenchBrandModel.getCode());
            // The adapter is replaced before login, because login builds its service from
            // ZillaApi.NormalRestAdapter; at this point the interceptor adds no headers, as no
            // token exists yet.
            ZillaApi.NormalRestAdapter = RetrofitUtil.getMyRestAdapter(baseUrl, new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {

                }
            });
            login(userConfig.getAccount(), userConfig.getPassword(), "Android", MyUtils.getVersionName(context));

        } else {
            Intent intent = new Intent();
            intent.setClass(context, WorkBenchBrandDetailsActivity.class);
            intent.putExtra("workBenchBrandModel", workBenchBrandModel);
            intent.putExtra("hasCore", false);
            startActivity(intent);
            // The hosting activity is closed only on the path that began with the mobile sign-in.
            if (WorkBenchTabActivity.mobile != null) {
                getActivity().finish();
            }

        }
    }

    /**
     * Replaces the shared adapter with one that adds token and store headers to every request made
     * through it. User-Agent and StoreId are read from preferences per request, so a store saved
     * later is sent without rebuilding; storeId is only the fallback when no "StoreId" preference
     * exists.
     */
    private void setHttpRequestToken(final String token, final String storeId) {
        ZillaApi.NormalRestAdapter = RetrofitUtil.getMyRestAdapter(baseUrl, new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                String userAgent = SharedPreferenceService.getInstance().get("userAgent", "");
                if (!TextUtils.isEmpty(userAgent)) {
                    request.addHeader("User-Agent", userAgent);
                }
                request.addHeader("AccessToken", token);
                request.addHeader("StoreId", SharedPreferenceService.getInstance().get("StoreId", storeId));
            }
        });
    }

    /**
     * 登录接口
     */
    private void login(String Account, String Password, String loginFromType, String APPVersion) {

        // Uses whatever adapter openDetails installed, so the login goes to the selected brand's
        // API.
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        String mobileType = Build.MANUFACTURER + "_" + URLDecoder.decode(Build.MODEL);
        service.LoginAccount(Account, Password, loginFromType, APPVersion, mobileType, MyUtils.getSerialNumber(), new Callback<CommonModel<PositionModel>>() {

            @Override
            public void success(CommonModel<PositionModel> stringCommonModel, Response response) {

                if (proDia != null) {
                    proDia.dismiss();
                }

                Log.e(TAG, "success: status=" + stringCommonModel.getStatus());

                int status = stringCommonModel.getStatus();
                if (200 == status) {
                    Log.e(TAG, "success: workBenchBrandModel.getName()=" + workBenchBrandModel.getName());
                    // Statistics are tagged with the brand name as channel before they are
                    // started.
                    StatService.setAppChannel(context, workBenchBrandModel.getName(), true);
                    StatService.start(context);
                    PositionModel positionModel = stringCommonModel.getContent();
                    String accessToken = positionModel.getAccessToken();

                    String roleTypeCode = positionModel.getRoleType();
                    // The role type goes both into a process-wide constant and into preferences,
                    // so later screens can read it either way.
                    AppConstant.POSITIONTYPE_CURRENT = roleTypeCode;
                    SharedPreferenceService.getInstance().put("roleTypeCode", roleTypeCode);
                    SharedPreferenceService.getInstance().put("username", Account);
                    SharedPreferenceService.getInstance().put("token", accessToken);
                    // Installed before the next screen starts, so its requests already carry the
                    // new token.
                    setHttpRequestToken(accessToken, positionModel.getStoreId());
                    SharedPreferenceService.getInstance().put("PromoterUserId", positionModel.getCurrentUserId());
                    SharedPreferenceService.getInstance().put("UserName", positionModel.getUserName());

                    Intent intent = new Intent();

                    // A value of 0 means the login returned one store: it is saved and the details
                    // screen opens. Any other value sends the user to StoreListActivity to choose
                    // a store.
                    if (positionModel.getIsStoreChose() == 0) {
                        SharedPreferenceService.getInstance().put("StoreId", positionModel.getStoreId());
                        SharedPreferenceService.getInstance().put("StoreName", positionModel.getStoreName());
                        SharedPreferenceService.getInstance().put("StoreAddress", positionModel.getStoreAddress());
                        intent.setClass(context, WorkBenchBrandDetailsActivity.class);
                    } else {
                        intent.setClass(context, StoreListActivity.class);
                        intent.putExtra("fromLogin", true);
                    }
                    intent.putExtra("workBenchBrandModel", workBenchBrandModel);
                    intent.putExtra("hasCore", true);
                    // The callback can arrive after the fragment has detached; the data is still
                    // saved, but no screen is started.
                    if (getActivity() == null) return;
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(stringCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (proDia != null) {
                    proDia.dismiss();
                }
                // The error message is shown to the user, then the error is handed to
                // ZillaApi.dealNetError for its own handling.
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

}
