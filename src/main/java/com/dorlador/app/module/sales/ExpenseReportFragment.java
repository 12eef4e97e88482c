/*
 * Shows two tabbed lists of ApplicationModel rows in one RecyclerView and adapter, with
 * pull-to-refresh and paged load-more. getList always sends two list requests: the one flagged
 * false feeds the first tab and the one flagged true feeds the second. Each response sets its
 * tab's page count, then either appends to the adapter (if its tab is shown) or is kept for later.
 * Choosing a tab swaps the adapter to that tab's stored list and sets position. The callbacks and
 * onLoadMoreRequested read position to pick which tab's offset, page and stored list they update.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommonModel;
import com.dorlador.app.module.sales.adapter.ExpenseReportAdapter;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_expense_report)
public class ExpenseReportFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Stored rows for the second tab, filled by the request flagged true; unApplications does the
     * same for the first tab. Each stays null until its first successful response.
     */
    private List<ApplicationModel> applications;
    private List<ApplicationModel> unApplications;
    /**
     * Set to 1 while the first tab is shown and 2 while the second is shown. It starts at 1,
     * matching the first tab added in initViews.
     */
    private int position = 1;
    private int PageSize = 10;

    TabLayout tabLayout;

    RecyclerView recyclerView;

    SwipeRefreshLayout swipe;

    private ExpenseReportAdapter adpater;

    /**
     * SkipCount1 and p1 track the first tab; p2 and SkipCount2 track the second. SkipCount is the
     * row offset sent to the server and p is the number of pages loaded. Each load-more adds
     * PageSize and 1, so two load-mores give p1 = 3 and SkipCount1 = 20.
     */
    private int SkipCount1 = 0;
    private int p1 = 1;
    private int p2 = 1;
    private int SkipCount2 = 0;

    /**
     * Page counts from each tab's last successful response. Both are 0 until that response
     * arrives, so load-more before then goes straight to the end branch.
     */
    private int maxPage1;
    private int maxPage2;

    @Override
    protected void initViews() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabTextColors(Color.parseColor("#272727"), Color.parseColor("#5AB0EE"));//设置标题颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#5AB0EE"));
        tabLayout.addTab(tabLayout.newTab().setText("待我审批的"));
        tabLayout.addTab(tabLayout.newTab().setText("我已审批的"));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.recycle_line)));
        adpater = new ExpenseReportAdapter(new ArrayList<ApplicationModel>());
        recyclerView.setAdapter(adpater);
        // The adapter calls onLoadMoreRequested when the list reaches its end.
        adpater.setOnLoadMoreListener(this, recyclerView);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // position is not reset here, so the shown tab's first page refills the emptied
                // adapter. The hidden tab's stored list is replaced because its offset is back to
                // 0.
                adpater.setNewData(new ArrayList<ApplicationModel>());
                SkipCount1 = 0;
                SkipCount2 = 0;
                p1 = 1;
                p2 = 1;
                getList();
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches by tab title, so this string must stay identical to the first tab's
                // label. These fields hold every page loaded for their tab.
                if (tab.getText().equals("待我审批的")) {
                    adpater.setNewData(unApplications);
                    position = 1;
                } else {
                    adpater.setNewData(applications);
                    position = 2;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is the clicked row's index in the adapter and shadows the tab
                // field of the same name.
                ApplicationModel applicationModel = (ApplicationModel) adapter.getData().get(position);
                Intent i;
                // A non-empty leave type opens the vacation detail screen; any other row opens the
                // expense screen.
                if (!TextUtils.isEmpty(applicationModel.getLeaveType())) {
                    i = new Intent(getActivity(), VacationDetailActivity.class);
                } else {
                    i = new Intent(getActivity(), ExpenseActivity.class);
                }
                // The whole model travels as the "applicationModel" extra.
                i.putExtra("applicationModel", applicationModel);
                startActivity(i);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Loads the first page of both tabs, since both offsets start at 0.
        getList();
    }

    /**
     * Always sends both requests, each at its own tab's current offset. A tab's response sets its
     * page count even when that tab is hidden, and its stored rows when hidden only at offset 0.
     */
    public void getList() {
        // A new service proxy is built on each call.
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        salesService.getApplicationList(PageSize, SkipCount2, true, new Callback<CommonModel<ListCommonModel<List<ApplicationModel>>>>() {
            @Override
            public void success(CommonModel<ListCommonModel<List<ApplicationModel>>> listCommonModel, Response response) {
                // This checks the status field in the response body, not the HTTP code.
                if (200 == listCommonModel.getStatus()) {
                    List<ApplicationModel> rows = listCommonModel.getContent().getRows();
                    // The page count is the total divided by PageSize, rounded up. For example, a
                    // total of 23 gives 23 % 10 = 3, so 23 / 10 + 1 = 3 pages; a total of 20 gives
                    // exactly 2.
                    maxPage2 = (listCommonModel.getContent().getTotal() % PageSize) == 0 ? listCommonModel.getContent().getTotal() / PageSize : listCommonModel.getContent().getTotal() / PageSize
                            + 1;
                    if (position == 2) {
                        // This appends rather than replaces, so a reload at offset 0 shows each
                        // row once only because refresh emptied the adapter first.
                        adpater.addData(rows);
                        applications = adpater.getData();
                    } else if (SkipCount2 == 0) {
                        applications = rows;
                    }
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
                // Both callbacks stop the spinner, so it stops when the first of the two responses
                // arrives.
                swipe.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                swipe.setRefreshing(false);
            }
        });
        // This request feeds the first tab at SkipCount1, with the same status check and
        // page-count arithmetic as above.
        salesService.getApplicationList(PageSize, SkipCount1, false, new Callback<CommonModel<ListCommonModel<List<ApplicationModel>>>>() {
            @Override
            public void success(CommonModel<ListCommonModel<List<ApplicationModel>>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    List<ApplicationModel> rows = listCommonModel.getContent().getRows();
                    maxPage1 = (listCommonModel.getContent().getTotal() % PageSize) == 0 ? listCommonModel.getContent().getTotal() / PageSize : listCommonModel.getContent().getTotal() / PageSize
                            + 1;

                    if (position == 1) {
                        adpater.addData(rows);
                        unApplications = adpater.getData();
                    } else if (SkipCount1 == 0) {
                        // While the first tab is hidden, only its first page is kept; later pages
                        // loaded for it are dropped.
                        unApplications = rows;
                    }
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
                // On a non-200 status the server's message is shown, and no counters or lists
                // change.
                swipe.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                swipe.setRefreshing(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs the paging step 500 ms later on the RecyclerView's message queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position == 1) {
                    // More pages remain while the number loaded is below the page count. For
                    // example, p1 = 3 with maxPage1 = 3 ends loading.
                    if (p1 < maxPage1) {
                        p1++;
                        SkipCount1 += PageSize;
                        // getList also resends the hidden tab's request at its unchanged offset.
                        // Its result is only stored if that offset is 0.
                        getList();
                        // Load-more is marked complete as soon as the request is sent, before its
                        // rows arrive.
                        adpater.loadMoreComplete();
                    } else {
                        // The end call gets true when fewer than 6 rows are shown and false
                        // otherwise.
                        if (adpater.getData().size() < 6) {
                            adpater.loadMoreEnd(true);
                        } else {
                            adpater.loadMoreEnd(false);
                        }
                    }
                } else {
                    // This mirrors the first-tab branch, using p2, maxPage2 and SkipCount2.
                    if (p2 < maxPage2) {
                        p2++;
                        SkipCount2 += PageSize;
                        getList();
                        adpater.loadMoreComplete();
                    } else {
                        if (adpater.getData().size() < 6) {
                            adpater.loadMoreEnd(true);
                        } else {
                            adpater.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, 500);
    }
}
