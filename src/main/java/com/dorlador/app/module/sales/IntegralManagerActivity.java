/*
 * Loads the user's points total and records in one request and shows them in the total text and a
 * RecyclerView. The load runs from initDatas and again whenever the exchange screen returns
 * RESULT_OK. userId comes from the starting intent and is passed on to both the exchange and the
 * history screens. The last loaded total is kept in integral, so the exchange screen gets the
 * balance as shown.
 */
package com.dorlador.app.module.sales;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.adapter.IntegralDataAdapter;
import com.dorlador.app.module.sales.model.IntegralCommModel;
import com.dorlador.app.module.sales.model.IntegralDataModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.ArrayList;
import java.util.List;

import butterknife.InjectView;
import butterknife.OnClick;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 积分管理: the user's points balance and records. From here the user exchanges points for a gift
 * (the balance reloads after an exchange) or looks at the past exchanges.
 */
@InjectLayout(R.layout.activity_integral_manager)
public class IntegralManagerActivity extends BaseActivity {

    /**
     * Request code that pairs startActivityForResult with the check in onActivityResult.
     */
    private static final int REQUEST_EXCHANGE = 1;
    /** All records of every kind, as one page. */
    private static final String TYPE_ALL = "0";

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_integral_total)
    TextView tvIntegralTotal;
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog dialog;

    private IntegralDataAdapter adapter;
    /**
     * Never null after initViews, so requests and extras carry "" rather than null.
     */
    private String userId = "";
    /**
     * The last total the server returned; it stays 0 until the first successful load.
     */
    private int integral;

    @Override
    protected void initViews() {
        tvTitle.setText("我的积分");
        // A missing extra becomes "" in the lines below.
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            userId = "";
        }
        // The adapter starts empty; getIntegralData replaces its rows through setNewData.
        adapter = new IntegralDataAdapter(new ArrayList<IntegralDataModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.line_recycle_huse)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        getIntegralData();
    }

    @OnClick({R.id.btn_integral_exchange, R.id.btn_integral_exchange_history})
    void onClick(View view) {
        // Only the two button ids are bound to this method, so the else branch is the history
        // button.
        if (view.getId() == R.id.btn_integral_exchange) {
            Intent intent = new Intent(this, IntegralExchangeActivity.class);
            intent.putExtra("userId", userId);
            // The balance goes as a String, e.g. integral 250 is sent as "250".
            intent.putExtra("integral", String.valueOf(integral));
            startActivityForResult(intent, REQUEST_EXCHANGE);
        } else {
            Intent intent = new Intent(this, IntegralExchangeHistoryActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled exchange leaves the shown balance as it is; only RESULT_OK reloads it.
        if (requestCode == REQUEST_EXCHANGE && resultCode == Activity.RESULT_OK) {
            getIntegralData();
        }
    }

    private void getIntegralData() {
        dialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Asks for this user's records of every kind through TYPE_ALL; each call builds a new
        // service from the shared rest adapter.
        service.getMyIntegralData("10000", "0", userId, TYPE_ALL, new Callback<CommonModel<IntegralCommModel>>() {
            @Override
            public void success(CommonModel<IntegralCommModel> commonModel, Response response) {
                // The dialog is dismissed before any other step, so it closes on every outcome,
                // and failure does the same.
                dialog.dismiss();
                // A 200 status without content counts as an error and shows the server's message.
                if (200 == commonModel.getStatus() && commonModel.getContent() != null) {
                    IntegralCommModel content = commonModel.getContent();
                    integral = content.getTotalPoint();
                    tvIntegralTotal.setText(String.valueOf(integral));
                    // A missing list holder or list gives null, and an empty list then goes to the
                    // adapter so rows from an earlier load do not linger; the user is told there
                    // is no data.
                    List<IntegralDataModel> models = content.getPointListOutput() == null ? null
                            : content.getPointListOutput().getList();
                    adapter.setNewData(models != null ? models : new ArrayList<IntegralDataModel>());
                    if (models == null || models.isEmpty()) {
                        Util.toastMsg("暂无数据");
                    }
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });
    }
}
