/*
 * Shows a paged list of stores from a remote service, narrowed by a search text, and opens the
 * scheduling-check screen for a tapped store. initViews wires the listeners and initDatas starts
 * the first load. Every load goes through getMyStores, which requests PageSize stores from offset
 * SkipCount for the current text and appends them to the adapter. Editing the text or pulling to
 * refresh resets the offset and the list. Scrolling to the end advances the offset after a short
 * delay, and a failed page steps it back. The shared counter requestSeq makes sure only the newest
 * request's response changes the list.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StoreSelectAdapter;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.home.service.StoreService;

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

@InjectLayout(R.layout.activity_single_store_select)
public class VerificationScheduleStoresActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = VerificationScheduleStoresActivity.class.getSimpleName();

    /**
     * These view fields are assigned by the view injector's inject and nulled by its reset.
     */
    LinearLayout layoutStoreSelect;
    TextView tvTitle;
    EditText searchContent;
    ImageView clearBtn;
    RelativeLayout re_search;
    RelativeLayout re_search_bottom;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog dialog;

    private Context context;
    private StoreSelectAdapter adapter;
    // 搜索条件
    private String searchStr;
    // 每页页数
    private int PageSize = 20;
    // 查询开始位置
    private int SkipCount = 0;
    // Sequence of the latest request; only its response is applied
    private int requestSeq = 0;

    @Override
    protected void initViews() {
        // Kept for the anonymous listeners, where this would refer to the listener rather than the
        // activity.
        context = this;
        tvTitle.setText("排班核查");
        //为按钮设置监听
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutStoreSelect.setOnClickListener(this);
        //实例化适配器和指定适配器
        adapter = new StoreSelectAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // 设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, getResources()
                .getDrawable(R.drawable.recy_drawable)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches what is on
                // screen.
                StoreModel storeModel = (StoreModel) adapter.getData().get(position);
                Log.e(TAG, "onSimpleItemClick: storeModel=" + storeModel.getStoreId());
                Intent intent = new Intent();
                intent.setClass(context, VerificationScheduleActivity.class);
                // The next screen must read the id under this same "storeId" key.
                intent.putExtra("storeId", storeModel.getStoreId());
                startActivity(intent);
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field hides the clear button.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // Each edit restarts paging from offset 0 with an empty list, so results never
                // mix with the previous query's pages.
                SkipCount = 0;
                adapter.setNewData(new ArrayList());
                getMyStores();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does the same reset as a text edit, and the callbacks stop the
                // spinner.
                SkipCount = 0;
                adapter.setNewData(new ArrayList());
                getMyStores();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Only the first load shows the dialog. Both callbacks dismiss it.
        dialog.show();
        getMyStores();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the collapsed search bar swaps it for the input row and opens the keyboard on
        // the field.
        if (i == R.id.re_search) {
            re_search.setVisibility(View.GONE);
            re_search_bottom.setVisibility(View.VISIBLE);
            searchContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);

        } else if (i == R.id.clearBtn) {
            // setText fires the watcher, which hides the clear button and reloads with an empty query.
            searchContent.setText("");

        } else if (i == R.id.layout_store_select) {
            // Tapping the surrounding layout only hides the keyboard.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Captures the current sequence number. If a text edit or refresh starts a newer request
        // during the 500 ms delay, run does nothing, so the offset isn't advanced on top of the
        // reset. For example, with 3 captured, typing raises requestSeq to 4 and the runnable
        // returns.
        final int seq = requestSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq) return;
                // The offset moves before the request, so going from 0 to 20 fetches the second
                // page.
                SkipCount += PageSize;
                getMyStores();
            }
        }, 500);
    }

    private void getMyStores() {
        // Guards against the delayed runnable or a listener firing after the activity is closing.
        if (isFinishing()) return;
        // The text is read at request time, so load-more pages use the same query as the list
        // already shown.
        searchStr = searchContent.getText().toString().trim();
        // Pre-incrementing makes this call the newest one. Any older callback then sees a mismatch
        // and drops its result.
        final int seq = ++requestSeq;
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getStores(searchStr, PageSize, SkipCount, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
                // A stale response changes nothing, not even the dialog or spinner; the newer
                // response handles those.
                if (seq != requestSeq) return;
                Log.e(TAG, "getMyStores===" + new Gson().toJson(listCommonModel));
                if (dialog != null) dialog.dismiss();
                if (swipe != null) swipe.setRefreshing(false);
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<StoreModel> storeModels = listCommonModel.getContent().getList();
                    if (storeModels == null || storeModels.size() == 0) {
                        // SkipCount below PageSize means this was the first page, so the toast
                        // appears only when nothing at all matched. An empty later page just ends
                        // load-more.
                        if (SkipCount < PageSize) {
                            if (!searchContent.getText().toString().trim().isEmpty()) {
                                Util.toastMsg("暂无数据，请更换查询条件");
                            } else {
                                Util.toastMsg("门店为空，请联系管理员");
                            }
                        }
                        adapter.loadMoreEnd();
                        return;
                    }
                    adapter.addData(storeModels);
                    // 判断是否加载完所有数据，如果返回条数小于PageSize，调用adapter.loadMoreEnd()
                    if (storeModels.size() < PageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else if (403 == status) {
                    // 403 sends the user to the login screen and closes this one.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    // Steps the offset back so a retry asks for the same page again; failing at 40
                    // returns to 20, and the retry advances to 40 again. A failed first page has
                    // nothing to roll back.
                    if (SkipCount > 0) { SkipCount -= PageSize; adapter.loadMoreFail(); }
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    if (SkipCount > 0) { SkipCount -= PageSize; adapter.loadMoreFail(); }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike success, the dialog and spinner are cleared even for a stale request.
                if (dialog != null) dialog.dismiss();
                if (swipe != null) swipe.setRefreshing(false);
                // Only the newest request rolls back the offset, so an old failure cannot undo a
                // reset made after it.
                if (seq == requestSeq && SkipCount > 0) { SkipCount -= PageSize; adapter.loadMoreFail(); }
                Log.e(TAG, "failure: error=" + error);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

}
