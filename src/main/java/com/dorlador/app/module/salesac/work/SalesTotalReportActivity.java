/*
 * Shows one store's sales rows for a chosen day, lets the user edit them, and submits them.
 * initViews creates the lists and asks the server for the daily total limit. initDatas then reads
 * the intent, fills the header, wires the date picker and the back and commit handlers, binds the
 * adapter and loads the day's rows through getSalesData. The adapter reports edits through
 * handler, which re-sums the row totals into total_tv. Commit runs collectData, which reads that
 * total, builds one upload row per product and, when the total is over the limit, asks first
 * before commitSalesData posts the rows.
 */
package com.dorlador.app.module.salesac.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.Util.NetUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.salesac.Adapter.SalesTotalReportAdapter;
import com.dorlador.app.module.salesac.model.SalesReportListModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel2;
import com.dorlador.app.module.salesac.model.SalesReportModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.widget.ScrollListView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * Implements OnDateSetListener so the date picker opened by showDate calls onDateSet on this
 * activity.
 */
@InjectLayout(R.layout.activity_sales_total_report)
public class SalesTotalReportActivity extends BaseActivity implements OnDateSetListener {
    private final static String TAG = SalesTotalReportActivity.class.getSimpleName();
    private String userId;
    private String storeId;
    private String storeName = "";
    private String userName = "";
    /**
     * Day-only pattern used to show dataDate, send it with both requests and parse it back in
     * showDate, so any time of day is dropped.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Selected day as text in sf's pattern; sent when loading and when submitting, and handed back
     * to the caller after a successful submit.
     */
    private String dataDate = "";
    /**
     * True for an already finished report: commit is hidden, leaving gets no confirm dialog, and
     * the adapter receives the flag as well.
     */
    private boolean isFinish = false;
    /**
     * Rows from the last load; collectData also appends the adapter's current rows to it.
     */
    private List<SalesReportListModel> categoryListModelList;
    /**
     * Upload rows rebuilt on each collectData call, left with one entry per product id.
     */
    private List<SalesReportListModel2> categoryListModelList2;
    SalesTotalReportAdapter categoryAdapter;
    private Context context;
    private ProgressDialog proDia;
    Toolbar toolbar;
    TextView tvTitle;
    TextView tvCommit;
    TextView tvNameStore;
    TextView tvNameUser;
    TextView tvDataDate;
    ScrollListView listView;
    /**
     * Comes from the intent extra "brandId" and is sent with both the load and the submit request.
     */
    private String subBrandId;
    /**
     * Backing list of the adapter; each entry is a one-key map from "list_item_inputvalue" to a
     * row, the key that handler and collectData read back.
     */
    private List<Map<String, SalesReportListModel>> mData;
    /**
     * Snapshot of the adapter's list, taken again before each re-sum or collect.
     */
    private List<Map<String, SalesReportListModel>> mData_later;
    /**
     * Shows the day total: the server value after a load, the re-summed value after an edit, and
     * the text parsed as the submitted total.
     */
    TextView total_tv;
    /**
     * Submitted total parsed in collectData; the over-limit dialog's callback reads this field
     * when the user confirms.
     */
    private float total = 0;

    /**
     * Creates the lists that initDatas passes to the adapter and that getSalesData clears, then
     * starts the limit request. totalAmountMax stays 0 until that request answers.
     */
    @Override
    protected void initViews() {
        context = this;
        categoryListModelList = new ArrayList<>();
        categoryListModelList2 = new ArrayList<>();
        mData = new ArrayList<Map<String, SalesReportListModel>>();
        tvTitle.setText("销量提报");
        tvCommit.setText("提交");
        tvCommit.setVisibility(View.VISIBLE);
        getTotalSalesAmountMax();


    }

