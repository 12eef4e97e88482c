/*
 * Shows one store's monthly work screen: the store's name, number and address at the top, and one
 * list that mixes work-menu entries with questionnaire items. initDatas reads the task and store
 * ids from the launching intent and fetches the store detail. It then fetches the menu and, once
 * that call ends either way, appends questionnaire items to the same list. Tapping a menu entry
 * opens a work screen chosen by its id string. Tapping a questionnaire item opens
 * CheckReportActivity and marks the item done when it returns OK. A Baidu location fix fills
 * Location, which the leave button sends to the server before leaveStore closes the screen.
 */
package com.dorlador.app.module.dudaoac.data;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireAdapter;
import com.dorlador.app.module.dudaoac.SalesCommitListActivity;
import com.dorlador.app.module.dudaoac.model.QuestionnaireModel;
import com.dorlador.app.module.dudaoac.model.StoreMenuModel;
import com.dorlador.app.module.dudaoac.model.StoreallModel;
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
import com.dorlador.app.module.service.LoginService;
import com.dorlador.app.module.service.StoreService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.InjectView;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_monthreport)
public class MonthreportActivity extends BaseActivity implements BDLocationListener {
    /**
     * Tag used by every Log.e call in this class.
     */
    private final static String TAG = MonthreportActivity.class.getSimpleName();
    //---------------------------------
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    /**
     * Toolbar action labelled for leaving the store. initDatas hides it when the store is already
     * visited, and its click starts getVisitTaskStatus.
     */
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    //---------------------------------
    @InjectView(R.id.textView28) TextView store_name;
    /**
     * Store number text, filled only when getStoreDetail succeeds.
     */
    @InjectView(R.id.text20) TextView store_No_tv;
    @InjectView(R.id.textView29) TextView store_address;
    //---------------------------------
    @InjectView(R.id.lv_questionnaire) ListView listViewQuestionnaire;
    /**
     * Shows the current year and month, set once in initViews.
     */
    @InjectView(R.id.month_tv) TextView month_tv;
    //---------------------------------
    private QuestionnaireAdapter questionnaireAdapter;
    //百度地图
    LocationClient mLocClient;
    /**
     * Holds this activity so the anonymous listeners and callbacks can build intents, dialogs and
     * login redirects. It is set in initViews, so any code that uses it must run after that.
     */
    private Context context;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Longitude and latitude joined as "lon,lat" by onReceiveLocation. It keeps its initial value
     * until a fix arrives, and getVisitTaskStatus sends whatever value it holds when the button is
     * pressed.
     */
    private String Location = "";
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * The item tapped last in the list. onActivityResult changes this same object, so it must
     * still be the item whose report has just come back.
     */
    private QuestionnaireModel questionnaireModel;
    /**
     * Backing list shared with the adapter. Menu entries are appended first, then questionnaire
     * items, and initDatas clears it before a reload.
     */
    private List<QuestionnaireModel> questionnaireModels = new ArrayList<>();
    /**
     * Loading dialog created and shown by getStoreDetail. It is dismissed in both of that call's
     * callbacks and again if the questionnaire load fails.
     */
    private ProgressDialog proDia;
    private String storeName;//门店名字
    /**
     * storeId and taskId come from the launching intent in initDatas and are passed on to every
     * request and child screen.
     */
    private String storeId;
    private String taskId;
    /**
     * Read from shared preferences under the key PromoterUserId in initViews, and sent with the
     * visit status check.
     */
    private String userId;
    /**
     * Being static, the value lives on the class rather than on one screen, and each initDatas
     * overwrites it with the intent's status extra.
     */
    public static String visitStatus = "";//拜访状态，5001030 为已拜访
    private boolean isFinish = false;//是否已完成拜访
    //---------------------------------

