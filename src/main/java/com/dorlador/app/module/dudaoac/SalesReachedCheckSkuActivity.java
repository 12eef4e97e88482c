/*
 * Shows a monthly sales-target check for the user, store and brand passed in by the caller: a
 * summary of rate, month total and month target above a list of rows. The user can change the
 * store, the data type and the month. initViews reads the selection from the launching intent and
 * fills the header, and initDatas then loads the user's stores and requests the report without
 * waiting for that load. Each filter change, from the store or type dialog or from the month
 * picker through onDateSet, updates its field and calls getSalesReachedSkuData again, which
 * replaces the adapter's data. Leaving through the toolbar or the back button returns the current
 * store, type and month to the caller as the result.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.SalesReachedSkuAdapter;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandCommModel;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandItemModel;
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
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * Implements OnDateSetListener so the month picker built in showSelectDateDialog can report the
 * chosen time back to this activity.
 */
@InjectLayout(R.layout.activity_sales_reached_check_sku)
public class SalesReachedCheckSkuActivity extends BaseActivity implements OnDateSetListener {
    private static final String TAG = SalesReachedCheckSkuActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Shown at the start of each report request and dismissed in both its success and failure
     * callbacks.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    @InjectView(R.id.toolbar_tv_title)
    TextView txtTitle;
    @InjectView(R.id.txt_sales_reached_store)
    TextView txtSalesStore;
    @InjectView(R.id.txt_sales_reached_type)
    TextView txtSalesType;
    @InjectView(R.id.txt_sales_reached_date)
    TextView txtSalesDate;
    @InjectView(R.id.txt_sales_reached_title)
    TextView txtSalesTitle;
    @InjectView(R.id.txt_sales_reached_percent)
    TextView txtSalesPercent;
    @InjectView(R.id.txt_sales_reached_month_target)
    TextView txtSalesMonthTarget;
    @InjectView(R.id.txt_sales_reached_month_total)
    TextView txtSalesMonthTotal;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * getMyStores replaces storeModels wholesale. storeNames is filled only when more than one
     * store comes back, and it is the list the store dialog shows.
     */
    private List<StoreModel> storeModels = new ArrayList<>();
    private List<String> storeNames = new ArrayList<>();
    /**
     * Filled in initDatas with the amount label first. The type dialog maps the chosen label text
     * back to a code, not the position.
     */
    private List<String> typeNames = new ArrayList<>();
    private String dataType = "2";            //数据类型：[1：按销售量，2：按销售额]
    /**
     * Month-level pattern. dataDate is kept in this form, and the request appends "/01" to make it
     * the first day of that month.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM");
    private String dataDate = "";            //String
    private String storeId = "";            //String
    private String userId = "";            //String
    private String storeName = "";            //String
    private String userName = "";            //String
    private String skuName = "";            //String
    private String brandId = "";            //String
    private boolean isStore = false;
    private Context context;
    private SalesReachedSkuAdapter adapter;
    /**
     * Given to the adapter at construction. After a successful load, this field is reassigned to
     * the list from the response and passed to setNewData.
     */
    private List<SalesReachedBrandItemModel> brandItemModels = new ArrayList<SalesReachedBrandItemModel>();

    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("销量达成核查");
        // The navigation icon returns the same four extras as onBackPressed, so both exits hand
        // back the current selection.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("storeName", storeName);
                intent.putExtra("storeId", storeId);
                intent.putExtra("dataType", dataType);
                intent.putExtra("dataDate", dataDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Each extra replaces the field's initial value, including dataType's default of "2".
        dataType = getIntent().getStringExtra("dataType");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        skuName = getIntent().getStringExtra("skuName");
        brandId = getIntent().getStringExtra("brandId");
        dataDate = getIntent().getStringExtra("dataDate");
        isStore = getIntent().getBooleanExtra("isStore", false);

        // The codes follow the dataType field comment. Any other value leaves the label as laid
        // out.
        if (dataType.equals("1")) {
            txtSalesType.setText("销售量");
        } else if (dataType.equals("2")) {
            txtSalesType.setText("销售额");
        }

        // If the caller passed no month, the current month is used in yyyy/MM form.
        if (dataDate == null || dataDate.isEmpty()) {
            dataDate = sf.format(new Date());
        }
        txtSalesStore.setText(storeName);
        txtSalesDate.setText(dataDate);
        // For a store view the title is the SKU name alone. Otherwise it is the user name, two
        // spaces, then the SKU name.
        if (isStore) {
            txtSalesTitle.setText(skuName);
        } else {
            txtSalesTitle.setText(userName + "  " + skuName);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initDatas() {
        // The store load is asynchronous, and the report request below does not wait for it. The
        // first request therefore uses the storeId from the intent, even if a single-store result
        // later replaces it.
        getMyStores();
        typeNames.add("销售额");
        typeNames.add("销售量");
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged and setNewData on it.
        adapter = new SalesReachedSkuAdapter(brandItemModels);
        recyclerView.setAdapter(adapter);
        getSalesReachedSkuData();
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: dataType=" + dataType);
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive the extras.
        Intent intent = new Intent();
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeId", storeId);
        intent.putExtra("dataType", dataType);
        intent.putExtra("dataDate", dataDate);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick({R.id.txt_sales_reached_store,
            R.id.txt_sales_reached_type,
            R.id.txt_sales_reached_date})
    void onClick(View view) {
        // One handler serves all three labels. The view id picks the dialog, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.txt_sales_reached_store:
                showSelectStoreDialog();
                break;
            case R.id.txt_sales_reached_type:
                showSelectTypeDialog();
                break;
            case R.id.txt_sales_reached_date:
                showSelectDateDialog();
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);
        dataDate = sf.format(date);
        Log.e(TAG, "onDateSet: dataDate=" + dataDate);
        txtSalesDate.setText(dataDate);
        getSalesReachedSkuData();
    }

    private void showSelectStoreDialog() {
        // The chosen name is shown right away. storeId is found by comparing names across
        // storeModels: with duplicate names the last match wins, and with no match storeId keeps
        // its previous value.
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择门店", false, 18);
        dialog.showDialog(storeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                txtSalesStore.setText(string);
                storeName = string;
                for (StoreModel typeModel : storeModels) {
                    if (typeModel.getStoreName().equals(string)) {
                        storeId = typeModel.getStoreId();
                    }
                }
                getSalesReachedSkuData();
            }
        });
    }