    /**
     * Takes ids, names, date and the finished flag from the intent. The date and the names have
     * fallbacks; storeId and userId have none.
     */
    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        storeId = intent.getStringExtra("storeId");
        subBrandId = intent.getStringExtra("brandId");
        storeName = intent.getStringExtra("storeName");
        userName = intent.getStringExtra("userName");
        dataDate = intent.getStringExtra("dataDate");
        isFinish = intent.getBooleanExtra("isFinish", false);
        // An absent or empty date falls back to today in sf's pattern.
        if (dataDate == null || dataDate.isEmpty()) {
            dataDate = sf.format(new Date());
        }
        // Names fall back to the values saved under StoreName and UserName, or to empty text when
        // nothing is saved.
        if (storeName == null || storeName.isEmpty()) {
            storeName = SharedPreferenceService.getInstance().get("StoreName", "");
        }
        if (userName == null || userName.isEmpty()) {
            userName = SharedPreferenceService.getInstance().get("UserName", "");
        }
        Log.e(TAG, "initDatas: userName=" + userName);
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
        // A finished report can't be resubmitted, so commit is hidden and no
        // confirm-before-leaving listener is set on the back arrow.
        if (isFinish) {
            tvCommit.setVisibility(View.INVISIBLE);
        } else {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.comeback);
                    builder.setTitle(R.string.tip);
                    builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both network branches show the same confirm dialog before collectData. When
                // neither mobile data nor wifi is reported, the click does nothing.
                if (NetUtil.isMobile(context) && !NetUtil.isWifi(context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.confirm_tip);
                    builder.setTitle(R.string.tip);
                    builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            collectData();
                        }
                    }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else if (NetUtil.isWifi(context)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.confirm_tip);
                    builder.setTitle(R.string.tip);
                    builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            collectData();
                        }
                    }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).create().show();
                }

            }
        });
        // The adapter gets handler to report edits. getSalesData refills mData in place, so this
        // one adapter serves every reload.
        categoryAdapter = new SalesTotalReportAdapter(this, handler, mData, isFinish);
        listView.setAdapter(categoryAdapter);
        getSalesData();
    }

    /**
     * Message 1 from the adapter means a row changed. The totals of all rows are summed with
     * BigDecimal and shown in total_tv. For example, rows of 12.5 and 7.5 give 0.0 + 12.5 + 7.5 =
     * 20.0. Other message codes are ignored.
     */
    private Handler handler = new Handler() {
       
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mData_later = categoryAdapter.getList();
                BigDecimal totalNum = new BigDecimal("0.0");
                for (int i = 0; i < mData_later.size(); i++) {
                    SalesReportListModel srlm = mData_later.get(i).get(
                            "list_item_inputvalue");
                    // BigDecimal is built from the value's text form, so the sum uses the printed
                    // digits.
                    totalNum = totalNum.add(new BigDecimal(srlm.getTotal()+""));
                }
                if (total_tv != null) {
                    total_tv.setText(totalNum.toString());

                }

            }
        }
    };

    /**
     * Picker callback: keeps only the day part in sf's pattern, shows it, and replaces the list
     * with that day's rows.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        Date date = new Date(millSeconds);
        dataDate = sf.format(date);
        Log.e(TAG, "onDateSet: dataDate=" + dataDate);
        tvDataDate.setText(dataDate);
        // 重新加载所选日期的销量提报数据
        getSalesData();


    }

    /**
     * Daily limit for the store; it stays 0 until loaded, and while it is 0 collectData skips the
     * limit check.
     */
    private float totalAmountMax = 0;

    /**
     * 获取一个门店一日的总销量限额
     */
    private void getTotalSalesAmountMax() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getTotalSalesAmountMax(new Callback<CommonModel<Integer>>() {
            @Override
            public void success(CommonModel<Integer> commonModel, Response response) {
                Log.e(TAG, "getTotalSalesAmountMax: commonModel~~~=" + new Gson().toJson(commonModel));
                // Status 200 stores the limit, 403 sends the user to login, and 500 or any other
                // status shows a toast. Network failures go to the shared handler and leave the
                // limit unchanged.
                int status = commonModel.getStatus();
                if (200 == status) {
                    totalAmountMax = commonModel.getContent().intValue();

                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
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

    /**
     * Shows a progress dialog that a tap outside can't close, then requests the rows for this
     * user, store, brand and date. Each call replaces proDia with a new dialog, which both
     * callbacks dismiss.
     */
    private void getSalesData() {
        proDia = new ProgressDialog(context);
        proDia.setTitle("正在获取数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getSalesData(userId, storeId, subBrandId, dataDate, false, new Callback<CommonModel<SalesReportModel<List<SalesReportListModel>>>>() {

            @Override
            public void success(CommonModel<SalesReportModel<List<SalesReportListModel>>> categoryModelCommonModel, Response response) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                int status = categoryModelCommonModel.getStatus();
                if (200 == status) {
                    // The old rows and the shown total are cleared first, so a reply with no
                    // content leaves an empty list and 0.0 rather than the previous day's data.
                    categoryListModelList.clear();
                    mData.clear();
                    categoryAdapter.updateData(mData);
                    total_tv.setText("0.0");
                    if (categoryModelCommonModel.getContent() != null) {
                        // The server's total is shown as sent; handler recomputes it only after an
                        // edit.
                        String totalStr = String.valueOf(categoryModelCommonModel.getContent().getTotal());
                        if (!TextUtils.isEmpty(totalStr)) {
                            total_tv.setText(totalStr);
                            if (categoryModelCommonModel.getContent().getSalesVolumes() != null) {
                                categoryListModelList.addAll(categoryModelCommonModel.getContent().getSalesVolumes().getList());

                                // Each row is wrapped in a map under "list_item_inputvalue", the
                                // key handler and collectData read back.
                                for (int i = 0; i < categoryListModelList.size(); i++) {
                                    Map<String, SalesReportListModel> m = new HashMap<String, SalesReportListModel>();
                                    m.put("list_item_inputvalue", categoryListModelList.get(i));
                                    mData.add(m);
                                }

                                categoryAdapter.updateData(mData);
                            }

                        }
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(categoryModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * The submitted total is the text in total_tv, not a fresh sum. Text that doesn't parse counts
     * as 0, so an empty field submits 0.0.
     */
    private void collectData() {
        try {
            total = Float.parseFloat(total_tv.getText().toString().trim());
            Log.e(TAG, "collectData total = " + total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            total = 0.0f;
        }
        // Each adapter row becomes a SalesReportListModel2 with its volume id, product, price,
        // count and total for upload.
        mData_later = categoryAdapter.getList();
        categoryListModelList2.clear();
        if (mData_later != null) {
            for (int i = 0; i < mData_later.size(); i++) {
                SalesReportListModel srlm = mData_later.get(i).get(
                        "list_item_inputvalue");
                SalesReportListModel2 srlm2 = new SalesReportListModel2(srlm.getSalesVolumeId(), srlm.getProductId(), srlm.getPrice(), srlm.getCount(), srlm.getTotal());
                categoryListModelList2.add(srlm2);
                categoryListModelList.add(srlm);
            }
        }

        // 去除重复的商品记录
        for (int i = 0; i < categoryListModelList2.size(); i++) {
            SalesReportListModel2 srm2 = categoryListModelList2.get(i);
            for (int j = i + 1; j < categoryListModelList2.size(); j++) {
                SalesReportListModel2 c2 = categoryListModelList2.get(j);
                if (srm2.getProductId().equals(c2.getProductId())) {
                    categoryListModelList2.remove(j);
                    i = -1;
                }
            }
        }

        // 此处要判断传递总销量时，是否已超过总销量的上限，若总金额已超过，则提示用户是否确认提交？
        if (totalAmountMax > 0.0f && total > totalAmountMax) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("此门店日总销售额已超过 " + totalAmountMax + " 元，请确认是否继续提交？");
            builder.setTitle(R.string.tip);
            builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The callback reads total and categoryListModelList2 as they are when the
                    // user confirms.
                    commitSalesData(total, new Gson().toJson(categoryListModelList2));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            commitSalesData(total, new Gson().toJson(categoryListModelList2));
        }
    }

    /**
     * Posts the total and the JSON list of upload rows, together with store, user, brand and date,
     * behind a progress dialog that both callbacks dismiss.
     */
    private void commitSalesData(float total, String gsonCategoryModels2) {
        proDia = new ProgressDialog(this);
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        Log.e(TAG, "commitSalesData: userId====" + userId);
        Log.e(TAG, "commitSalesData: dataDate==" + dataDate);
        Log.e(TAG, "commitSalesData: total=====" + total);
        Log.e(TAG, "commitSalesData: salesVolumesString=====" + gsonCategoryModels2);
        productService.updateTotalSalesData(total, storeId, userId, gsonCategoryModels2, subBrandId, dataDate, new Callback<CommonModel>() {

            @Override
            public void success(CommonModel commonModel, Response response) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                int status = commonModel.getStatus();
                // On 200 the activity returns dataDate to its caller with RESULT_OK and closes.
                // 403 sends the user to login; other statuses only toast, so the entered rows stay
                // on screen.
                if (200 == status) {
                    Util.toastMsg(R.string.submit_success);

                    Intent intent = new Intent();
                    intent.putExtra("dataDate", dataDate);
                    setResult(RESULT_OK, intent);

                    finish();
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                // A network failure only shows a toast and keeps the activity open, so the user
                // can submit again.
                Util.toastMsg(R.string.submit_failure);
            }
        });
    }

    /**
     * The picker spans from three days ago up to now: 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms
     * before the current time. It opens on dataDate, or on now if dataDate doesn't parse in sf's
     * pattern.
     */
    private void showDate() {
        long threeDaysBefore = 3 * 24 * 60 * 60 * 1000L;
        long dataDateOfMillSecond;
        try {
            dataDateOfMillSecond = sf.parse(dataDate).getTime();
        } catch (ParseException e) {
            dataDateOfMillSecond = System.currentTimeMillis();
            e.printStackTrace();
        }
        // setCallBack(this) sends the chosen time to onDateSet, and YEAR_MONTH_DAY limits the
        // choice to whole days.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - threeDaysBefore)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(dataDateOfMillSecond)
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

}
