/*
 * Shows attendance records for one chosen day, grouped by store, with pull-to-refresh and paged
 * loading. dateStr, SkipCount and PageSize are the request state shared by every caller of
 * getList. The first load, a refresh and a new date from the picker all reset SkipCount to 0 and
 * empty the adapter, while load-more advances SkipCount by PageSize after a 500 ms delay. getList
 * turns each page of user records into one row per store and appends those rows, and a failed page
 * moves SkipCount back.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.VerificationAttendanceAdapter;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceContentModel;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceListModel;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceUserModel;
import com.dorlador.app.module.service.StoreService;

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
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 考勤核查
 */
@InjectLayout(R.layout.activity_verification_attendance)
public class VerificationAttendanceActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnDateSetListener {
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_date_select)
    LinearLayout layoutDateSelect;
    @InjectView(R.id.txt_verification_date)
    TextView txtVerificationDate;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @InjectView(R.id.recycle_view)
    RecyclerView recycleView;

    private Context context;
    private VerificationAttendanceAdapter adapter;
    private String dateStr;
    private final static String TAG = VerificationAttendanceActivity.class.getSimpleName();
    /**
     * A zero-padded year/month/day pattern, used both for the date shown and for the query date
     * sent to the service.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Users asked for per request. A page with fewer users than this ends load-more.
     */
    private int PageSize = 50;
    private int SkipCount = 0;
    /**
     * Given to the adapter at creation, then replaced in success by each page's grouped rows,
     * which are appended with addData.
     */
    private List<VerificationAttendanceListModel> attendancesList = new ArrayList<>();

    @LifeCircleInject
    LoadingDialog dialog;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("考勤核查");
        // The screen starts on today's date, so the first load asks for today.
        dateStr = sf.format(new Date());
        txtVerificationDate.setText(dateStr);

        //点击选择日期
        layoutDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });

        adapter = new VerificationAttendanceAdapter(attendancesList);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recycle_line)));
        recycleView.setAdapter(adapter);
        adapter.setNewData(attendancesList);
        adapter.setOnLoadMoreListener(this, recycleView);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list before asking again from offset 0, because success only
                // appends.
                adapter.setNewData(new ArrayList<VerificationAttendanceListModel>());
                SkipCount = 0;
                getList();
            }
        });
    }

    @Override
    protected void initDatas() {
        dialog.show();
        getList();
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each load-more moves the offset by one page of users: 0, then 50, then 100.
                SkipCount += PageSize;
                getList();
            }
        }, 500);
    }

    //日期选择
    private void showDate() {
        // 86400000 ms is one day. The 365L makes the product a long, 31,536,000,000, which would
        // overflow an int. The picker allows one year on either side of now.
        long oneYears = 86400000 * 365L;
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - oneYears)
                .setMaxMillseconds(System.currentTimeMillis() + oneYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        // The chosen date comes back through onDateSet, since this activity is the picker's
        // callback.
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    private void getList() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getVerificationAttendanceList(true, PageSize, SkipCount, dateStr, new Callback<CommonModel<VerificationAttendanceContentModel>>() {
            @Override
            public void success(CommonModel<VerificationAttendanceContentModel> commonModel, Response response) {
                if (200 == commonModel.getStatus()) {
                    List<VerificationAttendanceUserModel> models = commonModel.getContent().getList();
                    if (models != null && models.size() != 0) {
                        // Keys are built as name followed by number in brackets; for example,
                        // store A with number 7 gives A(7). This list keeps first-seen order,
                        // which the HashMap would not.
                        List<String> storeNames = new ArrayList<>();
                        for (VerificationAttendanceUserModel model : models) {
                            if (!storeNames.contains(model.getStoreName() + "(" + model.getStoreNo() + ")")) {
                                storeNames.add(model.getStoreName() + "(" + model.getStoreNo() + ")");
                            }
                        }

                        // Each key is seeded with null, then gets a list on its first matching
                        // user, so every key ends with at least one user.
                        Map<String, List<VerificationAttendanceUserModel>> maps = new HashMap<>();
                        for (String storeName : storeNames) {
                            maps.put(storeName, null);
                            for (VerificationAttendanceUserModel model : models) {
                                if (storeName.equals(model.getStoreName() + "(" + model.getStoreNo() + ")")) {
                                    List<VerificationAttendanceUserModel> attendanceModels = maps.get(storeName);
                                    if (attendanceModels == null) {
                                        attendanceModels = new ArrayList<>();
                                        attendanceModels.add(model);
                                        maps.put(storeName, attendanceModels);
                                    } else {
                                        attendanceModels.add(model);
                                    }
                                }
                            }
                        }

                        // Grouping covers only this page, so a store whose users straddle two
                        // pages gets a row from each page.
                        attendancesList = new ArrayList<>();
                        for (String storeName : storeNames) {
                            VerificationAttendanceListModel attendances = new VerificationAttendanceListModel();
                            attendances.setStoreName(storeName);
                            attendances.setList(maps.get(storeName));
                            attendancesList.add(attendances);
                        }
                        adapter.addData(attendancesList);
                        // Paging counts users, not store rows: 50 users spread over 3 stores keeps
                        // load-more open, while 49 users ends it.
                        if (models.size() < PageSize) {
                            adapter.loadMoreEnd(true);//加载完
                        } else {
                            adapter.loadMoreComplete();//加载更多
                        }
                    } else {
                        adapter.loadMoreEnd(true);//加载完
                    }
                } else {
                    Util.toastMsg(commonModel.getMsg());
                    // Rolls back the advance from onLoadMoreRequested without going below 0. A
                    // failed page at 100 returns to 50, and one at 0 stays at 0.
                    if (SkipCount >= PageSize) SkipCount -= PageSize;
                    adapter.loadMoreFail();
                }
                // Runs after every success branch, so the refresh spinner and the dialog close
                // whether or not data came back.
                swipe.setRefreshing(false);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                if (SkipCount >= PageSize) SkipCount -= PageSize;
                adapter.loadMoreFail();
                swipe.setRefreshing(false);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picker's millis are formatted with the same pattern, replacing the query date before
        // the list is emptied and reloaded from offset 0.
        Date date = new Date(millseconds);
        dateStr = sf.format(date);
        txtVerificationDate.setText(dateStr);
        dialog.show();
        adapter.setNewData(new ArrayList<VerificationAttendanceListModel>());
        SkipCount = 0;
        getList();
    }
}
