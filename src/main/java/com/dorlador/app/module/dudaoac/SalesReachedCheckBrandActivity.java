/*
 * Shows how far one store's sales for one month have reached their targets, by category and by
 * important single product, with store, metric type and month as filters. Each filter change
 * updates a field and calls getSalesReachedData, which rebuilds the shared section list backing
 * the adapter and replaces the adapter's summary header. Tapping a category row opens the SKU
 * screen with request code 1001; its result carries back store, month and type, and the list is
 * reloaded. Leaving by the toolbar or the back key returns the current type and month to the
 * caller as RESULT_OK.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.SalesReachedBrandAdapter;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandCommModel;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandItemModel;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandSection;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.sales.service.SalesService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Description：销量达成核查
 */
@InjectLayout(R.layout.activity_sales_reached_check_brand)
public class SalesReachedCheckBrandActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Tag for every Log.e call in this screen.
     */
    private static final String TAG = SalesReachedCheckBrandActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView txtTitle;
    TextView txtSalesStore;
    TextView txtSalesType;
    TextView txtSalesDate;
    TextView txtSalesTitle;
    RecyclerView recyclerView;
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private SalesReachedBrandAdapter adapter;
    private List<StoreModel> storeModels = new ArrayList<>(); //所有负责的门店信息
    private List<String> storeNames = new ArrayList<>(); //所有负责的门店名称
    private List<String> typeNames = new ArrayList<>(); //所有类别名称

    private String dataType = "2";//1：销售量，2：销售额
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM"); //日期格式：2017/01
    private String dataDate = ""; //用来获取网络访问接口的日期字段
    private String storeId = ""; //选中的门店Id
    private String userId = ""; //选中的用户Id
    private String storeName = ""; //选中的门店名称
    private String userName = ""; //选中的用户名称
    private boolean isSupervisor = false;//进入该界面是否是主管
    private boolean isStore = false;//是否是门店的账号登录

    /**
     * The same list instance is handed to the adapter and read by the item click handler, so it is
     * cleared and refilled in place and never reassigned.
     */
    private List<SalesReachedBrandSection> reachedBrandSections = new ArrayList<>();

    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("销量达成核查");

        // Returns the same type and month extras as onBackPressed, so the caller receives the
        // current filters whichever way the user leaves.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("dataType", dataType);
                intent.putExtra("dataDate", dataDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // getStringExtra gives null for a missing extra, so these values override the field
        // defaults; a null dataType is mapped back to "2" just below, while storeId and userId are
        // sent to the server as they are.
        dataType = getIntent().getStringExtra("dataType");
        dataDate = getIntent().getStringExtra("dataDate");
        storeId = getIntent().getStringExtra("storeId");
        userId = getIntent().getStringExtra("userId");
        isSupervisor = getIntent().getBooleanExtra("isSupervisor", false);
        isStore = getIntent().getBooleanExtra("isStore", false);
        // A value other than "1" or "2" is kept as dataType but leaves the type label unchanged.
        if (dataType != null) {
            if (dataType.equals("1")) {
                txtSalesType.setText("销售量");
            } else if (dataType.equals("2")) {
                txtSalesType.setText("销售额");
            }
        } else {
            dataType = "2";
            txtSalesType.setText("销售额");
        }
        // Supervisors see the names passed in by the caller; everyone else sees the names saved in
        // preferences, which fall back to an empty string.
        if (isSupervisor) {
            storeName = getIntent().getStringExtra("storeName");
            userName = getIntent().getStringExtra("userName");
        } else {
            storeName = SharedPreferenceService.getInstance().get("StoreName", "");
            userName = SharedPreferenceService.getInstance().get("UserName", "");
        }

        // Store accounts hide the user-name heading entirely; other accounts show the resolved
        // user name.
        if (isStore) {
            txtSalesTitle.setText("");
            txtSalesTitle.setVisibility(View.GONE);
        } else {
            txtSalesTitle.setText(userName);
            txtSalesTitle.setVisibility(View.VISIBLE);
        }

        // A missing or empty month falls back to the current month, for example "2017/01" in
        // January 2017.
        if (dataDate == null || dataDate.isEmpty()) {
            dataDate = sf.format(new Date());
        }
        txtSalesStore.setText(storeName);
        txtSalesDate.setText(dataDate);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    protected void initDatas() {
        // The store request is asynchronous, so the first sales query at the end of this method
        // can run before it returns and uses the storeId taken from the intent.
        getMyStores();
        // Order here is the order the type dialog lists its choices; the labels are matched back
        // to codes in showSelectTypeDialog.
        typeNames.add("销售额");
        typeNames.add("销售量");

        adapter = new SalesReachedBrandAdapter(R.layout.item_sales_reached_brand, R.layout.item_sales_reached_brand_header, reachedBrandSections);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: position="+position);
                // The click position is used directly as an index into reachedBrandSections.
                SalesReachedBrandSection section = reachedBrandSections.get(position);
                // Headers and important single-product rows (marked at import time in
                // getSalesReachedData) do nothing; only category rows open the SKU screen.
                if (!section.isHeader && !section.t.isImportant()) {
                    Intent intent = new Intent(context, SalesReachedCheckSkuActivity.class);
                    intent.putExtra("dataType", dataType);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", storeName);
                    intent.putExtra("userId", userId);
                    intent.putExtra("userName", userName);
                    intent.putExtra("dataDate", dataDate);
                    intent.putExtra("skuName", section.t.getName());
                    // The category id is sent as brandId, and the row's name as skuName.
                    intent.putExtra("brandId", section.t.getCategoryId());
                    intent.putExtra("isStore", isStore);
                    // Request code 1001 is the one onActivityResult checks before taking the
                    // returned filters.
                    startActivityForResult(intent, 1001);
                }

            }
        });

        getSalesReachedData();
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: dataType="+dataType );
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        Intent intent = new Intent();
        intent.putExtra("dataType", dataType);
        intent.putExtra("dataDate", dataDate);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: resultCode="+resultCode );
        // Cancelled returns, other request codes and missing data leave the filters and list
        // untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            storeName = data.getStringExtra("storeName");
            storeId = data.getStringExtra("storeId");
            dataDate = data.getStringExtra("dataDate");
            // userId is not read back; only store, month and type come from the SKU screen.
            dataType = data.getStringExtra("dataType");

            txtSalesStore.setText(storeName);
            txtSalesDate.setText(dataDate);
            if (dataType.equals("1")) {
                txtSalesType.setText("销售量");
            } else if (dataType.equals("2")) {
                txtSalesType.setText("销售额");
            }
            Log.e(TAG, "onActivityResult: storeName="+storeName );
            Log.e(TAG, "onActivityResult: storeId="+storeId );
            Log.e(TAG, "onActivityResult: dataDate="+dataDate );
            Log.e(TAG, "onActivityResult: dataType="+dataType );
            getSalesReachedData();
        }
    }

    /**
     * Bound by the view injector to the store, type and date text views; any other id falls
     * through the switch and does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sales_reached_date: // 选择年月
                showSelectDateDialog();
                break;
            case R.id.txt_sales_reached_store: // 选择门店
                showSelectStoreDialog();
                break;
            case R.id.txt_sales_reached_type: // 选择类型
                showSelectTypeDialog();
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);
        // Only year and month survive formatting; the day part of the picked time is dropped.
        dataDate = sf.format(date);
        Log.e(TAG, "onDateSet: dataDate=" + dataDate);
        txtSalesDate.setText(dataDate);
        getSalesReachedData();
    }

    /**
     * Description：选择门店
     */
    private void showSelectStoreDialog() {
        // The choices come from storeNames, which stays empty when the user has just one store,
        // since the store selector is disabled in that case.
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择门店", false, 18);
        dialog.showDialog(storeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                txtSalesStore.setText(string);
                storeName = string;
                // Names are matched exactly; if several stores share a name the last match wins,
                // and if none match storeId keeps its previous value.
                for (StoreModel typeModel : storeModels) {
                    if (typeModel.getStoreName().equals(string)) {
                        storeId = typeModel.getStoreId();
                    }
                }
                getSalesReachedData();
            }
        });
    }

    /**
     * Description：选择类别
     */
    private void showSelectTypeDialog() {
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择类别", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                txtSalesType.setText(string);
                // Labels are mapped back to the server codes, so "销售量" becomes "1" and "销售额"
                // becomes "2"; any other label keeps the current code.
                if (string.equals("销售量")) {
                    dataType = "1";
                } else if (string.equals("销售额")) {
                    dataType = "2";
                }
                getSalesReachedData();
            }
        });
    }


    /**
     * Description：获取我负责的所有门店
     */
    private void getMyStores() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // Results replace storeModels; storeNames is appended to, never cleared, and this method
        // runs once, from initDatas.
        service.getStores("", 10000, 0, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> model, Response response) {
                int stats = model.getStatus();
                if (200 == stats) {
                    storeModels = model.getContent().getList();
                    if (storeModels != null && storeModels.size() != 0) {
                        // With exactly one store its name and id are fixed and the selector is
                        // disabled, so storeNames is left empty.
                        if (storeModels.size() == 1) {
                            txtSalesStore.setText(storeModels.get(0).getStoreName());
                            storeId = storeModels.get(0).getStoreId();
                            txtSalesStore.setEnabled(false);
                        } else {
                            txtSalesStore.setEnabled(true);
                            for (StoreModel typeModel : storeModels) {
                                storeNames.add(typeModel.getStoreName());
                            }
                        }
                    } else {
                        Util.toastMsg("门店列表数据为空");
                    }
                } else {
                    Util.toastMsg(model.getMsg());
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
     * Every filter change goes through here; the loading dialog shown first is dismissed in both
     * the success and failure callbacks.
     */
    private void getSalesReachedData() {
        loadingDialog.show("正在加载数据");
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // The server expects a full date, so the month gets "/01" appended, for example "2017/01"
        // becomes "2017/01/01".
        service.getSalesReachedData(userId, storeId, dataType, dataDate + "/01", new Callback<CommonModel<SalesReachedBrandCommModel>>() {
            @Override
            public void success(CommonModel<SalesReachedBrandCommModel> modelCommonModel, Response response) {
                loadingDialog.dismiss();
                // Only 200 changes the list; 403 sends the user to login and closes this screen,
                // 201 and 500 show the server message, and any other status is ignored.
                int stats = modelCommonModel.getStatus();
                if (200 == stats) {
                    // Clearing first means each response fully replaces the list instead of adding
                    // to it.
                    reachedBrandSections.clear();
                    SalesReachedBrandCommModel brandCommModel = modelCommonModel.getContent();

                    //添加品类
                    List<SalesReachedBrandItemModel> modelsCategory = brandCommModel.getCategoryCheckList();
                    // The list is laid out as the category header, then each category, then the
                    // single-product header, then each single product.
                    SalesReachedBrandSection sectionHeaderCategory = new SalesReachedBrandSection(true, "品类销售达成情况");
                    reachedBrandSections.add(sectionHeaderCategory);
                    for (SalesReachedBrandItemModel brandItemModel : modelsCategory) {
                        reachedBrandSections.add(new SalesReachedBrandSection(brandItemModel));
                    }

                    //添加单品
                    List<SalesReachedBrandItemModel> modelsSku = brandCommModel.getSkuCheckList();
                    SalesReachedBrandSection sectionHeaderSku = new SalesReachedBrandSection(true, "重要单品销售达成情况");
                    reachedBrandSections.add(sectionHeaderSku);
                    for (SalesReachedBrandItemModel brandItemModel : modelsSku) {
                        // Flagging these rows lets the item click handler skip them.
                        brandItemModel.setImportant(true);//表示重要单品里面的item
                        reachedBrandSections.add(new SalesReachedBrandSection(brandItemModel));
                    }

                    // The same list instance is passed back, then notifyDataSetChanged redraws the
                    // rows.
                    adapter.setNewData(reachedBrandSections);
                    adapter.notifyDataSetChanged();
                    // The summary header depends on the metric type, so it is rebuilt after every
                    // successful load.
                    addHeaderData(brandCommModel, dataType);

                } else if (403 == stats) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == stats) {
                    Util.toastMsg(modelCommonModel.getMsg());
                } else if (500 == stats) {
                    Util.toastMsg(modelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /***
     * 添加HeaderView
     */
    private void addHeaderData(SalesReachedBrandCommModel reachedWeekly, String dataType) {
        // For type "1" one block is filled (weekly values, month target, month total, rate); any
        // other type fills two blocks, one with tax and one without, using the matching getters.
        View view;
        if (dataType.equals("1")) { // 销售量
            view = LayoutInflater.from(context).inflate(R.layout.layout_sales_reached_count, null);
            TextView txtMonthTargetValue = (TextView) view.findViewById(R.id.txt_month_target_value);
            LinearLayout layoutThisWeek = (LinearLayout) view.findViewById(R.id.layout_this_week);
            TextView txtMonthActualValue = (TextView) view.findViewById(R.id.txt_month_actual_value);
            TextView txtMonthRateValue = (TextView) view.findViewById(R.id.txt_month_rate_value);

            List<String> weekActualList = reachedWeekly.getWeekActualList();
            // A total line is appended to the list returned by the model before the loop, so it
            // appears as the last row of the weekly block.
            weekActualList.add("周合计：" + reachedWeekly.getWeekTotal());
            for (String weeklyValue : weekActualList) {
                // Each weekly string gets its own inflated TextView added to the weekly container
                // in list order.
                TextView txtValue = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_sales_reached_text_view, null);
                txtValue.setText(weeklyValue);
                layoutThisWeek.addView(txtValue);
            }
            txtMonthTargetValue.setText(reachedWeekly.getMonthTarget());
            txtMonthActualValue.setText(reachedWeekly.getMonthTotal());
            txtMonthRateValue.setText(reachedWeekly.getMonSalesRate());


        } else { // 销售额
            view = LayoutInflater.from(context).inflate(R.layout.layout_sales_reached_all, null);
            TextView txtMonthTargetWithTaxValue = (TextView) view.findViewById(R.id.txt_month_target_with_tax_value);
            LinearLayout layoutThisWeekWithTax = (LinearLayout) view.findViewById(R.id.layout_this_week_with_tax);
            TextView txtMonthActualWithTaxValue = (TextView) view.findViewById(R.id.txt_month_actual_with_tax_value);
            TextView txtMonthRateWithTaxValue = (TextView) view.findViewById(R.id.txt_month_rate_with_tax_value);

            List<String> weekActualList = reachedWeekly.getWeekActualList();
            weekActualList.add("周合计（含税）：" + reachedWeekly.getWeekTotal());
            for (String weeklyValue : weekActualList) {
                TextView txtValue = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_sales_reached_text_view, null);
                txtValue.setText(weeklyValue);
                layoutThisWeekWithTax.addView(txtValue);
            }
            txtMonthTargetWithTaxValue.setText(reachedWeekly.getMonthTarget());
            txtMonthActualWithTaxValue.setText(reachedWeekly.getMonthTotal());
            txtMonthRateWithTaxValue.setText(reachedWeekly.getMonSalesRate());



            TextView txtMonthTargetNoTaxValue = (TextView) view.findViewById(R.id.txt_month_target_no_tax_value);
            LinearLayout layoutThisWeekNoTax = (LinearLayout) view.findViewById(R.id.layout_this_week_no_tax);
            TextView txtMonthActualNoTaxValue = (TextView) view.findViewById(R.id.txt_month_actual_no_tax_value);
            TextView txtMonthRateNoTaxValue = (TextView) view.findViewById(R.id.txt_month_rate_no_tax_value);

            List<String> weekActualNoTaxList = reachedWeekly.getWeekActualListNoTax();
            // Same pattern as the taxed block, fed from the separate no-tax list and total.
            weekActualNoTaxList.add("周合计（不含税）：" + reachedWeekly.getWeekTotalNoTax());
            for (String weeklyValue : weekActualNoTaxList) {
                TextView txtValue = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_sales_reached_text_view, null);
                txtValue.setText(weeklyValue);
                layoutThisWeekNoTax.addView(txtValue);
            }
            txtMonthTargetNoTaxValue.setText(reachedWeekly.getMonthTargetNoTax());
            txtMonthActualNoTaxValue.setText(reachedWeekly.getMonthTotalNoTax());
            txtMonthRateNoTaxValue.setText(reachedWeekly.getMonSalesRateNoTax());
        }
        // Removing the old header first keeps the adapter at a single summary header after each
        // reload.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(view);
    }

    // 选择日期
    private void showSelectDateDialog() {
        // The picker shows year and month only and reports back through onDateSet on this
        // activity.
        TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 365 * 24 * 60 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis() + (long) 365 * 24 * 60 * 60 * 1000)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        // The picker is shown as a fragment through the support fragment manager under the tag
        // "all".
        mDialogYearMonth.show(getSupportFragmentManager(), "all");
    }
}
