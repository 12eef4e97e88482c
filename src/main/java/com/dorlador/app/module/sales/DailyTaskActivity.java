/*
 * Lists the current store's daily tasks with a single request, getTasks. It runs on every onResume
 * with the loading dialog and on each swipe-to-refresh without it. Tapping a row opens
 * DailyTaskDetailsActivity with the store and the task's control and question ids, and coming back
 * resumes this screen, which fetches the list again. Both reply paths stop the dialog and the
 * swipe spinner before handling the result.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.DailyTaskAdapter;
import com.dorlador.app.module.sales.model.DailyTaskModel;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.List;

import butterknife.InjectView;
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
 * 每日任务: today's daily tasks of the current store. A task opens its questionnaire in
 * DailyTaskDetailsActivity; the list reloads when the user comes back, so a submitted task shows
 * as done.
 */
@InjectLayout(R.layout.activity_daily_task)
public class DailyTaskActivity extends BaseActivity {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @InjectView(R.id.recycler_view_daily_task)
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private DailyTaskAdapter adapter;
    /**
     * Read once in initViews from the saved current store. It is empty if no store has been
     * chosen, and a store change made while this screen is open is not picked up.
     */
    private String storeId = "";

    @Override
    protected void initViews() {
        tvTitle.setText("每日任务");
        storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        adapter = new DailyTaskAdapter(new ArrayList<DailyTaskModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row is taken from the adapter's current data by position, so it matches what
                // is on screen after any reload.
                DailyTaskModel task = (DailyTaskModel) baseQuickAdapter.getData().get(position);
                Intent intent = new Intent(DailyTaskActivity.this, DailyTaskDetailsActivity.class);
                // Extra keys are case-sensitive and must match the keys that
                // DailyTaskDetailsActivity reads.
                intent.putExtra("StoreId", storeId);
                intent.putExtra("CtrlName", task.getCtrlName());
                intent.putExtra("CtrlId", task.getCtrlId());
                intent.putExtra("QuestionId", task.getQuestionId());
                startActivity(intent);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTasks();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first open and on every return from another screen, so a task submitted in the
        // details screen shows its new state here.
        loadingDialog.show();
        getTasks();
    }

    private void getTasks() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getDailyTaskList(storeId, new Callback<CommonModel<List<DailyTaskModel>>>() {
            @Override
            public void success(CommonModel<List<DailyTaskModel>> commonModel, Response response) {
                loadingDialog.dismiss();
                // swipe is null once the injector's reset has run, so a late reply skips the
                // spinner instead of failing.
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                if (200 == commonModel.getStatus()) {
                    List<DailyTaskModel> tasks = commonModel.getContent();
                    // A null content becomes an empty list, so the adapter always receives a list
                    // and the old rows are cleared.
                    adapter.setNewData(tasks != null ? tasks : new ArrayList<DailyTaskModel>());
                    if (tasks == null || tasks.isEmpty()) {
                        Util.toastMsg("暂无数据");
                    }
                } else if (403 == commonModel.getStatus()) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(DailyTaskActivity.this, LoginWorkBenchActivity.class));
                    finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // The shared handler reports the error, and the rows from the last successful load
                // stay on screen.
                ZillaApi.dealNetError(error);
            }
        });
    }
}
