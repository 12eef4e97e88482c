/*
 * Lists the user's overtime entries fetched from the sales service, and opens the add/edit screen
 * for a new entry or a tapped one. The list reloads on every onResume, which covers both the first
 * display and the return from OverTimeAddActivity, and on each pull-to-refresh. All of these
 * reloads go through getOverTimeLists. Its callback stops the refresh spinner and the loading
 * dialog and, on status 200, passes the rows to the adapter created in initDatas.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommonModel;
import com.dorlador.app.module.sales.adapter.OverTimeAdapter;
import com.dorlador.app.module.sales.model.OverTimeModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_overtime)
public class OverTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.listOverTime)
    ListView listOverTime;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private static final String TAG = OverTimeActivity.class.getSimpleName();


    private OverTimeAdapter adapter;
    /**
     * Loading dialog set up through the LifeCircleInject annotation rather than in this class;
     * getOverTimeLists shows it and both callbacks dismiss it.
     */
    @LifeCircleInject LoadingDialog dialog;


    @Override
    protected void initViews() {

        tvTitle.setText("加班列表");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOverTimeLists();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The adapter is kept in a field because the request callback updates it later.
        listOverTime.setAdapter(adapter = new OverTimeAdapter(this));
        listOverTime.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getOverTimeLists();
    }

    @OnClick({R.id.toolbar_layout_add})
    void onClick(View view) {
        switch (view.getId()) {
            // The add button opens OverTimeAddActivity with no extra, which is how it differs from
            // a row tap below.
            case R.id.toolbar_layout_add:
                Intent intent = new Intent(this, OverTimeAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on OverTimeAdapter returning OverTimeModel items, and the model travels
        // as the "overTimeModel" extra, so it must be Serializable or Parcelable.
        OverTimeModel overTimeModel = (OverTimeModel) parent.getItemAtPosition(position);
        Intent i = new Intent(this, OverTimeAddActivity.class);
        i.putExtra("overTimeModel", overTimeModel);
        startActivity(i);
    }

    public void getOverTimeLists() {
        dialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Only the first page of 20 entries is requested, and this screen does no paging.
        service.GetOverTimeList(false, 1, 20,
                new Callback<CommonModel<ListCommonModel<List<OverTimeModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommonModel<List<OverTimeModel>>> commonModelCommonModel, Response response) {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        Log.e(TAG, "listCommonModelCommonModel: =" + new Gson().toJson(commonModelCommonModel));
                        // A non-200 status leaves the current rows in place and shows the server's
                        // message.
                        if (200 == commonModelCommonModel.getStatus()) {
                            adapter.update(commonModelCommonModel.getContent().getRows());
                        } else {
                            //其他异常
                            Util.toastMsg(commonModelCommonModel.getMsg());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network errors also end both indicators, and then ZillaApi.dealNetError
                        // reports the error.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        dialog.dismiss();
                        //通用网络错误
                        ZillaApi.dealNetError(error);
                    }
                });
    }
}
