/*
 * Lists the stores a user can check prices for, page by page, and opens the price screen for a
 * tapped store. Every load goes through getMyStores, which reads the search box, bumps requestSeq
 * and asks StoreService for pageSize rows starting at skipCount; its callback appends the rows and
 * tells the adapter whether more pages exist. Typing, clearing and pull-to-refresh reset skipCount
 * to 0 and empty the list before fetching, while scrolling to the end advances skipCount by one
 * page after a short delay. A response whose number no longer matches requestSeq is ignored, so
 * only the newest request updates the screen.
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
import com.dorlador.app.module.dudaoac.Adapter.PriceSearchStoreSelectAdapter;
import com.dorlador.app.module.home.model.StoreStatusModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.salesac.work.SubBrandPriceActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * description： 选择门店
 */
@InjectLayout(R.layout.activity_store_select_price_search)
public class PriceSearchStoreSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = PriceSearchStoreSelectActivity.class.getSimpleName();
    private Context context;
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
    private PriceSearchStoreSelectAdapter adapter;
    /**
     * Rows asked for per request; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * Offset of the page being fetched: 0, 20, 40 and so on. It is stepped back one page when a
     * load fails, so the same page is asked for again.
     */
    private int skipCount = 0;
    private String searchStr;
    private String userId = "";
    // Incremented per request; responses of older requests are dropped.
    private int requestSeq = 0;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("门店选择");

        // Passed to every store query; getStringExtra gives null if the extra was not supplied.
        userId = getIntent().getStringExtra("userId");

        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutStoreSelect.setOnClickListener(this);

        adapter = new PriceSearchStoreSelectAdapter(new ArrayList<StoreStatusModel>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recy_drawable)));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the tapped row's store id is
                // sent to SubBrandPriceActivity in read-only price-search mode (isPriceSearch
                // true, canEdit false).
                StoreStatusModel storeStatusModel = (StoreStatusModel) adapter.getData().get(position);
                Log.e(TAG, "setOnItemClickListener: storeStatusModel=" + storeStatusModel.getStoreId());
                Intent intent = new Intent(context, SubBrandPriceActivity.class);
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
                // Any change, emptying included, restarts from the first page. The offset goes
                // back to 0 and the old rows are dropped before the fetch, because results are appended.
                skipCount = 0;
                adapter.setNewData(new ArrayList<StoreStatusModel>());
                getMyStores();
            }
        });

        // Pull-to-refresh restarts at offset 0 like a new search; both callbacks of getMyStores
        // stop the spinner.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                skipCount = 0;
                adapter.setNewData(new ArrayList<StoreStatusModel>());
                getMyStores();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The dialog is shown only for this first load; either callback of getMyStores dismisses
        // it.
        dialog.show();
        getMyStores();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the page background hides the keyboard.
            case R.id.layout_store_select:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.clearBtn:
                // This fires the text watcher, which hides the clear button and reloads.
                searchContent.setText("");
                break;
            // Swaps the search prompt for the input row and focuses the box so the keyboard can
            // open.
            case R.id.re_search:
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The current sequence number is captured now and checked after 500 ms. If a search or
        // refresh has started a request meanwhile, requestSeq has moved on and this page step is
        // dropped, so skipCount is not advanced past a list that was just reset. Example: at
        // skipCount 0 the step makes it 20 and fetches rows 20 to 39.
        final int seq = requestSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq)
                    return;
                skipCount += pageSize;
                getMyStores();
            }
        }, 500);
    }

    private void getMyStores() {
        // A closing activity sends no request, so no callback touches its views.
        if (isFinishing())
            return;
        // The query is the trimmed text read at send time, so load-more pages use whatever the box
        // holds then.
        searchStr = searchContent.getText().toString().trim();
        // Each call takes a new number; both callbacks compare it with requestSeq and return early
        // if a later call has been made.
        final int requestNo = ++requestSeq;
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getPriceStoreLists(searchStr,userId, true, pageSize,
                skipCount, new retrofit.Callback<CommonModel<ListCommon<List<StoreStatusModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommon<List<StoreStatusModel>>> listCommonModel, Response response) {
                        if (requestNo != requestSeq)
                            return;
                        Log.e(TAG, "getMyStores===" + new Gson().toJson(listCommonModel));
                        if (PriceSearchStoreSelectActivity.this.dialog != null)
                            PriceSearchStoreSelectActivity.this.dialog.dismiss();
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        int status = listCommonModel.getStatus();
                        if (200 == status) {
                            List<StoreStatusModel> storeModels = listCommonModel.getContent().getList();
                            // An empty page ends loading. The toast appears only when skipCount is
                            // below pageSize, that is, on the first page. With an empty search box
                            // it reports that there are no stores and asks the user to contact an
                            // administrator; otherwise it asks for different search terms. An
                            // empty later page, for example at skipCount 40, just ends quietly.
                            if (storeModels == null || storeModels.size() == 0) {
                                if (skipCount < pageSize) {
                                    if (searchContent.getText().toString().trim().isEmpty()) {
                                        Util.toastMsg("门店为空，请联系管理员");
                                    } else {
                                        Util.toastMsg("暂无数据，请更换查询条件");
                                    }
                                }
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(storeModels);
                                // A short page means there are no more rows. With pageSize 20, a
                                // reply of 7 ends loading, while a full 20 lets the next scroll
                                // request another page.
                                if (storeModels.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                            final Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (201 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                            // The failed page's offset is undone so the next load-more asks for it
                            // again. For example, 40 becomes 20, and the next load-more adds 20
                            // back to make 40. At 0 nothing is taken off, which keeps the offset
                            // non-negative.
                            if (skipCount >= pageSize)
                                skipCount -= pageSize;
                            adapter.loadMoreFail();
                        } else if (500 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                            if (skipCount >= pageSize)
                                skipCount -= pageSize;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (requestNo != requestSeq)
                            return;
                        if (PriceSearchStoreSelectActivity.this.dialog != null)
                            PriceSearchStoreSelectActivity.this.dialog.dismiss();
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        // The same rollback as for a 201 or 500 reply, after which the library
                        // reports the network error.
                        if (skipCount >= pageSize)
                            skipCount -= pageSize;
                        adapter.loadMoreFail();
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }
}
