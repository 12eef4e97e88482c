/*
 * Loads the leave-post list for dateStr a page at a time. SkipCount is the offset of the next
 * request and PageSize its length. Reaching the end of the list raises SkipCount by one page and
 * fetches it. Pull-to-refresh and a new date reset the offset to zero, clear the list and fetch
 * again. Each answer appends its page and tells the adapter whether more may follow, and a failed
 * later page rolls SkipCount back so a retry asks for the same offset.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.Adapter.VerificationLeavePostAdapter;
import com.dorlador.app.module.dudaoac.model.VerificationLeaveListModel;
import com.dorlador.app.module.service.StoreService;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * 离岗核查: for a day (today at first), each store with its people's leave-post and return times and
 * reasons, 20 stores per page.
 */
@InjectLayout(R.layout.activity_verification_attendance)
public class VerificationLeavePostActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnDateSetListener {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_date_select)
    LinearLayout layoutDateSelect;
    @InjectView(R.id.txt_verification_date)
    TextView txtVerificationDate;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @InjectView(R.id.recycle_view)
    RecyclerView recycleView;

    @LifeCircleInject
    LoadingDialog dialog;

    private Context context;
    private VerificationLeavePostAdapter adapter;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The picked day in request form, also shown as is in the label. It is set in initViews before
     * any fetch, so getList never sends null.
     */
    private String dateStr;
    /**
     * Page length; a page shorter than this is taken as the last one.
     */
    private int PageSize = 20;
    /**
     * Offset of the page being requested. It is 0 for the first page, which is how the callbacks
     * tell a first load from a load-more.
     */
    private int SkipCount = 0;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("离岗核查");
        dateStr = sf.format(new Date());
        txtVerificationDate.setText(dateStr);
        layoutDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate();
            }
        });
        adapter = new VerificationLeavePostAdapter(new ArrayList<VerificationLeaveListModel>());
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new DividerItemDecoration(context, 1, getResources().getDrawable(R.drawable.recycle_line)));
        recycleView.setAdapter(adapter);
        // Registering here lets the adapter call onLoadMoreRequested when the list reaches its
        // end.
        adapter.setOnLoadMoreListener(this, recycleView);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    protected void initDatas() {
        dialog.show();
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits half a second before fetching. SkipCount only moves when the runnable runs, so the
        // offset always matches the page that getList then requests.
        recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SkipCount += PageSize;
                getList();
            }
        }, 500);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the formatted day is kept. The dialog is shown here because a date change, unlike a
        // pull-to-refresh, has no swipe spinner of its own.
        dateStr = sf.format(new Date(millseconds));
        txtVerificationDate.setText(dateStr);
        dialog.show();
        reload();
    }

    private void reload() {
        // The offset goes back to zero and the list is emptied before fetching, so the first page
        // is not appended after rows of the old day.
        SkipCount = 0;
        adapter.setNewData(new ArrayList<VerificationLeaveListModel>());
        getList();
    }

    private void showDate() {
        // 86400000 milliseconds per day times 365L gives one year as a long.
        long oneYear = 86400000 * 365L;
        // The picker spans a year either side of now and always opens on today, not on the date
        // currently shown.
        TimePickerDialog picker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        picker.show(getSupportFragmentManager(), "all");
    }

    private void getList() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // Page size and offset select the slice of the day's list, and the date is sent as the
        // yyyy/MM/dd string.
        service.getVerificationLeaveList(true, PageSize, SkipCount, dateStr,
                new Callback<CommonModel<ListCommon<List<VerificationLeaveListModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommon<List<VerificationLeaveListModel>>> model, Response response) {
                        // Both spinners are stopped on every outcome, because this one method
                        // serves the first load, refresh, date change and load-more.
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        int status = model.getStatus();
                        if (200 == status) {
                            List<VerificationLeaveListModel> list = model.getContent().getList();
                            if (list != null && !list.isEmpty()) {
                                adapter.addData(list);
                                // With PageSize 20, a page of 13 rows ends loading. A full page of
                                // 20 leaves it open; if no rows remain, the next request comes
                                // back empty and ends it there.
                                if (list.size() < PageSize) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An offset below PageSize means this was the first page, so an
                                // empty day shows a message. An empty later page just ends loading
                                // quietly.
                                if (SkipCount < PageSize) {
                                    Util.toastMsg("暂无数据");
                                }
                                adapter.loadMoreEnd(true);
                            }
                        } else if (403 == status) {
                            // A 403 calls MyUtils.gotoLoginActivity and changes nothing else here.
                            MyUtils.gotoLoginActivity(context);
                        } else {
                            Util.toastMsg(model.getMsg());
                            // For a failed load-more, the offset goes back one page (for example
                            // 40 to 20) and the adapter shows its retry state. A failed first
                            // page, at offset 0, has nothing to undo.
                            if (SkipCount > 0) {
                                SkipCount -= PageSize;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ZillaApi.dealNetError(error);
                        // Same rollback as for an error status, so a network failure on a later
                        // page can be retried at the same offset.
                        if (SkipCount > 0) {
                            SkipCount -= PageSize;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
