/*
 * Shows a paged list of filled-in questionnaire copies fetched from the service, filtered by two
 * ";"-joined id strings for stores and submitters. initViews reads the questionnaire id and name
 * from the launching intent and wires up the adapter, the two filter choosers and pull-to-refresh;
 * initDatas then loads the first page. Every fetch goes through getLists, which reads skipCount,
 * storeIds and userIds. reload resets skipCount to zero and empties the adapter first, while
 * onLoadMoreRequested moves skipCount on by one page. A chooser result replaces one filter string,
 * redraws the filter labels and reloads from the first page.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireQueryListsAdapter;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryListModel;
import com.dorlador.app.module.dudaoac.service.Service;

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
 * 问卷调查: the filled-in copies of one questionnaire, 20 per page, filtered by stores and by
 * submitters (both "all" at first). A copy opens its answers.
 */
@InjectLayout(R.layout.activity_questionnaire_query_lists)
public class QuestionnaireQueryListsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The two codes only have to differ from each other, so onActivityResult can tell which
     * chooser answered.
     */
    private static final int REQUEST_STORES = 1001;
    private static final int REQUEST_USERS = 1002;

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_questionnaire_name)
    TextView txtQuestionnaireName;
    @InjectView(R.id.txt_filter_store)
    TextView txtFilterStore;
    @InjectView(R.id.txt_filter_user)
    TextView txtFilterUser;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shown before the first load and before a filter reload, and dismissed in both getLists
     * callbacks; pull-to-refresh and load-more do not show it.
     */
    @LifeCircleInject
    LoadingDialog dialog;

    private Context context;
    private QuestionnaireQueryListsAdapter adapter;
    private String questionnaireId = "";
    private String questionnaireName = "";
    /** ";"-joined ids as the choosers return them; "" means all. */
    private String storeIds = "";
    private String userIds = "";
    /**
     * Used both as the page length sent to the service and as the step for skipCount. A page
     * shorter than this counts as the last one.
     */
    private int pageSize = 20;
    /**
     * Offset of the next request: 0 for the first page, 20 after one load-more, 40 after two.
     */
    private int skipCount = 0;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("问卷调查");
        // getStringExtra returns null when the extra is absent, and the name label then reads
        // "问卷名称：null".
        questionnaireId = getIntent().getStringExtra("questionnaireId");
        questionnaireName = getIntent().getStringExtra("questionnaireName");
        txtQuestionnaireName.setText("问卷名称：" + questionnaireName);
        // Both filter strings are still empty here, so the labels show the "all" texts.
        showFilters();

        adapter = new QuestionnaireQueryListsAdapter(this, new ArrayList<QuestionnaireQueryListModel>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(context, QuestionnaireQueryDetailsActivity.class);
                intent.putExtra("model", adapter.getItem(position));
                intent.putExtra("questionnaireName", questionnaireName);
                startActivity(intent);
            }
        });
        txtFilterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionnaireQueryChooseStoreActivity.class);
                // The current selection is handed to the chooser, which returns the new string
                // under the same key.
                intent.putExtra("storeIds", storeIds);
                startActivityForResult(intent, REQUEST_STORES);
            }
        });
        txtFilterUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionnaireQueryChooseUserActivity.class);
                intent.putExtra("userIds", userIds);
                startActivityForResult(intent, REQUEST_USERS);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page with the current filters; the spinner is stopped in
                // either getLists callback.
                reload();
            }
        });
    }

    @Override
    protected void initDatas() {
        dialog.show();
        getLists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no intent, leaves the filters and the list as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_STORES) {
            storeIds = data.getStringExtra("storeIds");
        } else if (requestCode == REQUEST_USERS) {
            userIds = data.getStringExtra("userIds");
        } else {
            // An unknown request code returns before the list is reloaded.
            return;
        }
        showFilters();
        dialog.show();
        reload();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is fetched after a 500 ms delay. skipCount is advanced inside the
        // runnable, so it changes only when the fetch actually starts.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipCount += pageSize;
                getLists();
            }
        }, 500);
    }

    private void showFilters() {
        txtFilterStore.setText("门店：" + describe(storeIds, "全部门店", "个门店"));
        txtFilterUser.setText("提报人：" + describe(userIds, "全部提报人", "人"));
    }

    /** "" means all; otherwise the count of the ";"-joined ids. */
    private static String describe(String ids, String all, String unit) {
        // Both null and "" show the "all" text.
        if (ids == null || ids.isEmpty()) {
            return all;
        }
        int count = 0;
        // Empty pieces are not counted: "s1;;s2" splits into "s1", "" and "s2", giving 已选2个门店.
        for (String id : ids.split(";")) {
            if (!id.isEmpty()) {
                count++;
            }
        }
        return "已选" + count + unit;
    }

    private void reload() {
        skipCount = 0;
        // The list is emptied first so that the first page is appended to nothing rather than to
        // the old rows.
        adapter.setNewData(new ArrayList<QuestionnaireQueryListModel>());
        getLists();
    }

    private void getLists() {
        // Skips the request once the activity is finishing, for example when the delayed load-more
        // runnable fires after the user has left.
        if (isFinishing()) {
            return;
        }
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.getQuestionnaireQueryLists(questionnaireId, storeIds, userIds, true, pageSize, skipCount,
                new Callback<CommonModel<ListCommon<List<QuestionnaireQueryListModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommon<List<QuestionnaireQueryListModel>>> model, Response response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        int status = model.getStatus();
                        if (200 == status) {
                            List<QuestionnaireQueryListModel> list = model.getContent().getList();
                            if (list != null && !list.isEmpty()) {
                                adapter.addData(list);
                                // A full page of 20 rows calls loadMoreComplete, so another
                                // load-more can fire. A page of 7 rows calls loadMoreEnd and stops
                                // paging.
                                if (list.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // skipCount is below pageSize only on the first page, so "暂无数据" is
                                // shown only when there are no rows at all. A later empty page
                                // just ends paging without a message.
                                if (skipCount < pageSize) {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                                adapter.loadMoreEnd();
                            }
                        } else if (403 == status) {
                            // A 403 status sends the user to the login screen and closes this one.
                            Util.toastMsg(R.string.relogin);
                            startActivity(new Intent(context, LoginWorkBenchActivity.class));
                            finish();
                        } else {
                            Util.toastMsg(model.getMsg());
                            // On a failed later page, skipCount goes back one page so a retry asks
                            // for the same offset, and loadMoreFail lets the adapter offer that
                            // retry. A failed first page leaves skipCount at 0.
                            if (skipCount > 0) {
                                skipCount -= pageSize;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        ZillaApi.dealNetError(error);
                        // Same one-page rollback as for an error status, here after a network
                        // failure.
                        if (skipCount > 0) {
                            skipCount -= pageSize;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