    @Override
    protected void initViews() {
        // The client is created and registered with this activity as its listener before any
        // request starts, so the result of startLocation arrives in onReceiveLocation.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        context = this;
        // Locating starts at once only if both coarse and fine location are already granted.
        // Otherwise they are requested and locating begins only in the grant callback, so a denial
        // leaves Location at its initial value.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                .permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Log.e(TAG, "permissionGranted: 用户授予了使用定位的权限");
                    startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        tvTitle.setText("工作");
        tvCommit.setText("离店");
        // The pattern yyyy-MM renders the device's current date as a four-digit year, a hyphen and
        // a two-digit month.
        month_tv.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
        // Leaving goes through the server check in getVisitTaskStatus rather than calling
        // leaveStore directly.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVisitTaskStatus();
            }
        });
        //  设置adapter
        questionnaireAdapter = new QuestionnaireAdapter(MonthreportActivity.this, questionnaireModels);
        // The adapter is built around questionnaireModels itself, and later updateData calls pass
        // that same list back to it.
        listViewQuestionnaire.setAdapter(questionnaireAdapter);
        listViewQuestionnaire.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: storeId=" + storeId);
                // position indexes questionnaireModels directly, which relies on the adapter
                // showing that list in the same order. The chosen item is kept in a field so
                // onActivityResult can update it.
                questionnaireModel = questionnaireModels.get(position);
                // Menu entries are the ones getStoreModelData builds with the menu flag set. Every
                // other row is a questionnaire item from the server.
                if (questionnaireModel.isMenu()) {
                    // Dispatch uses the CtrlId string, which for menu entries is the menu id
                    // turned into text, so menu id 30 matches case "30". Each target gets the
                    // visit state either as isFinish or inverted as canEdit.
                    switch (questionnaireModel.getCtrlId()) {
                        case "30":
                        {
                            //销售
                            Intent intent = new Intent(context, SubBrandSalesActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("storeName", storeName);
                            intent.putExtra("isFinish", isFinish);
                            MonthreportActivity.this.startActivity(intent);
                        }
                            break;
                        case "31":
                        {
                            //采购
                            Intent intent = new Intent(context, ProcurementSalesListActivity.class);
                            intent.putExtra("storeId", storeId);
                            // canEdit is the negation of isFinish, so for a store already visited
                            // it is false.
                            intent.putExtra("canEdit", !isFinish);
                            startActivity(intent);
                        }
                            break;
                        case "32":
                        {
                            //库存盘点
                            Intent intent1 = new Intent(context, SubBrandStockActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("canEdit", !isFinish);
                            startActivity(intent1);
                        }
                            break;
                        case "33":
                        {
                            //拜访单
                            Intent intent = new Intent(context, SalesCommitListActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("canEdit", !isFinish);
                            startActivity(intent);
                        }
                            break;
                        case "34":
                        {
                            Intent intent = new Intent(context, SubBrandStockOutActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("isFinish", isFinish);
                            startActivity(intent);
                        }
                            break;
                        case "38":
                        {
                            Intent intent1 = new Intent(context, WillExpireListActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("isFinish", isFinish);
                            startActivity(intent1);
                        }
                            break;
                        case "39":
                        {
                            //我的POS上传
                            Intent intent1 = new Intent(context, SubBrandPosActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("isFinish", isFinish);
                            startActivity(intent1);
                        }
                            break;
                        case "42":
                        {
                            //资源管理--终端陈列，陈列汇总
                            Intent intent = new Intent(context, SalesShelfReportActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("canEdit", !isFinish);
                            startActivity(intent);
                        }
                            break;
                        case "44":
                        {
                            Intent intent = new Intent(context, SubBrandRowActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("isFinish", isFinish);
                            // This local userId shadows the field but is read from the same
                            // preference key.
                            String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                            break;
                        case "46":
                        {
                            //资源管理—专项
                            Intent intent = new Intent(context, SalesGiftUseReportActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("canEdit", !isFinish);
                            startActivity(intent);
                        }
                            break;
                        case "48":
                        {
                            //库存收获
                            Intent intent = new Intent(context, SubBrandStockOutActivity.class);
                            intent.putExtra("isFinish", isFinish);
                            intent.putExtra("storeId", storeId);
                            // Opens the same screen as case "34", set apart only by the extra
                            // isCount set to true.
                            intent.putExtra("isCount", true);
                            MonthreportActivity.this.startActivity(intent);
                        }
                            break;
                        case "58":
                        {
                            //行动管理—零售价收集
                            Intent intent1 = new Intent(context, SubBrandPriceActivity.class);
                            intent1.putExtra("storeId", storeId);
                            String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
                            intent1.putExtra("userId", userId);
                            // Unlike most entries, this one passes no visit-state flag, only
                            // store, user and isPriceSearch set to false.
                            intent1.putExtra("isPriceSearch", false);
                            startActivity(intent1);
                        }
                            break;
                        case "62"://我的POS光盘上传
                        {
                            Intent intent1 = new Intent(context, SubBrandPosActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("isFinish", isFinish);
                            // Opens the same screen as case "39", set apart by isHanGao set to
                            // true.
                            intent1.putExtra("isHanGao", true);
                            startActivity(intent1);
                        }
                            break;
                        case "65"://零售汇总
                        {
                            Log.e(TAG, "onItemClick: isFinish=" + isFinish);
                            Intent intent1 = new Intent(context, SubBrandRetailActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("isFinish", isFinish);
                            startActivity(intent1);
                        }
                        break;
                        case "67":
                        {
                            //周销量上传
                            Intent intent1 = new Intent(context, SubBrandWeeklySalesActivity.class);
                            intent1.putExtra("storeId", storeId);
                            intent1.putExtra("storeName", storeName);
                            // canSelectWeek is passed as false, together with the store name and
                            // visit state.
                            intent1.putExtra("canSelectWeek", false);
                            intent1.putExtra("isFinish", isFinish);
                            startActivity(intent1);
                        }
                        break;
                        case "73":
                        {
                            //销售汇总
                            Intent intent = new Intent(context, SubBrandSalesActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("storeName", storeName);
                            intent.putExtra("isFinish", isFinish);
                            // Reuses the sales screen of case "30", with isSalesTotal set to true.
                            intent.putExtra("isSalesTotal", true);
                            startActivity(intent);
                        }
                        break;
                        default:
                            // A menu id with no case here only shows a toast that includes the id,
                            // so a new id from the server needs its own case before it opens
                            // anything.
                            Util.toastMsg("该功能正在开发中 " + questionnaireModel.getCtrlId());
                            break;
                    }
                } else {
                    // Questionnaire items open the report screen with request code 1001, which
                    // onActivityResult checks. The store id travels under the key StoreId, the
                    // same key initDatas reads.
                    Intent intent = new Intent(context, CheckReportActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("StoreId", storeId);
                    intent.putExtra("QuestionId", questionnaireModel.getQuestionId());
                    intent.putExtra("CtrlName", questionnaireModel.getCtrlName());
                    intent.putExtra("CtrlId", questionnaireModel.getCtrlId());
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    public void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll selects Baidu's own latitude/longitude system, so Location carries coordinates in
        // that system.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 asks the client for a single fix rather than repeated updates.
        option.setScanSpan(0);

        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息

        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述

        option.setNeedDeviceDirect(false);

        option.setLocationNotify(false);

        option.setIgnoreKillProcess(true);

        option.setIsNeedLocationDescribe(true); //设置是否需要位置语义化结果

        // 设置是否需要 poi结果，可以在 BDLocation 中获取到

        option.setIsNeedLocationPoiList(true);

        option.SetIgnoreCacheException(false);

        mLocClient.setLocOption(option);
        // Starts locating; the result is delivered to onReceiveLocation.
        mLocClient.start();
    }

    @Override
    protected void initDatas() {
        // A missing extra reads as null. A null status counts as not visited, because the check
        // calls equals on the constant.
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        storeId = intent.getStringExtra("StoreId");
        visitStatus = intent.getStringExtra("status");
        Log.e(TAG, "initDatas: visitStatus=" + visitStatus);
        Log.e(TAG, "initDatas: storeId=" + storeId);
        // This branch sets both whether the leave button shows and the isFinish value that every
        // child screen receives.
        if ("5001030".equals(visitStatus)) {//已拜访
            tvCommit.setVisibility(View.INVISIBLE);
            isFinish = true;
        } else {
            tvCommit.setVisibility(View.VISIBLE);
            isFinish = false;
        }
        // Both loaders only append, so clearing first keeps a repeated initDatas from doubling the
        // entries.
        questionnaireModels.clear();
        // The store detail and menu requests start back to back. The questionnaire load waits for
        // the menu call only, not for the store detail.
        getStoreDetail(storeId);
        getStoreModelData();
    }

    /**
     * 提交状态，更新已提交项
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the request started with code 1001 marks the item. Changing
        // questionnaireModel in place is enough, because it is the same object the adapter shows.
        if (RESULT_OK == resultCode && 1001 == requestCode) {
            questionnaireModel.setFinished(true);
            questionnaireModel.setComment("已提报");
            questionnaireAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取门店信息
     */
    private void getStoreDetail(String StoreId) {
        // When the activity is already finishing, the whole load is skipped, dialog included.
        if (!isFinishing()) {
            proDia = new ProgressDialog(context);
            proDia.setTitle("正在加载数据");
            proDia.setMessage(getString(R.string.pleasewait));
            proDia.onStart();
            proDia.setCanceledOnTouchOutside(false);
            proDia.show();
            // Retrofit 1 delivers these callbacks on the main thread, so the views can be updated
            // directly inside them.
            StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
            service.getstoreall(StoreId, new Callback<CommonModel<StoreallModel>>() {
                @Override
                public void success(CommonModel<StoreallModel> modelCommonModel, Response response) {
                    Log.e(TAG, "getStoreDetail: modelCommonModel=" + new Gson().toJson(modelCommonModel));
                    // The dialog is dismissed before the status is checked, so every reply closes
                    // it.
                    if (null != proDia)
                        proDia.dismiss();
                    // status comes from the response body, not the HTTP code: 200 fills the
                    // header, 403 sends the user to login, and anything else shows the server's
                    // message.
                    int status = modelCommonModel.getStatus();
                    if (200 == status) {
                        // If the content or any of the three views is null, nothing is shown and
                        // storeName keeps its previous value.
                        if (modelCommonModel.getContent() != null && store_name != null && store_No_tv != null && store_address != null) {
                            StoreallModel model = modelCommonModel.getContent();
                            store_name.setText(model.getStoreName());
                            store_No_tv.setText(model.getStoreNo());
                            store_address.setText(model.getAddress());
                            // storeName is set only here, so a menu tap before this succeeds
                            // passes a null storeName to the sales screens.
                            storeName = model.getStoreName();
                        }
                    } else if (403 == status) {
                        MyUtils.gotoLoginActivity(context);
                    } else {
                        Util.toastMsg(modelCommonModel.getMsg());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (null != proDia) {
                        proDia.dismiss();
                    }
                    ZillaApi.dealNetError(error);
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * 获取门店菜单
     */
    private void getStoreModelData() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getStoreMenuList(new Callback<CommonModel<List<StoreMenuModel>>>() {
            @Override
            public void success(CommonModel<List<StoreMenuModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // A 200 reply with null content adds nothing, but the questionnaire load below
                    // still runs.
                    if (listCommonModel.getContent() != null) {
                        List<StoreMenuModel> menuWorkModels = listCommonModel.getContent();
                        List<QuestionnaireModel> modelList = new ArrayList<>();
                        for (StoreMenuModel menuModel : menuWorkModels) {
                            // Entries with id 0 are skipped. For example, menu ids 30, 0 and 31
                            // yield two entries, with CtrlId "30" and "31", each named by its menu
                            // name and flagged as a menu.
                            if (0 != menuModel.getId()) {
                                QuestionnaireModel p = new QuestionnaireModel();
                                p.setCtrlId(menuModel.getId() + "");
                                p.setCtrlName(menuModel.getMenuName());
                                p.setMenu(true);
                                modelList.add(p);
                            }
                        }
                        // Menu entries land ahead of any questionnaire items, because the
                        // questionnaire load starts only after this point.
                        questionnaireModels.addAll(modelList);
                        questionnaireAdapter.updateData(questionnaireModels);
                    }
                } else if (500 == status) {
                    // Status 500 shows a fixed string resource instead of the server's message.
                    Util.toastMsg(R.string.background_error);
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
                // Runs at the end of success whatever the status, and the failure path also calls
                // it, so the questionnaire list is requested once the menu attempt ends.
                getQuestionnaireListStatus();
            }

            @Override
            public void failure(RetrofitError error) {
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
                getQuestionnaireListStatus();
            }
        });
    }

    /**
     * 获取题目列表
     */
    private void getQuestionnaireListStatus() {
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        // Returned items are appended after the menu entries. The success path leaves the loading
        // dialog alone.
        service.getQuestionnaireList(storeId, taskId, new Callback<CommonModel<List<QuestionnaireModel>>>() {
            @Override
            public void success(CommonModel<List<QuestionnaireModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    if (listCommonModel.getContent() != null) {
                        questionnaireModels.addAll(listCommonModel.getContent());
                        questionnaireAdapter.updateData(questionnaireModels);
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, the dialog is dismissed only while the activity is not finishing.
                if (!isFinishing()) {
                    if (null != proDia)
                        proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    // 获取拜访状态
    private void getVisitTaskStatus() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // Sends the user, store, task and current Location. A 200 reply with an empty message goes
        // straight to leaveStore. A non-empty message opens a dialog whose OK button leaves and
        // whose cancel button only closes it.
        service.getVisitTaskStatus(userId, storeId, taskId, Location, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                int status = commonModel.getStatus();
                Log.e(TAG, "getVisitTaskStatus commonModel=" + new Gson().toJson(commonModel));
                if (200 == status) {
                    String msg = commonModel.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        leaveStore(taskId);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(msg);
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        leaveStore(taskId);
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    private void leaveStore(String TaskPlanId) {
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        // Only status 200 finishes the activity, after showing the server's message. Other
        // statuses and network failures keep the user on this screen.
        service.leavestore(TaskPlanId, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                int status = commonModel.getStatus();
                Log.e(TAG, "leaveStore commonModel=" + new Gson().toJson(commonModel));
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    finish();
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null result shows a toast and leaves the coordinates and Location unchanged.
        if (null == bdLocation) {
            Util.toastMsg("未找到经纬度");
            return;
        }
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();
        // Longitude comes first. For example, latitude 31.2 and longitude 121.5 give "121.5,31.2".
        Location = mCurrentLon + "," + mCurrentLat;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before super.onDestroy, so the client
        // stops calling back into this activity.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
