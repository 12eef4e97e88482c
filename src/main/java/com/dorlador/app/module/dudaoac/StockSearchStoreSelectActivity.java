/*
 * Lists the stores that match the search box one page at a time, and opens a stock view for the
 * store that is tapped. getMyStores is the single request path. Text edits, pull-to-refresh and
 * the first load reset skipCount to 0 and empty the adapter before calling it, while load-more
 * first advances skipCount by pageSize. searchSeq is shared by requests and delayed load-more
 * tasks: each request takes a new number, and any callback or delayed task holding an older number
 * does nothing. A failed page rolls skipCount back through failLoadMore.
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

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StockSearchStoreSelectAdapter;
import com.dorlador.app.module.home.model.StoreStatusModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.salesac.work.SubBrandStockActivity;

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
 * 门店选择
 */
@InjectLayout(R.layout.activity_store_select_price_search)
public class StockSearchStoreSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.layout_store_select)
    LinearLayout layoutStoreSelect;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.searchContent)
    EditText searchContent;
    @InjectView(R.id.clearBtn)
    ImageView clearBtn;
    @InjectView(R.id.re_search)
    RelativeLayout re_search;
    @InjectView(R.id.re_search_bottom)
    RelativeLayout re_search_bottom;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @InjectView(R.id.recycler_store_select)
    RecyclerView recyclerView;

    private final static String TAG = StockSearchStoreSelectActivity.class.getSimpleName();
    private Context context;
    private String searchStr;
    /**
     * Rows asked for per request. It is also the threshold: a page shorter than this ends
     * load-more.
     */
    private int pageSize = 20;
    /**
     * Offset sent to the service. It stays a non-negative multiple of pageSize because it is only
     * set to 0, raised by pageSize, or lowered by pageSize when above 0.
     */
    private int skipCount = 0;
    private String userId = "";
    /**
     * Incremented by every getMyStores call. Callbacks compare their captured value against it, so
     * only the latest request updates the screen.
     */
    private int searchSeq = 0;

    private StockSearchStoreSelectAdapter adapter;

    @LifeCircleInject
    LoadingDialog dialog;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("门店选择");

        // This is null when the launching intent carries no userId extra.
        userId = getIntent().getStringExtra("userId");
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutStoreSelect.setOnClickListener(this);

        adapter = new StockSearchStoreSelectAdapter(new ArrayList<StoreStatusModel>());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recy_drawable)));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter handed to the callback, so position indexes the rows now
                // shown, including every page appended so far.
                StoreStatusModel storeStatusModel = (StoreStatusModel) (adapter.getData()).get(position);
                Log.e(TAG, "setOnItemClickListener: storeStatusModel=" + storeStatusModel.getStoreId());

                // Passes the tapped store's id, with isPriceSearch set to true and canEdit set to
                // false, to SubBrandStockActivity.
                Intent intent = new Intent(context, SubBrandStockActivity.class);
                intent.putExtra("storeId", storeStatusModel.getStoreId());
                intent.putExtra("isPriceSearch", true);
                intent.putExtra("canEdit", false);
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
                // An empty box hides the clear button.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // Each edit, erasing included, sends one new search from offset 0.
                skipCount = 0;//清空加载更多
                // Clearing before the request keeps rows from the old text out of the new results,
                // since success only appends.
                adapter.setNewData(new ArrayList<StoreStatusModel>());
                getMyStores();//门店搜索
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same reset as a text edit, offset 0 and an empty list, so the refreshed
                // first page is appended to nothing.
                skipCount = 0;
                adapter.setNewData(new ArrayList<StoreStatusModel>());
                getMyStores();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The dialog is dismissed only by the callback of whichever request is latest when a
        // response arrives.
        dialog.show();
        getMyStores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_search:
                // Swaps the search tap target for the search bar and focuses the box.
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.clearBtn:
                // setText("") fires the text watcher, which hides this button and searches again.
                searchContent.setText("");
                break;
            case R.id.layout_store_select:
                // A tap on the page background hides the keyboard, using the tapped view's window
                // token.
                InputMethodManager immm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                immm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the current number so that a search started during the 500 ms wait cancels this
        // page. For example, 3 is captured, the user types, searchSeq becomes 4, and run returns
        // without touching skipCount.
        final int seq = searchSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != searchSeq) return;
                // The offset advances only when the task actually runs. getMyStores then takes a
                // new sequence number of its own.
                skipCount += pageSize;
                getMyStores();
            }
        }, 500);
    }

    //门店检索
    private void getMyStores() {
        // No request is started once the activity is finishing, for example after the 403 branch
        // has called finish.
        if (isFinishing()) {
            return;
        }
        // The trimmed text is the query for every page, so load-more continues the current search.
        searchStr = searchContent.getText().toString().trim();
        // The pre-increment gives this request a number above every earlier one.
        final int seq = ++searchSeq;
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getStockStores(searchStr, pageSize, skipCount, new Callback<CommonModel<ListCommon<List<StoreStatusModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreStatusModel>>> listCommonModel, Response response) {
                // A newer request exists, so this response is dropped without dismissing the
                // dialog or touching the list; the newer callback does those.
                if (seq != searchSeq) {
                    return;
                }
                Log.e(TAG, "getMyStores===" + new Gson().toJson(listCommonModel));
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {//正常接口信息
                    List<StoreStatusModel> storeModels = listCommonModel.getContent().getList();

                    // A non-empty page is appended. With pageSize 20, a page of 20 rows keeps
                    // load-more open and a page of 12 rows ends it.
                    if (storeModels != null && storeModels.size() != 0) {
                        adapter.addData(storeModels);

                        if (storeModels.size() < pageSize) {
                            adapter.loadMoreEnd();//加载完
                        } else {
                            adapter.loadMoreComplete();//加载更多
                        }
                    } else {
                        // skipCount below pageSize means this is the first page, the only place a
                        // message is shown; it tells no stores at all apart from a query with no
                        // hits. An empty later page, such as offset 40 after two full pages, just
                        // ends load-more.
                        if (skipCount < pageSize) {
                            if (searchContent.getText().toString().trim().isEmpty()) {
                                Util.toastMsg("门店为空，请联系管理员");
                            } else {
                                Util.toastMsg("暂无数据，请更换查询条件");
                            }
                        }
                        adapter.loadMoreEnd();//加载完
                    }
                } else if (403 == status) {//需要登录
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    failLoadMore();
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    failLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Uses the same stale check as success, so an older network error cannot roll back
                // a newer search's offset.
                if (seq != searchSeq) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                failLoadMore();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * Undoes the advance made by onLoadMoreRequested, so a retry asks for the same page; for
     * example, a failure at offset 40 returns to 20. At offset 0 there is nothing to undo and
     * loadMoreFail is not called.
     */
    private void failLoadMore() {
        if (skipCount > 0) {
            skipCount -= pageSize;
            adapter.loadMoreFail();
        }
    }

}
