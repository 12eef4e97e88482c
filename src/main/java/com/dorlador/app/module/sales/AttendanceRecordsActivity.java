/*
 * Loads one month of the user's sign-in records through SignService and shows them in the
 * recycler. A single Calendar, pinned to the first day, holds the month on screen. The arrows in
 * onClick move it and call getRecords, which writes the month label, clears the list and requests
 * that month. Each reply is matched against the label, so only the month still on screen is shown.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.AttendanceRecordsAdapter;
import com.dorlador.app.module.sales.model.AttendanceRecordModel;
import com.dorlador.app.module.service.SignService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * @desc 考勤记录
 * <p>
 * The user's attendance at the store (extra "storeId", else the current store), one row per day
 * of a month. The month starts at the current one; the arrows page back, and forward up to the
 * current month.
 */
@InjectLayout(R.layout.activity_attendance_records)
public class AttendanceRecordsActivity extends BaseActivity {

    private final static String TAG = AttendanceRecordsActivity.class.getSimpleName();

    TextView tvTitle;
    TextView txtMonth;
    TextView txtPrevious;
    TextView txtNext;
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private String storeId;
    /**
     * Shared state of the screen: onClick moves it and getRecords reads it, always in whole
     * months.
     */
    private final Calendar month = Calendar.getInstance();
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private AttendanceRecordsAdapter adapter;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("考勤记录");
        // The extra takes priority. A missing or empty extra falls back to the saved current
        // store, and if that is unset too, the request goes out with an empty store id.
        storeId = getIntent().getStringExtra("storeId");
        if (TextUtils.isEmpty(storeId)) {
            storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        }
        // Pinning the day to the 1st stops month steps from clamping it; without this, the 31st
        // minus one month lands on a shorter month's last day and the day keeps drifting
        // afterwards.
        month.set(Calendar.DAY_OF_MONTH, 1);

        adapter = new AttendanceRecordsAdapter(new ArrayList<AttendanceRecordModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                getResources().getDrawable(R.drawable.recy_drawable)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        getRecords();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_attendance_records_previous:
                // There is no lower limit, so the user can page back any number of months.
                month.add(Calendar.MONTH, -1);
                getRecords();
                break;
            case R.id.txt_attendance_records_next:
                // Paging forward stops at the current month, so a future month is never requested.
                if (isCurrentMonth()) {
                    Util.toastMsg("已是本月");
                } else {
                    month.add(Calendar.MONTH, 1);
                    getRecords();
                }
                break;
            default:
                break;
        }
    }

    private boolean isCurrentMonth() {
        // Compares yyyy-MM strings, so any day of the same month counts as current, and a year
        // boundary works because the year is part of the string.
        return monthFormat.format(month.getTime()).equals(monthFormat.format(Calendar.getInstance().getTime()));
    }

    private void getRecords() {
        final String monthStr = monthFormat.format(month.getTime());
        // The label is set before the request because the callback compares against it to spot
        // replies for a month that is no longer shown.
        txtMonth.setText(monthStr);
        // Clears the previous month's rows at once so they never appear under the new label.
        adapter.setNewData(new ArrayList<AttendanceRecordModel>());
        loadingDialog.show("正在加载数据");
        SignService service = ZillaApi.NormalRestAdapter.create(SignService.class);
        service.getSignRecords(storeId, monthStr, new Callback<CommonModel<List<AttendanceRecordModel>>>() {
            @Override
            public void success(CommonModel<List<AttendanceRecordModel>> listCommonModel, Response response) {
                loadingDialog.dismiss();
                Log.e(TAG, "getSignRecords: " + new Gson().toJson(listCommonModel));
                // A reply for a month the user has already paged away from is dropped.
                if (!monthStr.equals(txtMonth.getText().toString())) {
                    return;
                }
                // A status other than the four handled below leaves the cleared list empty and
                // shows no message.
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<AttendanceRecordModel> records = listCommonModel.getContent();
                    if (records == null || records.isEmpty()) {
                        Util.toastMsg("暂无数据");
                        // A null or empty content still reaches the adapter, as an empty list.
                        records = new ArrayList<>();
                    }
                    adapter.setNewData(records);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    // A 403 shows the relogin message, opens the login screen and finishes this
                    // one, so the back button does not return here.
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                // Network and HTTP failures go to the shared handler, and the list stays cleared
                // for the requested month.
                ZillaApi.dealNetError(error);
            }
        });
    }
}
