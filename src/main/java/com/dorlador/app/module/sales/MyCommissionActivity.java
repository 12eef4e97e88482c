/*
 * Shows the user's total commission, passed in by the launching Intent, above a refreshable list
 * of commission rows fetched from the server. initViews fills the header and wires up the
 * RecyclerView and swipe-to-refresh, and initDatas shows a blocking progress dialog and starts the
 * first request. getAllCommissions serves both the first load and every pull-to-refresh. Its
 * callback stops the dialog and the refresh spinner, then parses the JSON and hands the rows to
 * the adapter. commissionModels is the list shared between that callback and the adapter.
 */
package com.dorlador.app.module.sales;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.home.adapter.CommissionDataAdapter;
import com.dorlador.app.module.home.model.CommissionModel;
import com.dorlador.app.module.home.model.CommissionRowsModel;
import com.dorlador.app.module.workbench.UserConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 *
 * 我的佣金收入
 *
 */
@InjectLayout(R.layout.activity_my_commission)
public class MyCommissionActivity extends BaseActivity {

    private static final String TAG = MyCommissionActivity.class.getSimpleName();

    @InjectView(R.id.toolbar_tv_title)
    TextView txtTitle;
    @InjectView(R.id.txt_all_commission)
    TextView txtAllCommission;
	@InjectView(R.id.swipe)
	SwipeRefreshLayout swipe;
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;

    private String totalCommission;
    private CommissionDataAdapter adapter;
    private ProgressDialog proDialog;
    private Context context;
    /**
     * Starts as the adapter's initial empty list, and each successful response replaces it with
     * the rows parsed from that response.
     */
    List<CommissionModel> commissionModels = new ArrayList<>();


    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("佣金收入");
        totalCommission = getIntent().getStringExtra("totalCommission");

        // A missing or empty extra shows as "N/A" instead of a blank total.
        if (totalCommission == null || totalCommission.isEmpty())
            totalCommission = "N/A";

        txtAllCommission.setText(totalCommission);
        adapter = new CommissionDataAdapter(commissionModels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, getResources().getDrawable(R.drawable.recy_drawable)));

        //滑动刷新事件
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the visible list before the reload, so old rows don't stay on screen
                // while the request runs.
                adapter.setNewData(new ArrayList<CommissionModel>());
                getAllCommissions();
            }
        });
    }

    @Override
    protected void initDatas() {
        proDialog = new ProgressDialog(context);
        proDialog.setTitle("正在请求数据");
        proDialog.setMessage(getString(R.string.pleasewait));
        proDialog.onStart();
        // Touching outside the dialog doesn't close it; both request callbacks dismiss it.
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.show();

        getAllCommissions();
    }

    private void getAllCommissions() {
        // The user's UniqueId is sent as a query parameter and the stored token as the AccessToken
        // header.
        final UserConfig userConfig = new UserConfig(context);
        Log.e(TAG, "getAllCommissions: userConfig.getUserPhone()=" + userConfig.getUserPhone());
        OkHttpUtils.get()
                .url(ZillaApplication.getBaseUrl() + "/WiseSync/GetWiseSyncDetail")
                .addParams("UniqueId", userConfig.getUniqueId())
                .addHeader("AccessToken", userConfig.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: response=" + response);
                        // Both indicators are stopped before parsing, so they end even if the body
                        // fails to parse or carries an error status.
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        if (proDialog != null)
                            proDialog.dismiss();
                        if (commissionModels != null)
                            commissionModels.clear();
                        // The body is read as a CommonModel envelope whose content holds the rows,
                        // and its status field, not the HTTP code, picks the branch below.
                        CommonModel<CommissionRowsModel> listCommonModel = new Gson()
                                .fromJson(response, new TypeToken<CommonModel<CommissionRowsModel>>() {
                                }.getType());
                        int status = listCommonModel.getStatus();
                        if (200 == status) {
                            // A response with 3 rows logs 3 and passes that same list to the
                            // adapter, while null or empty rows show a "no data" toast and are
                            // still passed on.
                            commissionModels = listCommonModel.getContent().getRows();
                            Log.e(TAG, "onResponse: commissionModels="
                                    + (commissionModels == null ? 0 : commissionModels.size()));
                            if (commissionModels == null || commissionModels.isEmpty())
                                Util.toastMsg("暂无数据");
                            adapter.setNewData(commissionModels);

                        } else if (201 == status) {
                            // Status 201 carries a server message that is shown as is, 500 and 403
                            // map to fixed string resources, and any other status shows nothing.
                            Util.toastMsg(listCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        if (proDialog != null)
                            proDialog.dismiss();
                        // Only connection failures get a toast, matched by the exception text, and
                        // the stack trace is printed for every error.
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }
                });
    }
}
