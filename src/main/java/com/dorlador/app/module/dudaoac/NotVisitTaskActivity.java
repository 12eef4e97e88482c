/*
 * Shows this month's unvisited stores. An empty list is bound to a StoreAdapter first, then
 * getUnvisitStore asks VisitorPlanService for the stores and hands a non-null result to the
 * adapter. Status 403 sends the user to the login screen; 201 and 500 only show a message.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StoreAdapter;
import com.dorlador.app.module.dudaoac.model.StoreModel;
import com.dorlador.app.module.service.VisitorPlanService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 未拜访任务
 */
@InjectLayout(R.layout.activity_notvisit)
public class NotVisitTaskActivity extends BaseActivity {
    TextView ttitle;
    ListView listView_showUnvisit;

    private List<StoreModel> storesLists = null;
    private StoreAdapter storeAdapter = null;


    @Override
    protected void initViews() {
        ttitle.setText("本月未拜访任务");
    }

    @Override
    protected void initDatas() {
        // The adapter is bound to an empty list before the request, so the list view is valid
        // while waiting and stays empty if the request fails.
        storesLists = new ArrayList<>();
        storeAdapter = new StoreAdapter(storesLists, this);
        listView_showUnvisit.setAdapter(storeAdapter);
        getUnvisitStore();
    }

    /**
     * 获取未拜访的门店信息
     */
    private void getUnvisitStore() {
        VisitorPlanService service = ZillaApi.create(VisitorPlanService.class);
        service.getUnvisitTask(new Callback<CommonModel<List<StoreModel>>>() {
            @Override
            public void success(CommonModel<List<StoreModel>> listCommonModel, Response response) {
                // A null body is ignored, and the list stays as it was.
                if (listCommonModel != null) {
                    int status = listCommonModel.getStatus();
                    if (200 == status) {
                        // A null content keeps the current list; otherwise the server list
                        // replaces storesLists and the adapter shows it.
                        if (listCommonModel.getContent() != null) {
                            storesLists = listCommonModel.getContent();
                            storeAdapter.updateData(storesLists);
                        }
                    } else if (403 == status) {
                        finish();
                        Util.toastMsg("请重新登录!");
                        Intent intent = new Intent(NotVisitTaskActivity.this, LoginWorkBenchActivity.class);
                        startActivity(intent);
                    } else if (500 == status) {
                        Util.toastMsg(R.string.background_error);
                    } else if (201 == status) {
                        // 201 shows the HTTP reason phrase from the Response, not a message from
                        // the body.
                        Util.toastMsg(response.getReason());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A generic failure toast is shown first, and then ZillaApi's shared network error
                // handling runs.
                Util.toastMsg(R.string.get_failure);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });

    }

}