    private void showSelectTypeDialog() {
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择类别", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                txtSalesType.setText(string);
                if (string.equals("销售量")) {
                    dataType = "1";
                } else if (string.equals("销售额")) {
                    dataType = "2";
                }
                getSalesReachedSkuData();
            }
        });
    }

    private void getMyStores() {
        StoreService storeService = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // On status 200 with exactly one store, that store is selected and its label disabled, so
        // the store dialog cannot open. With several stores, their names fill storeNames. An empty
        // or null list shows a toast, and any other status shows the server message.
        storeService.getStores("", 10000, 0, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    storeModels = listCommonModel.getContent().getList();
                    if (null != storeModels && storeModels.size() != 0) {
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

    private void getSalesReachedSkuData() {
        loadingDialog.show("正在加载数据");
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // userId and brandId stay as received from the intent; only storeId, dataType and dataDate
        // change between requests. For example, a dataDate of yyyy/MM becomes yyyy/MM/01 here.
        salesService.getSalesReachedSkuData(userId, storeId, dataType, dataDate + "/01", brandId, new Callback<CommonModel<SalesReachedBrandCommModel>>() {
            @Override
            public void success(CommonModel<SalesReachedBrandCommModel> modelCommonModel, Response response) {
                loadingDialog.dismiss();
                // Old rows are cleared before the status check, so every response, including an
                // error, empties the list unless status 200 refills it.
                brandItemModels.clear();
                adapter.notifyDataSetChanged();
                int status = modelCommonModel.getStatus();
                if (200 == status) {
                    txtSalesPercent.setText(modelCommonModel.getContent().getMonSalesRate());
                    txtSalesMonthTotal.setText(modelCommonModel.getContent().getMonthTotal());
                    txtSalesMonthTarget.setText(modelCommonModel.getContent().getMonthTarget());
                    brandItemModels = modelCommonModel.getContent().getSkuCheckList();
                    adapter.setNewData(brandItemModels);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(modelCommonModel.getMsg());
                } else if (500 == status) {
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

    private void showSelectDateDialog() {
        // 365 × 86,400,000 ms gives 31,536,000,000 ms. The 365L literal keeps the product in long
        // range, because int arithmetic would overflow past about 2.1 billion. The picker then
        // allows now ± that span, starts at now, shows only year and month wheels, and sends the
        // confirmed value to onDateSet through setCallBack(this).
        long oneYear = 365L * 1000 * 60 * 60 * 24;
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }
}
