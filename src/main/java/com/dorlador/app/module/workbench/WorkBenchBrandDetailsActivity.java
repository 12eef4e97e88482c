/*
 * Shows one brand's workbench: the user's name, number and position, a theme image, up to five
 * shortcut buttons and a four-column grid of tiles grouped under headers. initViews reads the
 * brand model from the launching intent and wires the views and the tile click handler. initDatas
 * then starts asynchronous requests whose callbacks fill shared fields such as userModel, userInfo
 * and wiseShopUrl, and append sections to brandSections, the list the adapter draws. When in-app
 * menus are fetched by getModelInApp, they come before the brand components from getBrandAssem,
 * because getModelInApp calls getBrandAssem only after its own response or failure. A tap can open
 * a native screen chosen by menu id, a web page, an embedded web app, another installed app or a
 * browser download, and the click handler keeps a per-tile opened flag in preferences.
 */
package com.dorlador.app.module.workbench;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.Util.DisplayUtil;
import com.dorlador.app.Util.JsonUtil;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.PositionModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.WebViewActivity;
import com.dorlador.app.module.dudaoac.BlackGoodsAllocateActivity;
import com.dorlador.app.module.dudaoac.PriceSearchStoreSelectActivity;
import com.dorlador.app.module.dudaoac.QuestionnaireQueryActivity;
import com.dorlador.app.module.dudaoac.SalesCommitListActivity;
import com.dorlador.app.module.dudaoac.SalesReachedCheckActivity;
import com.dorlador.app.module.dudaoac.SalesReachedCheckBrandActivity;
import com.dorlador.app.module.dudaoac.ShopSoldActivity;
import com.dorlador.app.module.dudaoac.StockOutQueryActivity;
import com.dorlador.app.module.dudaoac.StockSearchStoreSelectActivity;
import com.dorlador.app.module.dudaoac.StoreVisitActivity;
import com.dorlador.app.module.dudaoac.VerificationAttendanceActivity;
import com.dorlador.app.module.dudaoac.VerificationLeavePostActivity;
import com.dorlador.app.module.dudaoac.VerificationScheduleStoresActivity;
import com.dorlador.app.module.dudaoac.data.SalesSelectStoreActivity;
import com.dorlador.app.module.dudaoac.data.SingleStoreSelectActivity;
import com.dorlador.app.module.dudaoac.data.StoreSearchSelectActivity;
import com.dorlador.app.module.dudaoac.data.WeeklySalesSelectStoreActivity;
import com.dorlador.app.module.home.StoreListActivity;
import com.dorlador.app.module.home.model.MenuContentModel;
import com.dorlador.app.module.home.model.MenuModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.sales.AttendanceNewActivity;
import com.dorlador.app.module.sales.AttendanceRecordsActivity;
import com.dorlador.app.module.sales.DailyTaskActivity;
import com.dorlador.app.module.sales.ExpenseListActivity;
import com.dorlador.app.module.sales.ExpenseReportActivity;
import com.dorlador.app.module.sales.IntegralManagerActivity;
import com.dorlador.app.module.sales.LiGangActivity;
import com.dorlador.app.module.sales.OverTimeActivity;
import com.dorlador.app.module.sales.ScheduleActivity;
import com.dorlador.app.module.sales.UserVisitCheckActivity;
import com.dorlador.app.module.sales.VacationActivity;
import com.dorlador.app.module.sales.WillExpireListActivity;
import com.dorlador.app.module.salesac.work.ProcurementSalesListActivity;
import com.dorlador.app.module.salesac.work.SalesGiftUseReportActivity;
import com.dorlador.app.module.salesac.work.SalesShelfReportActivity;
import com.dorlador.app.module.salesac.work.SubBrandPosActivity;
import com.dorlador.app.module.salesac.work.SubBrandPriceActivity;
import com.dorlador.app.module.salesac.work.SubBrandRetailActivity;
import com.dorlador.app.module.salesac.work.SubBrandRowActivity;
import com.dorlador.app.module.salesac.work.SubBrandSalesActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockOutActivity;
import com.dorlador.app.module.salesac.work.SubBrandWeeklySalesActivity;
import com.dorlador.app.module.salesac.work.WagesActivity;
import com.dorlador.app.module.workbench.adapter.WorkBenchBrandModuleAdapter;
import com.dorlador.app.module.workbench.model.WorkBenchBrandAssemModel;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;
import com.dorlador.app.module.workbench.model.WorkBenchBrandSection;
import com.dorlador.app.module.workbench.model.WorkBenchMenuModel;
import com.dorlador.app.module.workbench.model.WorkBenchUserModel;
import com.dorlador.app.widget.view.RoundImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.joda.time.DateTime;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_work_bench_brand_details)
public class WorkBenchBrandDetailsActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = WorkBenchBrandDetailsActivity.class.getSimpleName();
    /**
     * Compared ignoring case against a component's assemSign and the saved auto-open code, and
     * compared exactly in getBrandAssem, to route a tile to the embedded web app of type iCheck.
     */
    private static final String SIGN_ICHECK = "icheck";
    /**
     * Package-private so WorkBenchBrandDetailsActivity$$ViewInjector can assign these eleven views
     * by resource id. Its reset sets them back to null, so they can only be used between injection
     * and reset.
     */
    TextView tvTitle;
    TextView tvUserName;
    TextView tvUserNo;
    TextView tvUserPosition;
    RoundImageView imgIcon;
    TextView tvOnlineHelp;
    TextView tvMsgCenter;
    TextView tvManager;
    TextView tvOnlineShop;
    TextView tvSwitchBrand;
    RecyclerView recyclerView;

    /**
     * The activity itself, kept for building intents, dialogs and package-manager lookups inside
     * the anonymous callbacks.
     */
    private Context context;
    private WorkBenchBrandModuleAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so sections are added or removed here in
     * place and then announced with notifyDataSetChanged or notifyItemChanged. A click position is
     * used directly as an index into this list, which interleaves header sections and tile
     * sections.
     */
    private List<WorkBenchBrandSection> brandSections = new ArrayList<>();
    /**
     * Both are set by getModelInApp from the menu group whose type name contains 其它. getBrandAssem
     * removes that header when this group's menus and the brand component list are both empty, so
     * no empty heading is left in the grid.
     */
    private List<MenuModel> otherModels;
    private WorkBenchBrandSection otherTypeSection;

    /**
     * Created and shown only by getBrandAssem. Every request callback dismisses it when it exists,
     * because any of the concurrent requests may finish first.
     */
    private ProgressDialog proDia;

    private WorkBenchBrandModel workBenchBrandModel;
    private WorkBenchUserModel userModel;
    /**
     * Read from the hasCore intent extra. Together with isISGOpen it decides in initDatas whether
     * in-app menus are fetched before the brand components or skipped.
     */
    private boolean hasCore = false;
    /**
     * Marks that getLogin has signed in successfully.
     */
    private boolean isISGOpen = false;
    private UserConfig userConfig;
    private String helpUrl = "";
    /**
     * Filled by getOnlineShopUrl on a 200 status. Until then it stays empty, and the shop button
     * shows its address-error toast.
     */
    private String wiseShopUrl = "";
    private String companyBrandId = "";
    private String themePhotoPath = "";
    /**
     * JSON passed to SDK_WebApp as the userInfo extra. getBrandAssem serializes it from userModel
     * for the ubaby component, and it is replaced by a fixed eid object right before each iCheck
     * launch.
     */
    private String userInfo = "";
    /**
     * Public static copy of the current brand's code, overwritten each time initViews runs.
     */
    public static String Code = "";


    @Override
    protected void initViews() {
        // Reads the launching extras and brand model, sizes and shows the shortcut buttons, and
        // wires the grid and its click handler. initDatas then loads the data that fills them.
        context = this;
        userConfig = new UserConfig(context);
        // hasCore defaults to false when the extra is absent. The brand model supplies the code,
        // help link, theme image, company brand id, title, report and message links, and the value
        // that decides whether the shop button is shown.
        hasCore = getIntent().getBooleanExtra("hasCore", false);
        this.workBenchBrandModel = (WorkBenchBrandModel) getIntent().getSerializableExtra("workBenchBrandModel");
        Code = workBenchBrandModel.getCode();
        if(workBenchBrandModel == null){
            getLogin();
        }
        // The help link is checked as a URL only when the help button is tapped.
        this.helpUrl = workBenchBrandModel.getHelpId();
        themePhotoPath = workBenchBrandModel.getTheme_photo();

        // Converted to text because every request sends it as a query parameter.
        this.companyBrandId = String.valueOf(workBenchBrandModel.getCompanyBrandId());
        userConfig.setThemePhotoPath(themePhotoPath);
        float density = DisplayUtil.getMobileDensity(context);
        // Splits the screen width, less 16 density-scaled units of padding, into four equal button
        // widths. For a width of 1080 at density 3.0: 16 × 3 = 48, and (1080 − 48) / 4 = 258; the
        // int cast truncates any fraction.
        int width = (int) ((DisplayUtil.getMobileWidth(context) - 16 * density) / 4);
        tvOnlineHelp.setWidth(width);
        tvMsgCenter.setWidth(width);
        tvManager.setWidth(width);
        tvOnlineShop.setWidth(width);
        tvSwitchBrand.setWidth(width);
        // The report button is shown only when the manage URL is non-empty, and the shop button
        // only when getWise is non-empty. The shop button itself opens wiseShopUrl, which comes
        // from a separate request, not from getWise.
        if(workBenchBrandModel.getManageUrl() != null && !workBenchBrandModel.getManageUrl().isEmpty()){
            tvManager.setVisibility(View.VISIBLE);
        }else {
            tvManager.setVisibility(View.GONE);
        }
        if(workBenchBrandModel.getWise() != null && !workBenchBrandModel.getWise().isEmpty()){
            tvOnlineShop.setVisibility(View.VISIBLE);
        }else {
            tvOnlineShop.setVisibility(View.GONE);
        }
        tvTitle.setText(workBenchBrandModel.getName());
        Log.e(TAG, "initViews: userConfig.getUserName()="+userConfig.getUserName());
        tvUserName.setText(userConfig.getUserName());

        // All five shortcut buttons share onClick, which switches on the view id.
        tvSwitchBrand.setOnClickListener(this);
        tvMsgCenter.setOnClickListener(this);
        tvOnlineHelp.setOnClickListener(this);
        tvManager.setOnClickListener(this);
        tvOnlineShop.setOnClickListener(this);
        // Four tiles per grid row. setHasFixedSize tells RecyclerView that changes to its items
        // never change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter draws brandSections with one layout for tiles and another for section
        // headers.
        adapter = new WorkBenchBrandModuleAdapter(this, R.layout.item_workbench_brand_module, R.layout.item_workbench_brand_module_header, brandSections);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: position="+position);
                // The position is used as a direct index into brandSections. Header sections are
                // ignored, so only tiles react to a tap.
                WorkBenchBrandSection section = brandSections.get(position);
                Log.e(TAG, "onItemClick: section="+section.isHeader);
                if(!section.isHeader){
                    WorkBenchMenuModel model = section.t;
                    // A tile whose resources are still downloading only shows a wait toast and
                    // opens nothing.
                    if(model.isDownloading()){
                        Util.toastMsg("资源下载中，请稍等...");
                    }else {
                        // Assembly type 2000100 marks a web component: its downloadAddress is the
                        // page to open. That address must match Patterns.WEB_URL; otherwise an
                        // address-error toast is shown and nothing is recorded.
                        if(model.getAssemType() != null && model.getAssemType().equals("2000100")){
                            if(model.getDownloadAddress() != null && Patterns.WEB_URL.matcher(model.getDownloadAddress()).matches()){
                                // A sign containing dashboard opens the dashboard screen with only
                                // a title and URL. Any other web component opens the workbench web
                                // view, which also receives the brand model.
                                if(model.getAssemSign() != null && model.getAssemSign().contains("dashboard")){
                                    Intent intent = new Intent(context, WorkBenchDashBoardActivity.class);
                                    intent.putExtra("title", model.getMenuName());
                                    intent.putExtra("url", model.getDownloadAddress());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(context, WorkBenchWebViewActivity.class);
                                    intent.putExtra("workBenchBrandModel", workBenchBrandModel);
                                    intent.putExtra("title", model.getMenuName());
                                    intent.putExtra("url", model.getDownloadAddress());
                                    startActivity(intent);
                                }
                                // Records the open under the key hasOpen_ plus the tile id, for
                                // example hasOpen_12, so getModelInApp and getBrandAssem restore
                                // the flag on the next load. notifyItemChanged redraws only this
                                // tile.
                                SharedPreferenceService.getInstance().put("hasOpen_" + model.getId(), true);
                                model.setHasOpened(true);
                                adapter.notifyItemChanged(position);
                            }else {
                                Util.toastMsg("地址有误");
                            }
                        }else {
                            // In-app tiles are marked opened before anything launches, so the flag
                            // is saved even when a missing URL below stops the launch.
                            if(model.isInApp()){
                                SharedPreferenceService.getInstance().put("hasOpen_" + model.getId(), true);
                                model.setHasOpened(true);
                                adapter.notifyItemChanged(position);
                                if(model.getAssemSign() != null && !model.getAssemSign().equals("")){
                                    Intent intent;
                                    // ubaby needs both the server URL and the image server URL,
                                    // which getBrandAssem copies into userModel; each missing one
                                    // gets its own toast naming the tile. A non-empty sign that
                                    // matches neither ubaby nor icheck opens nothing.
                                    if(model.getAssemSign().equalsIgnoreCase(SIGN_UBABY)){
                                        Log.e(TAG, "onItemClick: model.getMenuName()="+model.getMenuName());
                                        if(userModel != null && userModel.getServerUrl() != null && !userModel.getServerUrl().isEmpty()){
                                            if(userModel.getImgServerUrl() != null && !userModel.getImgServerUrl().isEmpty()){
                                                // The embedded web app receives the type extra, baby
                                                // here, and the userInfo JSON prepared in
                                                // getBrandAssem.
                                                intent = new Intent(context, SDK_WebApp.class);
                                                intent.putExtra("type", "baby");
                                                intent.putExtra("userInfo", userInfo);
                                                startActivity(intent);
                                            }else {
                                                Util.toastMsg(model.getMenuName() + "图片接口地址为空，请联系管理员");
                                            }
                                        }else {
                                            Util.toastMsg(model.getMenuName() + "服务器接口地址为空，请联系管理员");
                                        }
                                    }
                                    // iCheck launches with a fixed userInfo object, overwriting
                                    // whatever getBrandAssem serialized for ubaby.
                                    if(model.getAssemSign().equalsIgnoreCase(SIGN_ICHECK)){
                                        Intent intentCheck = new Intent(context, SDK_WebApp.class);
                                        intentCheck.putExtra("type", "iCheck");
                                        userInfo = "{\"eid\":1001}";
                                        intentCheck.putExtra("userInfo", userInfo);
                                        startActivity(intentCheck);
                                    }
                                }else {
                                    // Tiles whose sign is null or empty go through
                                    // startIntentOfApp, which picks either a web page or a native
                                    // screen.
                                    startIntentOfApp(model);
                                }
                            }else {
                                // External apps: hasDownload, set from the install check in
                                // getBrandAssem, decides between launching the app by its Android
                                // package key and opening its download address in a browser.
                                if(model.isHasDownload()){
                                    openAppByPackageName(model.getAndroidKey());
                                    SharedPreferenceService.getInstance().put("hasOpen_" + model.getId(), true);
                                    model.setHasOpened(true);
                                    adapter.notifyItemChanged(position);
                                }else {
                                    Log.e(TAG, "onClick: model.getDownloadAddress()="+model.getDownloadAddress());
                                    // An empty or null download address gets its own toast. A
                                    // non-empty address is still checked as a URL in
                                    // openDownloadIntent.
                                    if(model.getDownloadAddress() == null || "".equals(model.getDownloadAddress())){
                                        Util.toastMsg("下载地址为空，请联系管理员");
                                    }else {
                                        openDownloadIntent(model);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        // Starts these requests in this order without waiting for any of them: web base URL and
        // unread count, theme image, user info, shop URL, then the tile lists. Each callback
        // updates shared fields or views on its own schedule.
        getWebBaseUrl();
        Log.e(TAG, "initDatas: themPath="+themePhotoPath);
        // Glide decodes the theme image as a Bitmap and hands it to onResourceReady, which sets it
        // on imgIcon.
        Glide.with(context).load(themePhotoPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //处理返回的图片，使用setImageBitmap方式加载图片到ImageView控件
                imgIcon.setImageBitmap(resource);
            }
        });

        // Both requests send companyBrandId and the current token. Their results land in userModel
        // and wiseShopUrl whenever they arrive, independent of the tile requests.
        getUserInfoOfBrand(companyBrandId);
        getOnlineShopUrl(companyBrandId);

        Log.e(TAG, "initViews: hasCore="+hasCore);
        // Without core menus and outside the post-login path, only brand components are fetched.
        // Otherwise getModelInApp loads the in-app menus first and then chains to getBrandAssem,
        // so those headers and tiles come before the components in the grid.
        if(!hasCore && isISGOpen == false){
            getBrandAssem(companyBrandId);
        }else {
            getModelInApp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The switch-brand button only shows a not-yet-available toast.
            case R.id.tv_details_switch_brand:
                //切换品牌
                Util.toastMsg("此功能正在开发中");
                break;
            case R.id.tv_details_report_manage:
                //管理报表
                Log.e(TAG, "onClick: workBenchBrandModel.getManageUrl()="+workBenchBrandModel.getManageUrl());
                // The manage URL must match Patterns.WEB_URL before the dashboard screen opens
                // with a fixed report title.
                if(workBenchBrandModel.getManageUrl() == null || !Patterns.WEB_URL.matcher(workBenchBrandModel.getManageUrl()).matches()){
                    Util.toastMsg("管理报表的url地址有误，请联系管理员");
                }else {
                    Intent intentReport = new Intent(context, WorkBenchDashBoardActivity.class);
                    intentReport.putExtra("title", "管理报表");
                    intentReport.putExtra("url", workBenchBrandModel.getManageUrl());
                    startActivity(intentReport);
                }
                break;
            case R.id.tv_details_online_shop:
                //wise商城
                if(wiseShopUrl == null || wiseShopUrl.isEmpty()){
                    Util.toastMsg("wise商城的url地址有误，请联系管理员");
                }else {
                    Intent intentReport = new Intent(context, WorkBenchWiseShopActivity.class);
                    intentReport.putExtra("title", "wise商城");
                    intentReport.putExtra("url", wiseShopUrl);
                    startActivity(intentReport);
                }
                break;
            case R.id.tv_details_online_help:
                //在线帮助
                Log.e(TAG, "onClick: helpUrl="+helpUrl);
                // An empty help link and a malformed one show different toasts. Only a link
                // matching Patterns.WEB_URL opens the help screen.
                if(helpUrl == null || helpUrl.isEmpty()){
                    Util.toastMsg("在线帮助url为空，请联系管理员");
                }else {
                    if(!Patterns.WEB_URL.matcher(helpUrl).matches()){
                        Util.toastMsg("在线帮助的url地址有误，请联系管理员");
                    }else {
                        Intent intent = new Intent(context, WorkBenchOnlineHelpActivity.class);
                        intent.putExtra("helpUrl", helpUrl);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_details_msg_center:
                //消息中心
                Log.e(TAG, "onClick: workBenchBrandModel.getMsgUrl()="+workBenchBrandModel.getMsgUrl());
                // Any non-empty message URL opens the dashboard screen, with no URL format check.
                // Otherwise a no-new-messages toast is shown.
                if(workBenchBrandModel.getMsgUrl() != null &&!workBenchBrandModel.getMsgUrl().isEmpty()){
                    Intent intent = new Intent(context, WorkBenchDashBoardActivity.class);
                    intent.putExtra("title", "我的消息");
                    intent.putExtra("url", workBenchBrandModel.getMsgUrl());
                    startActivity(intent);
                }else {
                    Util.toastMsg("暂无新消息");
                }
                break;
            default:
                break;
        }
    }

    //UBaby
    private static final String SIGN_UBABY = "ubaby";
    /**
     * Signs in again with the account and password stored under isgAccount and isgPassword,
     * sending the device maker and model, serial number and app version. On a 200 status it copies
     * the returned user id, unique id, token, name and phone into userConfig, so every later
     * request uses the new token.
     */
    private void getLogin() {
        OkHttpUtils
                .post()
                .url(ZillaApplication.getBaseUrl() + "/Authorize/SignIn")
                .addParams("Account", SharedPreferenceService.getInstance().get("isgAccount", ""))
                .addParams("Password", SharedPreferenceService.getInstance().get("isgPassword", ""))
                .addParams("LoginFromType", "Android")
                .addParams("MobeilType", Build.MANUFACTURER + "_" + URLDecoder.decode(Build.MODEL))
                .addParams("IMEI", MyUtils.getSerialNumber())
                .addParams("APPVersion", MyUtils.getVersionName(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (proDia != null) {
                            proDia.dismiss();
                        }

                        Log.e(TAG, "onError: e=" + e);
                        // Errors are sorted by the exception's text: a connect failure and a text
                        // containing 500 get different toasts. Any other error is only logged.
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        } else if (e.toString().contains("500")) {
                            Util.toastMsg("服务器连接失败，请稍后再试");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (proDia != null) {
                            proDia.dismiss();
                        }

                        // Parsing through a Gson TypeToken keeps the generic argument
                        // PositionModel, which a plain class literal would lose.
                        CommonModel<PositionModel> userCommModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<PositionModel>>() {
                                }.getType());
                        int status = userCommModel.getStatus();
                        // Statuses other than 200, 201, 500 and 403 are ignored silently. 201
                        // shows the server's own message.
                        if (200 == status) {
                            /*用户登录校验成功*/
                            PositionModel positionModel = userCommModel.getContent();
                            String accessToken = positionModel.getAccessToken();

                            userConfig.setID(positionModel.getCurrentUserId());
                            userConfig.setUniqueId(positionModel.getUniqueId());
                            userConfig.setToken(accessToken);
                            userConfig.setUserName(positionModel.getUserName());
                            userConfig.setUserPhone(positionModel.getUserMobile());
                            userConfig.setPassword(SharedPreferenceService.getInstance().get("isgPassword", ""));
                            // Tags crash reports with the stored account name.
                            CrashReport.setUserId(SharedPreferenceService.getInstance().get("isgAccount", ""));

                            isISGOpen = true;
                            // Rerunning initDatas repeats every request with the new token.
                            // Because isISGOpen is now true, the tile load goes through
                            // getModelInApp.
                            initDatas();

                        } else if (201 == status) {
                            Util.toastMsg(userCommModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }
                    }
                });

    }

    /**
     * 查询用户在某个品牌的用户信息
     * @param companyBrandId
     */
    private void getUserInfoOfBrand(String companyBrandId) {
        // Fetches the user's number and position for this brand using the saved access token. It
        // stores them in userConfig, on the screen and in userModel, which the ubaby tile and
        // getBrandAssem later read.
        OkHttpUtils
                .get()
                .url(ZillaApplication.getBaseUrl() + "/CompanyBrand/GetCompanyUserInfo")
                .addParams("CompanyBrandId", companyBrandId)
                .addHeader("AccessToken", userConfig.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(proDia != null){
                            proDia.dismiss();
                        }

                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "getUserInfoOfBrand onResponse: response="+response);
                        CommonModel<WorkBenchUserModel> userModelCommonModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<WorkBenchUserModel>>(){}.getType());
                        int status = userModelCommonModel.getStatus();
                        if(200 == status){
                            userModel = userModelCommonModel.getContent();
                            // A 200 status with no content still updates the screen: both labels
                            // show N/A after an error toast.
                            if(userModel != null){
                                userConfig.setUserNo(userModel.getUserNo());
                                userConfig.setUserPosition(userModel.getUserPosition());
                                tvUserNo.setText(userModel.getUserNo());
                                tvUserPosition.setText(userModel.getUserPosition());

                                // Copies the workbench user name into userModel, so it is included
                                // when getBrandAssem serializes userModel into userInfo.
                                userModel.setAlUserName(userConfig.getUserName());
                            }else {
                                Util.toastMsg("用户工号职位信息获取失败");
                                tvUserNo.setText("N/A");
                                tvUserPosition.setText("N/A");
                            }
                        }else if(201 == status){
                            Util.toastMsg(userModelCommonModel.getMsg());
                        }else if(500 == status){
                            Util.toastMsg(R.string.background_error);
                        }else if(403 == status){
                            Util.toastMsg(userModelCommonModel.getMsg());
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 获取原生组件
     */
    private void getModelInApp() {
        // Loads the in-app menu groups through the Retrofit StoreService and turns each group into
        // a header section followed by one tile per menu. It then calls getBrandAssem on success
        // with any status and on failure alike, so brand components are appended after these
        // sections.
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getBrandMenuList(new retrofit.Callback<CommonModel<List<MenuContentModel>>>() {
            @Override
            public void success(CommonModel<List<MenuContentModel>> listCommonModel, Response response) {
                // The status comes from the parsed body. Retrofit routes transport errors and
                // non-2xx HTTP responses to failure instead.
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    if(listCommonModel.getContent() != null){
                        List<MenuContentModel> contentModels = listCommonModel.getContent();

                        for (MenuContentModel contentModel : contentModels) {
                            // Each group adds a header even when none of its menus pass the id
                            // check below.
                            WorkBenchBrandSection sectionHeader = new WorkBenchBrandSection(true, contentModel.getWorkMenuType(), "001");
                            // When several group names contain 其它, the last one is kept in
                            // otherTypeSection and otherModels.
                            if(contentModel.getWorkMenuType().contains("其它")){
                                otherTypeSection = sectionHeader;
                                otherModels = contentModel.getExecuteMenuList();
                            }
                            brandSections.add(sectionHeader);
                            // Tiles are appended right after their header, so each group's tiles
                            // sit under its heading.
                            List<MenuModel> workModels = contentModel.getExecuteMenuList();
                            for (MenuModel menuModel : workModels) {
                                // Menus with id 0 are skipped. The id drives both the native
                                // screen switch in startIntentOfApp and the hasDownload_ and
                                // hasOpen_ preference keys.
                                if(menuModel.getId() != 0){
                                    WorkBenchMenuModel model = new WorkBenchMenuModel();
                                    model.setId(menuModel.getId());//菜单id
                                    // Concatenating with an empty string turns a null name into
                                    // the text null rather than a null value.
                                    model.setMenuName(""+menuModel.getMenuName());
                                    model.setMenuPic(menuModel.getMenuPic());
                                    model.setMenuUrl(menuModel.getMenuUrl());
                                    model.setInApp(true);
                                    //添加永久保存标记
                                    boolean hasDownload = (boolean) SharedPreferenceService.getInstance().get("hasDownload_" + model.getId(), false);
                                    model.setHasDownload(hasDownload);
                                    boolean hasOpen = (boolean) SharedPreferenceService.getInstance().get("hasOpen_" + model.getId(), false);
                                    model.setHasOpened(hasOpen);
                                    brandSections.add(new WorkBenchBrandSection(model));
                                }

                            }
                        }
                        // One full refresh after all groups are added.
                        adapter.notifyDataSetChanged();
                    }
                } else if (status == 403) {
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }

                //获取品牌包内组件
                getBrandAssem(String.valueOf(companyBrandId));

            }

            @Override
            public void failure(RetrofitError error) {
                // On network failure the error message is toasted and ZillaApi.dealNetError gets
                // the error. getBrandAssem still runs, so brand components load without the menus.
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
                //获取品牌包内组件
                getBrandAssem(String.valueOf(companyBrandId));
            }
        });
    }

    /**
     * 获取品牌包内组件
     * @param companyBrandId
     */
    private void getBrandAssem(String companyBrandId) {
        // Shows a progress dialog, then asks the server for this brand's components. Non-core
        // components become tiles appended after any existing sections; web components, external
        // apps and the two embedded web apps are told apart by assembly type and sign. It also
        // builds userInfo for ubaby and handles a one-time auto-open of a suite code saved in
        // preferences.
        proDia = new ProgressDialog(context);
        proDia.setTitle("正在请求数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        // Touches outside the dialog do not dismiss it; it closes when the response or error
        // arrives.
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();

        // The token is read from userConfig at call time, so a fresh sign-in by getLogin is picked
        // up.
        OkHttpUtils
                .get()
                .url(ZillaApplication.getBaseUrl() + "/CompanyBrand/GetCompanyAssemList")
                .addParams("CompanyBrandId", companyBrandId)
                .addParams("Phone", userConfig.getUniqueId())
                .addHeader("AccessToken", userConfig.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(proDia != null){
                            proDia.dismiss();
                        }

                        Log.e(TAG, "onError: call="+call);
                        Log.e(TAG, "onError: e="+e.toString());
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closed before parsing, so the dialog goes away whatever the status turns
                        // out to be.
                        if(proDia != null){
                            proDia.dismiss();
                        }

                        CommonModel<List<WorkBenchBrandAssemModel>> listCommonModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<List<WorkBenchBrandAssemModel>>>() {
                                }.getType());
                        int status = listCommonModel.getStatus();
                        if (200 == status) {
                            /*请求成功*/
                            final List<WorkBenchBrandAssemModel> assemModelList = listCommonModel.getContent() == null
                                    ? new ArrayList<WorkBenchBrandAssemModel>() : listCommonModel.getContent();
                            // Example: no components and an 其它 group with no menus removes that
                            // header. When no such header was recorded, the field is null and the
                            // list, which holds no null entries, is left unchanged.
                            if(assemModelList.isEmpty()
                                    && (otherModels == null || otherModels.isEmpty())){
                                brandSections.remove(otherTypeSection);
                            }
                            for (WorkBenchBrandAssemModel assemModel : assemModelList) {
                                // Core components are skipped. Only the others become tiles, all
                                // marked not in-app at first.
                                if(!assemModel.isCore()){
                                    WorkBenchMenuModel model = new WorkBenchMenuModel();
                                    // The company component id becomes the tile id, and so the
                                    // suffix of its hasOpen_ and hasDownload_ keys.
                                    model.setId(assemModel.getCompanyAssemId());
                                    model.setMenuName(assemModel.getAssemName());
                                    model.setInApp(false);
                                    model.setMenuPic(assemModel.getPhotoUrl());
                                    model.setAndroidKey(assemModel.getAndroidKey());
                                    model.setDownloadAddress(assemModel.getDownloadAddress());
                                    // downloadiOS is kept on the tile because, for ubaby, it
                                    // supplies the image server URL below.
                                    model.setDownloadiOS(assemModel.getDownloadiOS());
                                    model.setAssemType(assemModel.getAssemType());
                                    model.setAssemSign(assemModel.getAssemSign());
                                    // A 2000100 web component is marked downloaded without any
                                    // package check. Any other component counts as downloaded only
                                    // when checkApplicationIsExist finds its package key, and
                                    // hasInstalled always holds that package check's result.
                                    if(assemModel.getAssemType() != null && assemModel.getAssemType().equals("2000100")){
                                        model.setHasDownload(true);
                                    }else {
                                        model.setHasDownload(checkApplicationIsExist(model.getAndroidKey()));
                                    }
                                    model.setHasInstalled(checkApplicationIsExist(model.getAndroidKey()));
                                    //添加永久保存标记
                                    boolean hasOpen = (boolean) SharedPreferenceService.getInstance().get("hasOpen_" + model.getId(), false);
                                    model.setHasOpened(hasOpen);
                                    // Only the exact lowercase signs ubaby and icheck make a tile
                                    // in-app, with its download flag read from preferences instead
                                    // of the package check. The check below and those in the click
                                    // handler ignore case.
                                    if(SIGN_UBABY.equals(assemModel.getAssemSign()) || SIGN_ICHECK.equals(assemModel.getAssemSign())){
                                        //优宝宝是原生组件，应用内可进入
                                        model.setInApp(true);
                                        boolean hasDownload = (boolean) SharedPreferenceService.getInstance().get("hasDownload_" + model.getId(), false);
                                        model.setHasDownload(hasDownload);
                                    }
                                    // Component tiles are appended after every existing section,
                                    // in server order and with no header of their own, so they sit
                                    // under whichever header was added last.
                                    brandSections.add(new WorkBenchBrandSection(model));

                                    Log.e(TAG, "onResponse: model.getAssemSign()="+model.getAssemSign());
                                    // For ubaby, the component's Android download address becomes
                                    // userModel's server URL and its iOS download address the
                                    // image server URL. This happens only if getUserInfoOfBrand's
                                    // response, requested separately, has already set userModel;
                                    // otherwise userInfo stays as it was.
                                    if(SIGN_UBABY.equalsIgnoreCase(model.getAssemSign())){
                                        Log.e(TAG, "onResponse: model.getDownloadAddress()="+model.getDownloadAddress());
                                        Log.e(TAG, "onResponse: model.getDownloadiOS()="+model.getDownloadiOS());
                                        if(userModel != null){
                                            userModel.setServerUrl(model.getDownloadAddress());
                                            userModel.setImgServerUrl(model.getDownloadiOS());

                                            userInfo = JsonUtil.objetcToJson(userModel);
                                            // Replaces every occurrence of UserNo in the JSON
                                            // text, whether key or value, with UseNo. For example,
                                            // a fragment "UserNo":"A7" becomes "UseNo":"A7".
                                            userInfo = userInfo.replace("UserNo", "UseNo");
                                        }
                                    }
                                }
                            }

                            // One full refresh after all components are added, before any
                            // auto-open launch.
                            adapter.notifyDataSetChanged();

                            // Auto-open is a one-time request stored in preferences. If it is set,
                            // the saved code picks ubaby or iCheck; a code containing workbench
                            // opens nothing silently, any other code shows a not-found toast, and
                            // an empty code asks the user to choose manually.
                            boolean isAutoOpen = (boolean) SharedPreferenceService.getInstance().get("isAutoOpen", false);
                            Log.e(TAG, "onResponse: isAutoOpen="+isAutoOpen);
                            if(isAutoOpen){
                                String suiteCode = SharedPreferenceService.getInstance().get("code", "");
                                Log.e(TAG, "onResponse: suiteCode="+suiteCode);
                                if(suiteCode != null && !suiteCode.equals("")){
                                    if(suiteCode.equalsIgnoreCase(SIGN_UBABY)){
                                        //打开Ubaby
                                        if(userModel != null && userModel.getServerUrl() != null && !userModel.getServerUrl().isEmpty()){
                                            Intent intent = new Intent(context, SDK_WebApp.class);
                                            intent.putExtra("type", "baby");
                                            intent.putExtra("userInfo", userInfo);
                                            startActivity(intent);
                                        }else {
                                            Util.toastMsg("U小宝 接口地址为空，请联系管理员");
                                        }
                                    }else if(suiteCode.equalsIgnoreCase(SIGN_ICHECK)){
                                        //打开iCheck
                                        Intent intentCheck = new Intent(context, SDK_WebApp.class);
                                        intentCheck.putExtra("type", "iCheck");
                                        userInfo = "{\"eid\":1001}";
                                        intentCheck.putExtra("userInfo", userInfo);
                                        startActivity(intentCheck);
                                    }else if(!suiteCode.contains("workbench")){
                                        Util.toastMsg("未找到对应的品牌套件，请联系管理员");
                                    }
                                }else {
                                    Util.toastMsg("套件标示码为空，请手动选择要打开的套件");
                                }

                                // Cleared after one attempt whatever the outcome, so later loads
                                // do not reopen the suite. On a non-200 status this line is not
                                // reached and the flag stays set.
                                SharedPreferenceService.getInstance().put("isAutoOpen", false);
                            }
                        } else if (201 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        }
                    }
                });
    }

    /**
     * 获取wise商城地址
     */
    private void getOnlineShopUrl(String companyBrandId) {
        // Requests the shop link for this brand and stores the content of a 200 response in
        // wiseShopUrl, which the shop button reads. Other statuses leave the field as it was.
        Log.e(TAG, "getOnlineShopUrl: userConfig.getUserPhone()="+userConfig.getUserPhone());
        OkHttpUtils
                .get()
                .url(ZillaApplication.getBaseUrl() + "/CompanyBrand/GetEncryptionURL")
                .addParams("CompanyBrandId", companyBrandId)
                .addParams("Phone", userConfig.getUniqueId())
                .addHeader("AccessToken", userConfig.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(proDia != null){
                            proDia.dismiss();
                        }

                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "getOnlineShopUrl onResponse: response="+response);
                        CommonModel<String> urlCommModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<String>>() {
                                }.getType());
                        int status = urlCommModel.getStatus();
                        if (200 == status) {
                            // The content can be null here; the shop button checks for null as
                            // well as for empty.
                            wiseShopUrl = urlCommModel.getContent();
                            Log.e(TAG, "onResponse: urlCommModel="+urlCommModel.getContent());
                        } else if (201 == status) {
                            Util.toastMsg(urlCommModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        }
                    }
                });
    }

    /**
     * 获取web服务基础路径及未读消息数
     */
    private void getWebBaseUrl() {

        // Runs two independent requests. The Retrofit call stores the web base URL text under
        // WebBaseUrl, which startIntentOfApp needs before it opens any web menu. The second asks
        // the brand's own API for the unread announcement count and marks the message button.
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getWebBaseUrl(new retrofit.Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                Log.e(TAG, "onResponse: commonModel=" + commonModel);
                int status = commonModel.getStatus();
                if (200 == status) {
                    Log.e(TAG, "onResponse: urlCommModel=" + commonModel.getContent().toString());
                    // Only a 200 status stores the base URL. On any other status, the previously
                    // saved value stays in preferences.
                    SharedPreferenceService.getInstance().put("WebBaseUrl", commonModel.getContent().toString());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
        // Uses the brand model's apiUrl and the token saved under token in preferences, not
        // userConfig's token. Errors are ignored.
        OkHttpUtils
                .get()
                .url(workBenchBrandModel.getApiUrl()+"/api/Announcement/GetAnnouncementnum")
                .addHeader("AccessToken", SharedPreferenceService.getInstance().get("token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "getOnlineShopUrl onResponse: response="+response);
                        CommonModel<Integer> urlCommModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<Integer>>(){}.getType());
                        int status = urlCommModel.getStatus();
                        if (200 == status) {
                            // This local int, named like the field, holds the unread count and
                            // shadows wiseShopUrl, so the shop link field is untouched. A count of
                            // 3 shows 未读（3） in red; zero leaves the text as it is, unlike in
                            // onResume.
                            int wiseShopUrl = urlCommModel.getContent();
                            if(wiseShopUrl > 0){
                                tvMsgCenter.setText("未读（" + wiseShopUrl +"）");
                                tvMsgCenter.setTextColor(Color.RED);
                            }
                        } else if (201 == status) {
                            Util.toastMsg(urlCommModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        }else if(404 == status){
                        }
                    }
                });

    }

    /**
     * app内组件
     * @param model
     */
    private void startIntentOfApp(WorkBenchMenuModel model) {
        // Opens an in-app menu. A non-empty menu URL means a web page shown in the workbench web
        // view; an empty one means a native screen chosen by menu id.
        Log.e(TAG, "startIntentOfApp: model.getMenuUrl()="+model.getMenuUrl());
        if(!model.getMenuUrl().isEmpty()){
            //web平台
            String webBaseUrl = SharedPreferenceService.getInstance().get("WebBaseUrl","");
            // The stored WebBaseUrl must start with http before any web menu opens, even when the
            // menu URL is absolute and the base is not used.
            if(webBaseUrl == null || webBaseUrl.isEmpty() || !webBaseUrl.startsWith("http")){
                Toast.makeText(context, "Url为空，请联系管理员", Toast.LENGTH_SHORT).show();
            }else {
                // In both URL cases, the web view receives the title and the brand model.
                Intent intent = new Intent(context, WorkBenchWebViewActivity.class);
                intent.putExtra("title", model.getMenuName());
                intent.putExtra("workBenchBrandModel", workBenchBrandModel);
                // An absolute menu URL gets the token, the current time in milliseconds as v, and
                // the store id appended. A URL U without a trailing question mark becomes
                // U?token=T&v=<millis>&storeId=S, while one already ending in ? gets no second ?.
                // The fresh v makes each launch's URL different, and only this branch passes
                // modelId.
                if(model.getMenuUrl().contains("https://") || model.getMenuUrl().contains("http://")){
                    String url = model.getMenuUrl();
                    if(!url.endsWith("?")){
                        url = url + "?";
                    }
                    intent.putExtra("url", url + "token=" +
                            SharedPreferenceService.getInstance().get("token", "") + "&v=" +
                            DateTime.now().toDate().getTime() + "&storeId=" +
                            SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("modelId", model.getId());
                }else {
                    // A relative menu URL is appended to the stored base and followed by the
                    // promoter user id. For base B and menu /m it becomes B/m?UserId=P.
                    intent.putExtra("url", webBaseUrl + model.getMenuUrl() + "?UserId=" +
                            SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                }
                startActivity(intent);
            }
        }else {
            //原生组件
            Intent intent;
            Log.i(TAG, "modelId= " + model.getId());
            // Picks the native screen by menu id. Store and user ids are read from preferences
            // under StoreId and PromoterUserId at tap time, and an id with no case, such as 4,
            // shows an in-development toast.
            switch (model.getId()) {
                case 1:
                    // 考勤打卡
                    intent = new Intent(context, AttendanceNewActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(context, StoreVisitActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(context, WagesActivity.class);
                    startActivity(intent);
                    break;
                // Ids 5 and 74 open the same sales screen with the brand code, and 74 adds
                // isSalesTotal. Likewise 7 and 75 share a store picker, and 64 and 66 share the
                // retail screen, with and without a store id.
                case 5:
                    intent = new Intent(context, SubBrandSalesActivity.class);
                    intent.putExtra("code", workBenchBrandModel.getCode());
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    startActivity(intent);
                    break;
                // Ids 6 and 24 share one screen, and 24 sets isCount. The same pattern holds for 8
                // and 25.
                case 6:
                    intent = new Intent(context, SubBrandStockOutActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(context, SalesSelectStoreActivity.class);
                    startActivity(intent);
                    break;
                case 8:
                    intent = new Intent(context, StockOutQueryActivity.class);
                    startActivity(intent);
                    break;
                case 9:
                    // 日程安排
                    intent = new Intent(context, ScheduleActivity.class);
                    startActivity(intent);
                    break;
                case 10:
                    //花销报告
                    intent = new Intent(context, ExpenseReportActivity.class);
                    startActivity(intent);
                    break;
                case 11:
                    //申请休假
                    intent = new Intent(context, VacationActivity.class);
                    startActivity(intent);
                    break;
                case 12:
                    //费用申请
                    intent = new Intent(context, ExpenseListActivity.class);
                    startActivity(intent);
                    break;
                case 13:
                    //申请加班
                    intent = new Intent(context, OverTimeActivity.class);
                    startActivity(intent);
                    break;
                case 14:
                    //商品已售
                    intent = new Intent(context, ShopSoldActivity.class);
                    startActivity(intent);
                    break;
                case 15:
                    //实习生离岗
                    intent = new Intent(context, LiGangActivity.class);
                    startActivity(intent);
                    break;
                case 16:
                    //销售提交
                    intent = new Intent(context, SalesCommitListActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 17:
                    //商品提醒
                    intent = new Intent(context, DailyTaskActivity.class);
                    startActivity(intent);
                    break;
                case 18:
                    intent = new Intent(context, SingleStoreSelectActivity.class);
                    startActivity(intent);
                    break;
                case 19:
                    // 采购汇总
                    intent = new Intent(context, ProcurementSalesListActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    // Only id 19 passes canEdit as true.
                    intent.putExtra("canEdit", true);
                    startActivity(intent);
                    break;
                case 20:
                    // 库存实销存
                    intent = new Intent(context, SubBrandStockActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 21:
                    // 数据查询
                    intent = new Intent(context, StoreListActivity.class);
                    intent.putExtra("fromLogin", false);
                    startActivity(intent);
                    break;
                case 22:
                    //陈列实况
                    intent = new Intent(context, StoreSearchSelectActivity.class);
                    startActivity(intent);
                    break;
                case 23:
                    //库存查询
                    intent = new Intent(context, StockSearchStoreSelectActivity.class);
                    startActivity(intent);
                    break;
                case 24:
                    //拍照记录
                    intent = new Intent(context, SubBrandStockOutActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("isCount", true);
                    startActivity(intent);
                    break;
                case 25:
                    //盘点查询
                    intent = new Intent(context, StockOutQueryActivity.class);
                    intent.putExtra("isCount", true);
                    startActivity(intent);
                    break;
                case 26:
                    // 门店考勤审核
                    intent = new Intent(context, VerificationAttendanceActivity.class);
                    startActivity(intent);
                    break;
                case 27:
                    // 离岗审核
                    intent = new Intent(context, VerificationLeavePostActivity.class);
                    startActivity(intent);
                    break;
                case 28:
                    // 日程安排审核
                    intent = new Intent(context, VerificationScheduleStoresActivity.class);
                    startActivity(intent);
                    break;
                case 29:
                    //采购查询
                    intent = new Intent(context, SubBrandPosActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 41:
                    //效期商品
                    intent = new Intent(context, WillExpireListActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 43:
                    //陈列状况
                    intent = new Intent(context, SalesShelfReportActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 45:
                    //行动路线
                    intent = new Intent(context, SubBrandRowActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    startActivity(intent);
                    break;
                case 47:
                    //费用使用情况
                    intent = new Intent(context, SalesGiftUseReportActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 49:
                    //考勤记录
                    intent = new Intent(context, AttendanceRecordsActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                // Ids 50 and 55 open nothing and only report that the function is a web page.
                case 50:
                    Util.toastMsg("该功能使用 H5 实现，请联系管理员");
                    break;
                case 51:
                    //订单记录
                    intent = new Intent(context, IntegralManagerActivity.class);
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    startActivity(intent);
                    break;
                case 52:
                    //品牌销售统计
                    intent = new Intent(context, SalesReachedCheckBrandActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    startActivity(intent);
                    break;
                case 53:
                    //到位核对
                    intent = new Intent(context, SalesReachedCheckActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    startActivity(intent);
                    break;
                case 54:
                    //终端核对
                    intent = new Intent(context, UserVisitCheckActivity.class);
                    startActivity(intent);
                    break;
                case 55:
                    Util.toastMsg("该功能使用 H5 实现，请联系管理员");
                    break;
                // Ids 56 and 57 pass opposite isPriceSearch values: 56 opens SubBrandPriceActivity
                // with both ids and false, and 57 opens PriceSearchStoreSelectActivity with the
                // user id and true.
                case 56:
                    //竞品分析
                    intent = new Intent(context, SubBrandPriceActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    intent.putExtra("isPriceSearch", false);
                    startActivity(intent);
                    break;
                case 57:
                    //竞品查询
                    intent = new Intent(context, PriceSearchStoreSelectActivity.class);
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    intent.putExtra("isPriceSearch", true);
                    startActivity(intent);
                    break;
                case 59:
                    // 问卷调查
                    intent = new Intent(context, QuestionnaireQueryActivity.class);
                    startActivity(intent);
                    break;
                // Ids 29, 60, 61 and 63 all open SubBrandPosActivity: 29 with a store id, 60 with
                // no extras, 61 with isHanGao and a store id, and 63 with isHanGao only.
                case 60:
                    // POS库存
                    intent = new Intent(context, SubBrandPosActivity.class);
                    startActivity(intent);
                    break;
                case 61:
                    // 含税点
                    intent = new Intent(context, SubBrandPosActivity.class);
                    intent.putExtra("isHanGao", true);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 63:
                    intent = new Intent(context, SubBrandPosActivity.class);
                    intent.putExtra("isHanGao", true);
                    startActivity(intent);
                    break;
                case 64:
                    intent = new Intent(context, SubBrandRetailActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    startActivity(intent);
                    break;
                case 66:
                    //品牌零售
                    intent = new Intent(context, SubBrandRetailActivity.class);
                    startActivity(intent);
                    break;
                case 69:
                    //品牌周销售
                    intent = new Intent(context, SubBrandWeeklySalesActivity.class);
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    intent.putExtra("canSelectWeek", false);
                    startActivity(intent);
                    break;
                case 72:
                    // 周销售
                    intent = new Intent(context, WeeklySalesSelectStoreActivity.class);
                    startActivity(intent);
                    break;
                case 74:
                    //品牌销售统计
                    intent = new Intent(context, SubBrandSalesActivity.class);
                    intent.putExtra("code", workBenchBrandModel.getCode());
                    intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                    intent.putExtra("userId", SharedPreferenceService.getInstance().get("PromoterUserId", ""));
                    intent.putExtra("isSalesTotal", true);
                    startActivity(intent);
                    break;
                case 75:
                    //门店销售统计
                    intent = new Intent(context, SalesSelectStoreActivity.class);
                    intent.putExtra("isSalesTotal", true);
                    startActivity(intent);
                    break;
                case 85:
                    // 感谢商调配
                    intent = new Intent(context, BlackGoodsAllocateActivity.class);
                    startActivity(intent);
                    break;
                // Ids 100, 101 and 102 all open the same plain web view screen with no extras.
                case 100:
                case 101:
                case 102:
                    intent = new Intent(context, WebViewActivity.class);
                    startActivity(intent);
                    break;
                default:
                    Util.toastMsg("该功能正在开发中");
                    break;
            }
        }
    }

    /**
     * 根据包名判断是否安装应用
     */
    private boolean checkApplicationIsExist(String packageName) {

        // Reports whether the package manager knows a package, and returns false for a null or
        // empty name. GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data
        // kept, so such a package counts as present.
        if (packageName == null || "".equals(packageName)){
            return false;
        }

        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            Log.e(TAG, "checkApplication: info="+info.packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "checkApplication: e="+e.toString());
            return false;
        }
    }

    /**
     * 通过包名启动应用程序
     *
     * @param packagename
     */
    private void openAppByPackageName(String packagename) {
        // Launches another app's launcher activity through an explicit intent. The package must
        // exist, or a not-installed toast is shown. Then the first activity in that package
        // answering MAIN with LAUNCHER is started with the user's phone and an idCard extra of
        // yes; if the package has no launcher activity, nothing happens.
        PackageInfo packageinfo = null;
        try {
            /* 获取指定包名的 PackageInfo */
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Util.toastMsg("打开失败，应用还未安装");
        }
        if (packageinfo == null) {
            Util.toastMsg("打开失败，应用还未安装");
            return;
        }
        /* 创建一个类别为 CATEGORY_LAUNCHER 的该包名的 Intent */
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        /* 通过 getPackageManager() 的 queryIntentActivities 方法遍历 */
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // When the package declares several launcher activities, only the first match is used.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            /*
             * 如果存在，就表示有该 activity, 那么我们可以获取其 className 并执行
             */
            String packageNameStr = resolveinfo.activityInfo.packageName;

            // The package and class of the resolved activity form the ComponentName, so the intent
            // reaches exactly that activity.
            String className = resolveinfo.activityInfo.name;
            Intent intent2 = new Intent(Intent.ACTION_MAIN);
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            Log.e(TAG, "openAppByPackageName: =" + userConfig.getAccount());
            intent2.putExtra("phone", userConfig.getUserPhone());
            intent2.putExtra("idCard", "yes");
            ComponentName cn = new ComponentName(packageNameStr, className);
            intent2.setComponent(cn);
            startActivity(intent2);
        }
    }

    /**
     * 打开系统浏览器下载
     */
    private void openDownloadIntent(WorkBenchMenuModel menuModel) {
        // Opens the download address in whichever app handles ACTION_VIEW for it, normally a
        // browser, after checking it against Patterns.WEB_URL.
        if(!Patterns.WEB_URL.matcher(menuModel.getDownloadAddress()).matches()){
            Util.toastMsg("下载地址有误");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(menuModel.getDownloadAddress());
        intent.setData(content_url);
        // resolveActivity is checked first because startActivity throws ActivityNotFoundException
        // when nothing can handle the intent. In that case a no-browser toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Util.toastMsg("手机还未安装浏览器");
        }
    }

    @Override
    public void onResume() {
        // Refreshes the unread count each time the screen comes back to the front, so the message
        // button reflects messages read elsewhere.
        super.onResume();
        OkHttpUtils
                .get()
                .url(workBenchBrandModel.getApiUrl()+"/api/Announcement/GetAnnouncementnum")
                .addHeader("AccessToken", SharedPreferenceService.getInstance().get("token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "getOnlineShopUrl onResponse: response="+response);
                        CommonModel<Integer> urlCommModel = new Gson().
                                fromJson(response, new TypeToken<CommonModel<Integer>>(){}.getType());
                        int status = urlCommModel.getStatus();
                        if (200 == status) {
                            int wiseShopUrl = urlCommModel.getContent();
                            // Unlike the first load in getWebBaseUrl, a count of zero resets the
                            // button to 消息中心 in black, which clears an earlier red badge. For
                            // example, 2 unread shows 未读（2） in red; after they are read, returning
                            // here shows 消息中心 again.
                            if(wiseShopUrl > 0){
                                tvMsgCenter.setText("未读（" + wiseShopUrl +"）");
                                tvMsgCenter.setTextColor(Color.RED);
                            }else {
                                tvMsgCenter.setText("消息中心");
                                tvMsgCenter.setTextColor(Color.BLACK);
                            }
                        } else if (201 == status) {
                            Util.toastMsg(urlCommModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        }else if(404 == status){
                        }
                    }
                });
    }
}
