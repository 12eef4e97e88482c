/*
 * Shows a paged list of second-level brands with their weekly sales status for one store and user,
 * for a week picked from a short list of weeks. The weeks come from the launching intent or, when
 * absent, from the server. parseWeekDateData and the week dialog both reset paging and call
 * getSubBrandData, which fetches one page at offset SkipCount and appends it. Load-more requests
 * advance the offset by PageSize after a short delay, and loadGeneration drops replies and delayed
 * tasks left over from an older week. Tapping a brand opens WeeklySalesReportActivity, whose
 * returned week index reloads this screen and is passed back to this screen's caller.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.model.WeekDateModel;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.salesac.Adapter.SubBrandDataStatusAdapter;
import com.dorlador.app.module.salesac.model.SubBrandDataStatusModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 周销量提报--->一级品牌内品牌周销量 数据
 */
@InjectLayout(R.layout.activity_sub_brand_sales)
public class SubBrandWeeklySalesActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = SubBrandWeeklySalesActivity.class.getSimpleName();

    private Context context;
    /**
     * Each request asks for PageSize rows starting at SkipCount. SkipCount returns to 0 on every
     * week change and grows by PageSize per load-more, so pages start at 0, 20, 40 and so on.
     */
    private int PageSize = 20;
    private int SkipCount = 0;
    /**
     * Incremented whenever the week changes, so replies and delayed load-more tasks started
     * for an earlier week are ignored.
     */
    private int loadGeneration = 0;
    private SubBrandDataStatusAdapter brandAdapter;
    private List<SubBrandDataStatusModel> brandDataStatusModels = new ArrayList<>();

    /**
     * All but storeId fall back to saved preferences in initViews when the intent leaves them
     * empty.
     */
    private String storeId = "", userId = "", storeName = "", userName = "";//主页面传过来的参数
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;//标题
    @InjectView(R.id.txt_sales_name_store)
    TextView tvNameStore;//门店名称
    @InjectView(R.id.txt_sales_name_user)
    TextView tvNameUser;//人员名称
    @InjectView(R.id.txt_sales_data_date)
    TextView tvDataDate;//数据时间选择器
    @InjectView(R.id.recycler_view_brand)
    RecyclerView recyclerView;//销售明细数据
    @LifeCircleInject
    LoadingDialog loadingDialog;//数据加载体
    /**
     * Holds the display text "start-end" for each entry of weekDateModels, in the same order, so a
     * dialog position is also a weekDateModels index.
     */
    private List<String> weekDateList = new ArrayList<>();
    /**
     * Replaced in initViews by the intent extra, which is null when absent; getWeekDateData then
     * fills it from the server.
     */
    private ArrayList<WeekDateModel> weekDateModels = new ArrayList<>(); //缓存最近8周日期
    private WeekDateModel dateModel;//选中的周的数据

    /**
     * initViews replaces this value with the weekIndex extra (0 when absent), and getWeekDateData
     * sets it to the last index.
     */
    private int weekIndex = 7;//选中的周数据偏移量  默认为 7
    /**
     * Only forwarded to WeeklySalesReportActivity; this screen does not otherwise read it.
     */
    private boolean isFinish;
    /**
     * Also decides whether the date view is enabled and shows its arrow icon.
     */
    private boolean canSelectWeek;//是否显示选择周日期

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("销量提报");
        Intent baseIntent = getIntent();
        storeId = baseIntent.getStringExtra("storeId");
        userId = baseIntent.getStringExtra("userId");
        storeName = baseIntent.getStringExtra("storeName");
        userName = baseIntent.getStringExtra("userName");

        //由主页面传过来
        weekDateModels = getIntent().getParcelableArrayListExtra("weekDateModels");
        weekIndex = getIntent().getIntExtra("weekIndex", 0);
        isFinish = baseIntent.getBooleanExtra("isFinish",false);
        canSelectWeek = baseIntent.getBooleanExtra("canSelectWeek",false);
        // Store name, user name and user id fall back to saved preferences when empty; storeId has
        // no such fallback.
        if (TextUtils.isEmpty(storeName)) {
            storeName = SharedPreferenceService.getInstance().get("StoreName","");
        }
        if (TextUtils.isEmpty(userName)) {
            userName = SharedPreferenceService.getInstance().get("UserName","");
        }
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferenceService.getInstance().get("PromoterUserId","");
        }
        tvNameStore.setText(storeName);
        tvNameUser.setText(userName);
        // A disabled view delivers no clicks, so the week dialog can only open when canSelectWeek
        // is true, which is also the only case that shows the arrow.
        tvDataDate.setEnabled(canSelectWeek);
        tvDataDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, canSelectWeek ? R.drawable.ic_arrow_down_dark : 0, 0);
        tvDataDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectWeekDialog();
            }
        });

        brandAdapter = new SubBrandDataStatusAdapter(brandDataStatusModels);
        recyclerView.setAdapter(brandAdapter);
        if (weekDateModels == null){
            getWeekDateData();
        }else{
            parseWeekDateData(weekIndex);
        }
        brandAdapter.setOnLoadMoreListener(this,recyclerView);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter gets a new list on each week change, so rows are read from
                // adapter.getData() rather than from the list it was built with.
                SubBrandDataStatusModel statusModel = (SubBrandDataStatusModel) adapter.getData().get(position);
                Intent intent = new Intent(context, WeeklySalesReportActivity.class);
                intent.putExtra("brandId", statusModel.getSubBrandId());
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", storeName);
                // The week list and the current index are passed on under the same extra names
                // this screen reads in initViews.
                intent.putParcelableArrayListExtra("weekDateModels",weekDateModels);
                intent.putExtra("weekIndex", weekIndex);
                intent.putExtra("isFinish",isFinish);
                intent.putExtra("canSelectWeek",canSelectWeek);
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * 解析周日期数据生成"选择周日期"列表
     */
    private void parseWeekDateData(int weekIndex) {
        // The dialog list is rebuilt on every call, so it mirrors the current weekDateModels.
        weekDateList.clear();
        for (WeekDateModel dateModel : weekDateModels) {
            weekDateList.add(dateModel.getWeekStart()+"-"+dateModel.getWeekEnd());
        }
        // With no weeks, a toast is shown and nothing is loaded.
        if (weekDateModels == null || weekDateModels.isEmpty()) {
            Toast.makeText(context,"周数据为空，请联系管理员",Toast.LENGTH_SHORT).show();
            return;
        }
        // An out-of-range index loads nothing and shows no message.
        if (weekIndex >= 0 && weekIndex < weekDateModels.size()) {
            dateModel = weekDateModels.get(weekIndex);
            if (dateModel != null) {
                tvDataDate.setText(dateModel.getWeekStart()+"-"+dateModel.getWeekEnd());
                if (loadingDialog != null) {
                    loadingDialog.show("数据加载中...");
                }
                // Bumping the generation first makes any reply or pending load-more for the
                // previous week be ignored. The offset then restarts at 0, and the adapter is
                // emptied before the first page is requested.
                loadGeneration++;
                SkipCount = 0;
                brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
                getSubBrandData();
            }
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The report screen returns the week it ended on. This screen reloads that week and
            // passes the same intent up as its own result, so the choice also reaches its caller.
            weekIndex = data.getIntExtra("weekIndex", 0);
            parseWeekDateData(weekIndex);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The generation is captured now and compared when the task runs 500 ms later. If the week
        // changed in between, the task does nothing and the offset is not advanced.
        final int requestGeneration = loadGeneration;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (requestGeneration != loadGeneration) {
                    return;
                }
                // For example, after a full first page SkipCount goes from 0 to 20, so the next
                // request skips those 20 rows.
                SkipCount += PageSize;
                getSubBrandData();
            }
        }, 500);
    }

    /**
     * 获取最近8周日期
     */
    private void getWeekDateData() {
        // Runs only when the launching intent had no weeks; this callback has no generation check
        // and shows no loading dialog.
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getWeeklyDateData(new Callback<CommonModel<List<WeekDateModel>>>() {
            @Override
            public void success(CommonModel<List<WeekDateModel>> listCommonModel, Response response) {
                Log.e(TAG, "success: listCommonModel=" + new Gson().toJson(listCommonModel));
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // The cast relies on the parsed content being an ArrayList, which is what Gson
                    // builds for a List.
                    weekDateModels = (ArrayList<WeekDateModel>) listCommonModel.getContent();
                    // Only a list of exactly 8 weeks triggers a load, with the last entry, index
                    // 7, taken as the most recent. Any other size is stored, but nothing is
                    // selected or loaded.
                    if (weekDateModels != null && weekDateModels.size() == 8) {
                        weekIndex = weekDateModels.size() -1;//默认选中最近一周
                        parseWeekDateData(weekIndex);
                    }
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取选中一级品牌下的二级品牌周销量数据
     */
    private void getSubBrandData() {
        WeekDateModel weekDateModel = null;
        // get throws for a null list or for an index outside it. The catch turns both into a null
        // model, which leads to the toast below, and no request is sent.
        try {
            weekDateModel = weekDateModels.get(weekIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (weekDateModel == null) {
            Toast.makeText(context,"周日期为空，请重新选择周日期",Toast.LENGTH_SHORT).show();
            return;
        }
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Captured so the callbacks can tell whether the week changed while this request was in
        // flight.
        final int requestGeneration = loadGeneration;
        service.getAllSubBrandAndStatusOfWeeklySales(AppConstant.WEEK_SALE_REPORT, userId, storeId, weekDateModel.getWeekStart(),weekDateModel.getWeekEnd(),
                true, PageSize,  SkipCount,false, new Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommon<List<SubBrandDataStatusModel>>> listCommonModel, Response response) {
                        // A reply for an older week is dropped without touching the adapter or the
                        // loading dialog, which now belongs to the newer request.
                        if (requestGeneration != loadGeneration) {
                            return;
                        }
                        Log.e(TAG, "getSubBrandData : listCommonModel=" + new Gson().toJson(listCommonModel));
                        // isFinishing keeps the dialog from being dismissed after the activity has
                        // started to close.
                        if (loadingDialog != null && !isFinishing()) {
                            loadingDialog.dismiss();
                        }
                        int status = listCommonModel.getStatus();
                        if (200 == status) {
                            List<SubBrandDataStatusModel> models = listCommonModel.getContent().getList();
                            if (models == null || models.size() == 0) {
                                // An empty first page (SkipCount 0) shows the no-data toast, while
                                // an empty later page only ends load-more without a message.
                                if (SkipCount < PageSize){
                                    Util.toastMsg("暂无数据");
                                }
                                brandAdapter.loadMoreEnd();
                            } else {
                                brandAdapter.addData(models);
                                // A short page means there are no more rows. With PageSize 20, a
                                // reply of 13 rows ends load-more, while a reply of 20 rows leaves
                                // it open for another request.
                                if (models.size() < PageSize) {
                                    brandAdapter.loadMoreEnd();
                                } else {
                                    brandAdapter.loadMoreComplete();
                                }
                            }
                        } else if (403 == status) {
                            // On 403 this screen closes and the login screen opens. Statuses other
                            // than 200, 201, 403 and 500 change nothing once the dialog is
                            // dismissed.
                            finish();
                            Util.toastMsg(R.string.relogin);
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                        } else if (201 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (requestGeneration != loadGeneration) {
                            return;
                        }
                        // A failure for the current week also dismisses the dialog before the
                        // network error is handled.
                        if (loadingDialog != null && !isFinishing()) {
                            loadingDialog.dismiss();
                        }
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });

    }
    /**
     * 选择周日期
     */
    private void showSelectWeekDialog() {

        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择时间", false,18);
        dialog.showDialog(weekDateList);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                // position indexes weekDateList, which parseWeekDateData built in weekDateModels
                // order, so it is used directly as weekIndex.
                weekIndex = position;
                tvDataDate.setText(string);//选中的周日期
                if (loadingDialog != null) {
                    loadingDialog.show("数据加载中...");
                }

                // This is the same reset as in parseWeekDateData: stale work is dropped, paging
                // restarts at 0, and the list is emptied before the new week's first page loads.
                loadGeneration++;
                SkipCount = 0;
                brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
                getSubBrandData();
            }
        });
    }
}
