/*
 * Shows a list of integral exchange records for the user id passed in the launching intent.
 * initViews gives the adapter an empty list and attaches it to the RecyclerView. initDatas sends
 * one request through SalesService. A 200 status with a non-empty list replaces the adapter's
 * data; any other outcome shows a toast. The loading dialog is shown before the request and
 * dismissed in both the success and failure callbacks.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.adapter.IntegralExchangeHistoryDataAdapter;
import com.dorlador.app.module.sales.model.IntegralCommModel;
import com.dorlador.app.module.sales.model.IntegralDataModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.ArrayList;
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
 * @describe: 积分兑换记录页面
 */

@InjectLayout(R.layout.activity_integral_exchange_history)
public class IntegralExchangeHistoryActivity extends BaseActivity {
    private static final String TAG = IntegralExchangeHistoryActivity.class.getSimpleName();
    TextView tvTitle;
    RecyclerView recyclerView;
    private Context        context;
    private IntegralExchangeHistoryDataAdapter adapter;
    /**
     * Stays an empty string unless the intent carries a "userId" extra.
     */
    private String  userId = "";
    /**
     * This list is handed to the adapter when it is built; later results arrive as a separate list
     * through setNewData and are not added to this one.
     */
    private List<IntegralDataModel> models = new ArrayList<>();

    /**
     * Must be in place before getIntegralData runs, since show is its first call.
     */
    @LifeCircleInject
    LoadingDialog dialog;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("我的积分");
        // Without the extra the empty string is sent unchanged as the user argument of the
        // request.
        userId = getIntent().hasExtra("userId") ? getIntent().getStringExtra("userId") : "";
        adapter = new IntegralExchangeHistoryDataAdapter(models);
        // 改善性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, getResources().getDrawable(R.drawable.line_recycle_huse)));
        recyclerView.setAdapter(adapter);
        // Passes the same empty list again, so the screen has no rows until a successful response
        // arrives.
        adapter.setNewData(models);
    }

    @Override
    protected void initDatas() {
        // "3" is forwarded unchanged as the type argument of getMyIntegralData.
        getIntegralData("3");
    }

    /**
     * The first two arguments are fixed strings and userId comes from the intent; the result is
     * handled only in the asynchronous callback below.
     */
    private void getIntegralData(String type) {
        dialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        Log.e(TAG, "getIntegralData: userId="+userId );
        service.getMyIntegralData("10000", "0", userId, type,
                new Callback<CommonModel<IntegralCommModel>>() {
                    @Override
                    public void success(CommonModel<IntegralCommModel> listCommonModel, Response response) {
                        Log.e(TAG, "getIntegralData success: =" + new Gson().toJson(listCommonModel));
                        dialog.dismiss();
                        // Only status 200 counts as success; for any other status the server's
                        // message is toasted.
                        if (200 == listCommonModel.getStatus()) {
                            // This local list shadows the field, so the field keeps the original
                            // empty list.
                            List<IntegralDataModel> models = listCommonModel.getContent().getPointListOutput().getList();
                            // A null or empty list leaves the adapter's current rows unchanged and
                            // only toasts "暂无数据".
                            if(models != null && !models.isEmpty()) {
                                adapter.setNewData(models);
                            } else {
                                Util.toastMsg("暂无数据");
                            }
                        } else {
                            Util.toastMsg(listCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The dialog is dismissed here as well, so it closes however the request
                        // ends; dealNetError then handles the error.
                        dialog.dismiss();
                        ZillaApi.dealNetError(error);
                        Log.e(TAG, "failure: error="+error );
                    }
                });
    }
}
