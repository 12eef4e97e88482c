/*
 * Keeps one selected date and a type code. initViews sets up the list and listeners, initDatas
 * fetches the stores for the date, and every date change fetches again. The fetch also keeps the
 * plan-type code the server returns, and commit sends that code back with the selected stores, so
 * a submit uses whatever code the last successful fetch gave. Both requests show the loading
 * dialog, and each callback dismisses it. commit also disables the submit button until its request
 * answers.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.Util.JsonUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanTaskAddAdapter;
import com.dorlador.app.module.dudaoac.model.AddTaskStoreCommitModel;
import com.dorlador.app.module.dudaoac.model.AddTaskStoreModel;
import com.dorlador.app.module.dudaoac.model.AddTaskStoreNetModel;
import com.dorlador.app.module.service.StoreService;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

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
 * 添加巡店任务 ("typeCode" 940): for a day (today at first), the user's stores with this month's
 * visit counts; the user switches on the stores to visit, picks the arrival and leaving time of
 * each, and submits them as plan tasks of that day.
 */
@InjectLayout(R.layout.activity_store_add_task)
public class StoreAddTaskActivity extends BaseActivity implements OnDateSetListener {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.txt_add_task_date)
    TextView txtDate;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private VisitPlanTaskAddAdapter adapter;
    /** Shown, and handed to the adapter, which compares it with today in this form. */
    private SimpleDateFormat sdfShow = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Date form used in both requests. The label uses sdfShow instead, so both formatters must
     * read the same date field to describe the same day.
     */
    private SimpleDateFormat sdfSend = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The one selected day, read by showDate, getStores and commit, so all three agree on it. Only
     * its formatted day is ever used, never its time of day.
     */
    private Date date = new Date();
    /**
     * Sent as the type of both the store fetch and the submit.
     */
    private String typeCode = "940";
    /**
     * Stays empty until a successful fetch returns a non-null plan-type code. A later fetch
     * returning null keeps the previous value.
     */
    private String taskPlanTypeCode = "";

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("添加巡店任务");
        tvCommit.setText("提交");
        // A missing or empty extra leaves the default 940 in place.
        String code = getIntent().getStringExtra("typeCode");
        if (!TextUtils.isEmpty(code)) {
            typeCode = code;
        }
        // Must be created before showDate, which passes the date to the adapter; otherwise that
        // call would hit a null adapter. The list starts empty until the fetch answers.
        adapter = new VisitPlanTaskAddAdapter(getSupportFragmentManager(), new ArrayList<AddTaskStoreModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        recyclerView.setAdapter(adapter);
        showDate();
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initDatas() {
        getStores();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The date is replaced first, so the label, the adapter's date and the fetch all use the
        // picked day.
        date = new Date(millseconds);
        showDate();
        // Fetches stores for the new day. Switches and times set for the old day are lost when
        // setNewData replaces the rows.
        getStores();
    }

    private void showDate() {
        txtDate.setText(sdfShow.format(date));
        adapter.setDateSelected(sdfShow.format(date));
    }

    private void showDatePicker() {
        // 365 days in milliseconds. Starting from 365L keeps the whole product in long arithmetic.
        long oneYear = 365L * 24 * 60 * 60 * 1000;
        // Opens on the selected date and only offers days between now and a year from now. The
        // chosen value comes back through onDateSet.
        TimePickerDialog picker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(date.getTime())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        picker.show(getSupportFragmentManager(), "all");
    }

    private void getStores() {
        // Shown before the call; both callbacks dismiss it, and check it for null first.
        loadingDialog.show();
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getAddTaskStores(sdfSend.format(date), typeCode, new Callback<CommonModel<AddTaskStoreNetModel>>() {
            @Override
            public void success(CommonModel<AddTaskStoreNetModel> model, Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Status 200 fills the list. 403 sends the user to the login screen and closes
                // this one. Any other status only shows the server message and leaves the list as
                // it was.
                int status = model.getStatus();
                if (200 == status) {
                    AddTaskStoreNetModel netModel = model.getContent();
                    // A null content is handled like an empty store list.
                    List<AddTaskStoreModel> stores = netModel == null ? null : netModel.getAllStore();
                    if (netModel != null && netModel.getTaskPlanTypeCode() != null) {
                        taskPlanTypeCode = netModel.getTaskPlanTypeCode();
                    }
                    // A null or empty list becomes an empty one, so setNewData still clears stores
                    // left over from an earlier date.
                    if (stores == null || stores.isEmpty()) {
                        Util.toastMsg("暂无可添加的门店");
                        stores = new ArrayList<>();
                    }
                    adapter.setNewData(stores);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else {
                    Util.toastMsg(model.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
            }
        });
    }

    /** Every switched-on store needs both times; at least one store must be switched on. */
    private void commit() {
        List<AddTaskStoreCommitModel> commitModels = new ArrayList<>();
        // Walks the adapter's rows in order. Only rows whose join flag equals TRUE count, so a
        // null flag is treated as off.
        for (AddTaskStoreModel store : adapter.getData()) {
            if (!Boolean.TRUE.equals(store.getJoinVisit())) {
                continue;
            }
            // The first switched-on store missing either time stops the whole submit and names
            // that store in the message. Nothing is sent, and stores already collected are
            // dropped.
            if (TextUtils.isEmpty(store.getStartHHSS()) || TextUtils.isEmpty(store.getEndHHSS())) {
                Util.toastMsg("请选择" + store.getStoreName() + "的上门时间和离店时间");
                return;
            }
            AddTaskStoreCommitModel commitModel = new AddTaskStoreCommitModel();
            commitModel.setStoreId(store.getStoreId());
            commitModel.setStartHHSS(store.getStartHHSS());
            commitModel.setEndHHSS(store.getEndHHSS());
            commitModels.add(commitModel);
        }
        // Reached with an empty list only when no row was switched on; for example, three stores
        // all off give this message.
        if (commitModels.isEmpty()) {
            Util.toastMsg("请选择要巡店的门店");
            return;
        }
        loadingDialog.show();
        // Stays disabled until one of the callbacks answers, so a second tap cannot send the same
        // tasks twice.
        tvCommit.setEnabled(false);
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // Sends the day, the plan-type code from the last fetch (empty if none came), the type
        // code, and the selected stores as one JSON list of store id, start and end.
        service.addStoreTask(sdfSend.format(date), taskPlanTypeCode, typeCode, JsonUtil.objetcToJson(commitModels),
                new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel model, Response response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (tvCommit != null) {
                            tvCommit.setEnabled(true);
                        }
                        // The screen closes only on 200. On any other status the selections stay,
                        // so the user can submit again.
                        if (200 == model.getStatus()) {
                            Util.toastMsg(R.string.submit_success);
                            finish();
                        } else {
                            Util.toastMsg(model.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (tvCommit != null) {
                            tvCommit.setEnabled(true);
                        }
                        ZillaApi.dealNetError(error);
                    }
                });
    }
}
