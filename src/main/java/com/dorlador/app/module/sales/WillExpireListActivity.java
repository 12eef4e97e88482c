/*
 * Lists a store's expiring-goods collection records in pages and opens either an editable or a
 * view-only screen for a tapped record. The list restarts from offset zero on every resume and on
 * pull-to-refresh, and grows by pageSize rows each time the adapter asks for more. skipCount is
 * shared between these paths and the network callback. Records created today open
 * WillExpireSubBrandActivity, editable unless the order is finished, and older records open
 * WillExpireSkuDetailsActivity. The add text is hidden for finished orders and otherwise opens
 * WillExpireSubBrandActivity for a new record.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.adapter.WillExpireListAdapter;
import com.dorlador.app.module.sales.model.WillExpireContentModel;
import com.dorlador.app.module.sales.model.WillExpireListModel;
import com.dorlador.app.module.service.ProductService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * @desc 临期品采集记录
 */
@InjectLayout(R.layout.activity_will_expire_list)
public class WillExpireListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private final static String TAG = WillExpireListActivity.class.getSimpleName();
    private Context context;
    private WillExpireListAdapter adapter;
    private List<WillExpireListModel> expireListModels;

    //数据分页
    private int pageSize = 20;//每页加载 长度
    /**
     * skipCount is the offset sent to the server: 0 for the first page, then 20, 40 and so on. It
     * stays a multiple of pageSize because it only moves by pageSize and is clamped at 0.
     */
    private int skipCount = 0;//加载之前跳过的条数

    //门店Id
    private String storeId;
    //订单已完成，不可再编辑
    private boolean isFinish = true;

    /**
     * The pattern keeps only the day, so parsing createTime ignores any time that follows the
     * date. Formatting two dates gives equal strings for any times on the same calendar day in the
     * default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    TextView tvTitle;
    TextView tvCommit;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;

    @Override
    protected void initViews() {
        context = this;

        tvTitle.setText("临期品采集");
        tvCommit.setText("新增");
        storeId = getIntent().getStringExtra("storeId");
        // The extra defaults to false, so a caller that omits it gets an editable screen,
        // replacing the field's initial true.
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        Log.e(TAG, "initViews: storeId=" + storeId);

        if (isFinish) {
            // INVISIBLE rather than GONE keeps the add text's space in the toolbar while hiding
            // it.
            tvCommit.setVisibility(View.INVISIBLE);
        } else {
            tvCommit.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty, and onResume fills it with the first page.
        adapter = new WillExpireListAdapter(new ArrayList<WillExpireListModel>());
        recyclerView.setAdapter(adapter);
        //分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recy_drawable)));
        //加载更多
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation();

        //条目点击监听
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WillExpireListModel willExpireListModel = (WillExpireListModel) adapter.getItem(position);
                Date getDate = null;
                try {
                    getDate = sdf.parse(willExpireListModel.getCreateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Example: a record whose createTime is today's date opens the sub-brand screen,
                // while a record from any earlier day opens the details screen.
                if (isSameDay(new Date(), getDate)) {
                    //当前日期数据可编辑，包含采集详情数据
                    Intent i = new Intent(context, WillExpireSubBrandActivity.class);
                    i.putExtra("storeId", storeId);
                    // canEdit mirrors the add button, so a finished order opens even today's
                    // record without editing.
                    i.putExtra("canEdit", !isFinish);
                    i.putExtra("adventId", willExpireListModel.getAdventId());
                    Log.e(TAG, "onSimpleItemClick: adventId=" + willExpireListModel.getAdventId());
                    startActivity(i);
                } else {
                    //其他日期数据，只允许查看详情数据
                    Intent intent = new Intent(context, WillExpireSkuDetailsActivity.class);
                    intent.putExtra("adventId", willExpireListModel.getAdventId());
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                }
            }
        });
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv_commit:
                // Unlike the item click, no adventId extra is put, and canEdit is always true.
                Intent intent = new Intent(context, WillExpireSubBrandActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("canEdit", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initDatas() {

        //刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the rows and resetting skipCount before the request makes a refresh
                // reload from the first page instead of appending to the old rows.
                adapter.setNewData(new ArrayList<WillExpireListModel>());
                skipCount = 0;
                getWillExpireList();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after the add or edit screens close,
        // so the list is fetched again from the first page each time.
        adapter.setNewData(new ArrayList<WillExpireListModel>());
        skipCount = 0;
        getWillExpireList();
    }

    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset moves inside the delayed runnable, so it only advances when the
                // request is actually sent. For example, after two full pages it goes from 20 to
                // 40.
                skipCount = skipCount + pageSize;
                getWillExpireList();
            }
        }, 500);
    }

    /**
     * Appends one page at the current skipCount to the adapter. Callers set skipCount before
     * calling it.
     */
    public void getWillExpireList() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getWillExpireList(true, pageSize, skipCount, storeId, new Callback<CommonModel<WillExpireContentModel>>() {
            @Override
            public void success(CommonModel<WillExpireContentModel> listCommonModel, Response response) {
                Log.e(TAG, "success: listCommonModel=" + new Gson().toJson(listCommonModel));
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Any status other than 200 stops the refresh indicator and marks the load as failed.
                if (200 == listCommonModel.getStatus()) {
                    expireListModels = listCommonModel.getContent().getList();
                    // An empty page ends load-more. For example, with exactly 40 records the third
                    // request at offset 40 returns none, shows the no-data toast and stops paging.
                    if (expireListModels == null || expireListModels.size() == 0) {
                        Util.toastMsg("暂无数据");
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(expireListModels);
                        // With pageSize 20, a page of 13 rows means nothing further remains, so
                        // paging ends. A full page of 20 leaves load-more enabled for the next
                        // request.
                        if (expireListModels.size() < pageSize) {
                            adapter.loadMoreEnd(); //数据全部加载完毕
                        } else {
                            adapter.loadMoreComplete(); //成功获取更多数据，还有更多数据 能够加载
                        }
                    }
                } else {
                    // Rolling the offset back lets the adapter's retry request the same page
                    // again. Math.max keeps it at 0 when the first page fails, since 0 - 20 would
                    // give -20.
                    skipCount = Math.max(0, skipCount - pageSize);
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Transport errors get the same rollback, and then ZillaApi reports the error.
                skipCount = Math.max(0, skipCount - pageSize);
                adapter.loadMoreFail();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    //判断两个日期是否为同一天
    private boolean isSameDay(Date day1, Date day2) {
        // Both dates are formatted with the day-only pattern, so 09:00 and 23:30 of one day match,
        // while times on either side of midnight do not.
        String ds1 = sdf.format(day1);
        String ds2 = sdf.format(day2);
        if (ds1.equals(ds2)) {
            return true;
        } else {
            return false;
        }
    }
}
