/*
 * Shows and submits one day's sales lines for a sub-brand in a store. initDatas reads the extras,
 * with fallbacks from shared preferences, builds the adapter over mData and calls loadData;
 * loadCallback then refills mData and the total label. The adapter sends message 1 to handler
 * after an edit, and the total is re-added from the row subtotals. Submitting passes through a
 * confirm dialog to collectAndCommit, commitData and commitCallback, and picking a day in the date
 * dialog sets dataDate and reloads. Subclasses can override readExtras, showDataDate, onDateClick,
 * loadData, commitData, putResult and both callback factories.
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
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.salesac.Adapter.SalesReportAdapter;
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
import java.util.LinkedHashMap;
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
 * 销量提报 of one sub-brand, store, user and day: price and count per product (the row subtotal is
 * price × count) and the day's total, submitted together. The day can be picked among the last
 * three days (any past day when the brand code is "mills"). Extras: "brandId", "userId",
 * "userName", "storeId", "storeName", "dataDate" ("yyyy/MM/dd"), "code", "isFinish" (read-only).
 * A 200 answer to the submit returns RESULT_OK with "dataDate".
 */
@InjectLayout(R.layout.activity_sales_total_report)
public class SalesReportActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Key under which each row map holds its model; loadCallback writes it, and handler and
     * collectAndCommit read it.
     */
    private static final String ROW_KEY = "list_item_inputvalue";

    Toolbar toolbar;
    TextView tvTitle;
    TextView tvCommit;
    TextView tvNameStore;
    TextView tvNameUser;
    TextView tvDataDate;
    ScrollListView listView;
    TextView total_tv;

    protected Context context;
    protected String userId;
    protected String storeId;
    protected String subBrandId;
    protected String dataDate;
    protected boolean isFinish;
    private String code;
    /**
     * The format of dataDate in both directions: showDate parses it, while initDatas and onDateSet
     * write it as a four-digit year, month and day joined by slashes.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    private SalesReportAdapter adapter;
    /**
     * The one list handed to the adapter; loadCallback clears and refills this same object before
     * updateData.
     */
    private List<Map<String, SalesReportListModel>> mData = new ArrayList<>();
    /**
     * Only the dialog from the latest showProgress call is kept, and dismissProgress closes only
     * that one.
     */
    private ProgressDialog proDia;

    /** Message 1 (sent by the adapter after a price or count edit) re-adds the row subtotals. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // adapter is null until initDatas builds it, so a message that arrives earlier is
            // dropped.
            if (msg.what == 1 && adapter != null) {
                // Starting from "0.0" keeps at least one decimal place: an empty list shows "0.0",
                // and subtotals 1 and 2 show "3.0".
                BigDecimal total = new BigDecimal("0.0");
                for (Map<String, SalesReportListModel> row : adapter.getList()) {
                    // The subtotal is turned into text first, whatever getTotal returns, so
                    // BigDecimal adds the exact decimal digits; for example, 1.1 and 2.2 give 3.3
                    // rather than a binary float sum.
                    total = total.add(new BigDecimal(row.get(ROW_KEY).getTotal() + ""));
                }
                if (total_tv != null) {
                    total_tv.setText(total.toString());
                }
            }
        }
    };

    @Override
    protected void initViews() {
        // This activity serves as the Context for confirm, showProgress and the callbacks.
        context = this;
        tvTitle.setText("销量提报");
        tvCommit.setText("提交");
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        storeId = intent.getStringExtra("storeId");
        subBrandId = intent.getStringExtra("brandId");
        dataDate = intent.getStringExtra("dataDate");
        code = intent.getStringExtra("code");
        isFinish = intent.getBooleanExtra("isFinish", false);
        String storeName = intent.getStringExtra("storeName");
        String userName = intent.getStringExtra("userName");
        // Without a date extra the report opens on today, formatted with sf.
        if (TextUtils.isEmpty(dataDate)) {
            dataDate = sf.format(new Date());
        }
        // Missing user, store name or user name extras fall back to the values saved under these
        // SharedPreferences keys, or "" if none is saved.
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        }
        if (TextUtils.isEmpty(storeName)) {
            storeName = SharedPreferenceService.getInstance().get("StoreName", "");
        }
        if (TextUtils.isEmpty(userName)) {
            userName = SharedPreferenceService.getInstance().get("UserName", "");
        }
        // readExtras runs after the defaults, so a subclass can read more extras or replace these
        // fields before the labels are filled and the first load starts.
        readExtras(intent);
        tvNameStore.setText(storeName);
        tvNameUser.setText(userName);
        showDataDate();
        tvDataDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClick();
            }
        });
        // A finished report is read-only: the submit text is hidden but keeps its space, and no
        // back confirmation is attached.
        if (isFinish) {
            tvCommit.setVisibility(View.INVISIBLE);
        } else {
            tvCommit.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(getString(R.string.comeback), new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
        }
        // The listener is attached even when the text is hidden; a click runs collectAndCommit
        // only after the user confirms.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(getString(R.string.confirm_tip), new Runnable() {
                    @Override
                    public void run() {
                        collectAndCommit();
                    }
                });
            }
        });
        // The adapter gets the handler, used for message 1, and isFinish along with mData.
        adapter = new SalesReportAdapter(this, handler, mData, isFinish);
        listView.setAdapter(adapter);
        // This is the first load; later loads come from onDateSet.
        loadData();
    }

    /** Reads further extras of a subclass. */
    protected void readExtras(Intent intent) {
    }

    /** Shows the report's day (or week) in tvDataDate. */
    protected void showDataDate() {
        tvDataDate.setText(dataDate);
    }

    /**
     * By default this opens the day picker; a subclass can open a different one in its place.
     */
    protected void onDateClick() {
        showDate();
    }

    /** Requests the lines of the report's day; the answer goes through {@link #loadCallback()}. */
    protected void loadData() {
        // loadCallback closes this dialog on success and on failure.
        showProgress("正在获取数据");
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The false argument is passed as is in every load made here.
        service.getSalesData(userId, storeId, subBrandId, dataDate, false, loadCallback());
    }

    /** Sends the lines; the answer goes through {@link #commitCallback()}. */
    protected void commitData(float total, String salesVolumes) {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The arguments go out in the order the service method declares: total, store, user, the
        // JSON lines, sub-brand and day.
        service.updateSalesData(total, storeId, userId, salesVolumes, subBrandId, dataDate, commitCallback());
    }

    /** Puts what the caller reads back from a successful submit. */
    protected void putResult(Intent data) {
        data.putExtra("dataDate", dataDate);
    }

    /**
     * Shows a two-button dialog. Only the positive button runs onSure, after dismissing the
     * dialog; the negative button only dismisses it.
     */
    private void confirm(String message, final Runnable onSure) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onSure.run();
                    }
                })
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    protected void showProgress(String title) {
        proDia = new ProgressDialog(context);
        proDia.setTitle(title);
        proDia.setMessage(getString(R.string.pleasewait));
        // Touching outside does not close the dialog, so dismissProgress normally ends it.
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
    }

    private void dismissProgress() {
        // Once the activity is finishing the dialog is not dismissed, so a late network answer
        // does not touch a closing window.
        if (proDia != null && !isFinishing()) {
            proDia.dismiss();
        }
    }

    /** 200: the total and the lines replace what is shown. */
    protected Callback<CommonModel<SalesReportModel<List<SalesReportListModel>>>> loadCallback() {
        return new Callback<CommonModel<SalesReportModel<List<SalesReportListModel>>>>() {
            @Override
            public void success(CommonModel<SalesReportModel<List<SalesReportListModel>>> commonModel, Response response) {
                dismissProgress();
                // 200 refills the list, 403 sends the user to login, 500 shows a generic server
                // error, and any other status toasts the server's message.
                int status = commonModel.getStatus();
                if (200 == status) {
                    // The list and the total are reset first, so a null or empty content leaves
                    // nothing from the previously shown day.
                    mData.clear();
                    total_tv.setText(new BigDecimal("0.0").toString());
                    SalesReportModel<List<SalesReportListModel>> content = commonModel.getContent();
                    if (content != null) {
                        // The server's total is shown as sent; it is re-added from the rows only
                        // after an edit sends message 1.
                        total_tv.setText(String.valueOf(content.getTotal()));
                        if (content.getSalesVolumes() != null && content.getSalesVolumes().getList() != null) {
                            for (SalesReportListModel model : content.getSalesVolumes().getList()) {
                                Map<String, SalesReportListModel> row = new HashMap<>();
                                row.put(ROW_KEY, model);
                                mData.add(row);
                            }
                        }
                    }
                    // The toast appears only when nothing came back, but the adapter is still
                    // updated so the old rows go.
                    if (mData.isEmpty()) {
                        Util.toastMsg("暂无数据");
                    }
                    adapter.updateData(mData);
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
                dismissProgress();
                // On a network failure the list stays as it was; the error goes to
                // ZillaApi.dealNetError and its stack trace is printed.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        };
    }

    /** 200: "提交成功" and back to the caller with RESULT_OK. */
    protected Callback<CommonModel> commitCallback() {
        return new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                dismissProgress();
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(R.string.submit_success);
                    Intent data = new Intent();
                    // putResult runs before setResult, so a subclass can add extras; by default it
                    // adds dataDate.
                    putResult(data);
                    setResult(RESULT_OK, data);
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
                dismissProgress();
                // A failed call only shows a toast, and the activity stays open with its entries
                // so the user can submit again.
                Util.toastMsg(R.string.submit_failure);
            }
        };
    }

    /** Sends each product once (the first line of a product id wins) with the shown total. */
    private void collectAndCommit() {
        // The total comes from the label, so it is the server's total or the last re-added sum;
        // text that is not a number gives 0.
        float total;
        try {
            total = Float.parseFloat(total_tv.getText().toString().trim());
        } catch (NumberFormatException e) {
            total = 0f;
        }
        // Keyed by product id and kept in first-seen order, so later rows of the same product are
        // dropped: rows A, B, A give the two lines A and B, with the first A's values.
        Map<String, SalesReportListModel2> lines = new LinkedHashMap<>();
        for (Map<String, SalesReportListModel> row : adapter.getList()) {
            SalesReportListModel m = row.get(ROW_KEY);
            if (!lines.containsKey(m.getProductId())) {
                lines.put(m.getProductId(), new SalesReportListModel2(m.getSalesVolumeId(), m.getProductId(),
                        m.getPrice(), m.getCount(), m.getTotal()));
            }
        }
        showProgress(getString(R.string.submittingdata));
        // The lines go out as a JSON array of SalesReportListModel2, and the total is passed
        // separately as a float.
        commitData(total, new Gson().toJson(new ArrayList<>(lines.values())));
    }

    private void showDate() {
        // Three days in milliseconds, 259,200,000, counted back from now as the earliest day the
        // user can pick.
        long minOffset = 3 * 24 * 60 * 60 * 1000L;
        // The code is compared in lower case. When it matches, minOffset equals the current time,
        // so the minimum becomes 0 ms, the epoch, and any past day can be picked.
        if (code != null && "mills".equals(code.toLowerCase())) {
            minOffset = System.currentTimeMillis();
        }
        long current;
        try {
            // The wheel opens on the report's day; a dataDate that sf cannot parse falls back to
            // now.
            current = sf.parse(dataDate).getTime();
        } catch (ParseException e) {
            current = System.currentTimeMillis();
        }
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - minOffset)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(current)
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        dialog.show(getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked moment is cut to its day by sf; the label is then updated and that day is
        // reloaded.
        dataDate = sf.format(new Date(millseconds));
        showDataDate();
        loadData();
    }
}
