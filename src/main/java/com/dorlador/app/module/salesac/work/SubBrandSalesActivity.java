/*
 * Shows the sub-brands of one store with their sales-report status in a paged list, and opens a
 * report screen for the tapped row. initViews reads the store, user, date and mode from the
 * launching Intent, fills missing values from today's date and from saved preferences, then wires
 * up the adapter. A resume or a date picked in the picker resets the offset, empties the list and
 * calls getSubBrandData. Load-more advances the offset and calls it again. A date sent back by the
 * report screen is shown here and passed on as this screen's result.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.SubBrandDataStatusAdapter;
import com.dorlador.app.module.salesac.model.SubBrandDataStatusModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 小品牌销量提报界面
 */
@InjectLayout(R.layout.activity_sub_brand_sales)
public class SubBrandSalesActivity extends BaseActivity implements OnDateSetListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = SubBrandSalesActivity.class.getSimpleName();

    TextView tvTitle;

    TextView tvNameStore;

    TextView tvNameUser;

    TextView tvDataDate;

    RecyclerView recyclerView;

    private Context context;

    private SubBrandDataStatusAdapter brandAdapter;
    /**
     * Page length sent to the service, and the test for the last page: a page shorter than this
     * ends load-more.
     */
    private int PageSize = 20;
    /**
     * Offset of the requested page. It is reset to 0 on a full reload, raised by PageSize on
     * load-more, and lowered again by onPageFailed.
     */
    private int SkipCount = 0;
    private List<SubBrandDataStatusModel> brandDataStatusModels = new ArrayList<>();
    private String skuType = "800310";
    private String storeId = "";
    private String userId = "";
    private String storeName = "";
    private String userName = "";
    /**
     * dataDate is formatted and parsed with this pattern, so the picker, the request and the
     * report screen all see the same form.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    private String dataDate = "";

    @LifeCircleInject
    LoadingDialog loadingDialog;

    /**
     * When true, a tap opens SalesTotalReportActivity instead of SalesReportActivity, and the date
     * field is hidden.
     */
    private boolean isSalesTotal = false;

    /**
     * initViews overwrites this with the "code" extra, which is null when the extra is absent. The
     * value is only forwarded; showDate reads the static field directly.
     */
    String Code = WorkBenchBrandDetailsActivity.Code;
    private boolean isFinish;

    /**
     * onResume uses brandAdapter, so this must have run before the first resume.
     */
    @Override
    protected void initViews() {
        context = this;

        tvTitle.setText("销量提报");

        // Missing string extras come back null, and the boolean extras default to false.
        Intent intent =  getIntent();
        storeId = intent.getStringExtra("storeId");
        userId = intent.getStringExtra("userId");
        storeName = intent.getStringExtra("storeName");
        userName = intent.getStringExtra("userName");
        dataDate = intent.getStringExtra("dataDate");
        Code = intent.getStringExtra("code");
        isFinish = intent.getBooleanExtra("isFinish",false);
        isSalesTotal = intent.getBooleanExtra("isSalesTotal", false);

        // With the field hidden in total mode, the picker cannot be opened, but dataDate is still
        // sent with each request.
        tvDataDate.setVisibility(isSalesTotal ? View.GONE : View.VISIBLE);

        // A missing date defaults to today in sf's pattern, so the request and the later parse in
        // showDate get a value.
        if(dataDate == null || dataDate.isEmpty()) {
            dataDate = sf.format(new Date());
        }
        // Names and the user id fall back to saved preferences, or to empty strings. storeId has
        // no fallback and stays null when the extra is missing.
        if(storeName == null || storeName.isEmpty()) {
            storeName = SharedPreferenceService.getInstance().get("StoreName", "");
        }
        if(userName == null || userName.isEmpty()) {
            userName = SharedPreferenceService.getInstance().get("UserName", "");
        }
        if(userId == null || userId.isEmpty()) {
            userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        }

        Log.e(TAG, "initViews: userName=" + userName );
        Log.e(TAG, "initViews: userId=" + userId);

        Log.e(TAG, "initDatas: storeId=" + storeId);
        tvNameStore.setText(storeName);
        tvNameUser.setText(userName);

        tvDataDate.setText(dataDate);

        tvDataDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });

        // Load-more is tied to recyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        brandAdapter = new SubBrandDataStatusAdapter(brandDataStatusModels);
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setOnLoadMoreListener(this, recyclerView);

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data, which reloads replace and load-more
                // extends.
                SubBrandDataStatusModel d = (SubBrandDataStatusModel)adapter.getData().get(position);
                Intent intent = new Intent();
                if(isSalesTotal){
                    intent.setClass(context, SalesTotalReportActivity.class);
                }else {
                    intent.setClass(context, SalesReportActivity.class);
                }
                intent.putExtra("brandId", d.getSubBrandId());
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", storeName);
                intent.putExtra("dataDate", dataDate);
                intent.putExtra("code",Code);
                intent.putExtra("isFinish",isFinish);
                // Request code 1001 is matched in onActivityResult to pick up a date changed on
                // the report screen.
                startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that carries data updates the date.
        if(requestCode==1001&&resultCode==RESULT_OK){
            if(data!=null){
                dataDate=data.getStringExtra("dataDate");
                Log.e(TAG, "onDateSet: dataDate=" + dataDate);
                tvDataDate.setText(dataDate);
                // The same Intent becomes this screen's result so the caller also gets the new
                // date. The list for that date is reloaded by onResume, which runs after this.
                setResult(RESULT_OK, data);
            }
        }
    }

    /**
     * Each return to the screen reloads from the first page, so statuses changed on a report
     * screen are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(loadingDialog!=null )
            loadingDialog.show("数据加载中...");
        SkipCount = 0;
        brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
        getSubBrandData();
    }

    /**
     * Called by the picker; sf keeps only the day. The list then reloads from page one for that
     * date.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        Date date = new Date(millSeconds);
        dataDate = sf.format(date);
        Log.e(TAG, "onDateSet: dataDate=" + dataDate );
        tvDataDate.setText(dataDate);

        if(loadingDialog!=null )
            loadingDialog.show("数据加载中...");
        SkipCount = 0;
        brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
        getSubBrandData();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a 500 ms delay the offset moves up by one page before the request, for example
        // from 0 to 20 for the second page.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SkipCount = SkipCount + PageSize;
                getSubBrandData();
            }
        }, 500);
    }

    /**
     * Requests the page at SkipCount for userId, storeId and dataDate. Success only appends rows
     * and sets the load-more state, so a caller that wants a fresh list must empty the adapter
     * first.
     */
    private void getSubBrandData() {
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getAllSubBrandAndStatusOfSales(skuType, AppConstant.SALETIBAO, userId, storeId, dataDate, true
            , PageSize, SkipCount, false, new retrofit.Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>>() {

                @Override
                public void success(CommonModel<ListCommon<List<SubBrandDataStatusModel>>> listCommonModel, Response response) {
                    if (loadingDialog != null && !isFinishing())
                        loadingDialog.dismiss();
                    // The status comes from the response body. 200 carries data, 403 sends the
                    // user to log in, and 201 and 500 show the server message. Any other code
                    // leaves the load-more state unchanged.
                    int code = listCommonModel.getStatus();
                    if (200 == code) {
                        List<SubBrandDataStatusModel> models = listCommonModel.getContent().getList();
                        // An empty page ends load-more. The toast shows only while SkipCount is
                        // below PageSize, that is on the first page, not when a later page is
                        // empty.
                        if (models == null || models.size() == 0) {
                            if (SkipCount < PageSize)
                                Util.toastMsg("暂无数据");

                            brandAdapter.loadMoreEnd();

                        } else {
                            brandAdapter.addData(models);

                            // For example, 13 rows end loading, while exactly 20 rows allow
                            // another request that may come back empty.
                            if(models.size()<PageSize){
                                brandAdapter.loadMoreEnd();
                            }else{
                                brandAdapter.loadMoreComplete();
                            }
                        }
                    } else if (403 == code) {
                        // The screen closes and the login screen is opened.
                        finish();
                        Util.toastMsg(R.string.relogin);
                        Intent loginIntent = new Intent(context, LoginWorkBenchActivity.class);
                        startActivity(loginIntent);
                    } else if (201 == code) {
                        Util.toastMsg(listCommonModel.getMsg());
                        onPageFailed();
                    } else if (500 == code) {
                        Util.toastMsg(listCommonModel.getMsg());
                        onPageFailed();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (loadingDialog != null && !isFinishing())
                        loadingDialog.dismiss();
                    ZillaApi.dealNetError(error);
                    onPageFailed();
                    error.printStackTrace();
                }
            }
        );
    }

    /**
     * Undoes the load-more step so a retry asks for the same page. For example, 40 becomes 20, but
     * 0 stays 0 because the first page was never advanced past. The adapter is then marked as
     * failed.
     */
    private void onPageFailed() {
        if (SkipCount >= PageSize) {
            SkipCount = SkipCount - PageSize;
        }
        brandAdapter.loadMoreFail();
    }

    //选择时间
    private void showDate() {
        Date date = new Date();
        sf.format(date);
        // How far before now the earliest pickable date lies.
        long yearLong = 259200000;
        // When the static Code is "mills" in any letter case, the span equals now, so the minimum
        // becomes 0 and any past date can be picked.
        if(WorkBenchBrandDetailsActivity.Code != null && "mills".equals(WorkBenchBrandDetailsActivity.Code.toLowerCase())){
            yearLong = System.currentTimeMillis();
        }
        long d;
        // The picker opens on dataDate, or on the current time if dataDate does not parse with sf.
        try{
            d = sf.parse(dataDate).getTime();
        }catch (ParseException e){
            d = System.currentTimeMillis();

            e.printStackTrace();
        }
        // The range ends at the current moment, so future dates cannot be chosen. Because this
        // activity is the callback, the chosen date arrives in onDateSet.
        final TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - yearLong)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(d)
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }
}
