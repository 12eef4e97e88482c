/*
 * Lets the user page through and search the stores returned by StoreService, and opens
 * SalesCommitListActivity read-only for a tapped store. Every full reload (start-up, typing,
 * clearing, swipe) resets SkipCount to 0, empties the adapter and calls getMyStores, while
 * load-more advances SkipCount by one page. loadGeneration is shared state that ties each response
 * to the load that issued it, so replies belonging to an older search or refresh are dropped.
 * getMyStores reads the current search text on each call, so the query always follows the text
 * field.
 */
package com.dorlador.app.module.dudaoac.data;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StoreSelectAdapter;
import com.dorlador.app.module.dudaoac.SalesCommitListActivity;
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

/**
 * 门店选择
 */
@InjectLayout(R.layout.activity_single_store_select)
public class SingleStoreSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = SingleStoreSelectActivity.class.getSimpleName();
    private Context context;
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
    @LifeCircleInject
    LoadingDialog dialog;
    private StoreSelectAdapter adapter;
    /**
     * Page size sent to the server and the threshold for deciding that the last page has arrived.
     */
    private int PageSize = 20;
    /**
     * Offset of the next request: 0 for the first page, then 20, 40, and so on as load-more fires.
     */
    private int SkipCount = 0;
    private String searchStr;
    /**
     * Raised only when a first-page load starts, so it changes on each new search or refresh but
     * not on load-more.
     */
    private int loadGeneration = 0;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("门店选择");
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutStoreSelect.setOnClickListener(this);
        adapter = new StoreSelectAdapter(new ArrayList<StoreModel>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Ties the adapter's load-more footer to this list, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The store is read from the adapter's current data at the tapped position, so it
                // reflects the list as last set or appended. canEdit false opens the sales list
                // without editing.
                final StoreModel storeModel = ((StoreModel) adapter.getData().get(position));
                Intent intent = new Intent(context, SalesCommitListActivity.class);
                intent.putExtra("storeId", storeModel.getStoreId());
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
                // An emptied field only hides the clear button and does not reload. A non-empty
                // change starts over from page one with the new text, so each keystroke issues a
                // fresh query.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    SkipCount = 0;
                    adapter.setNewData(new ArrayList<StoreModel>());
                    getMyStores();
                }
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from offset 0 with the current search text, discarding
                // the pages already shown.
                SkipCount = 0;
                adapter.setNewData(new ArrayList<StoreModel>());
                getMyStores();

            }
        });
    }


    @Override
    protected void initDatas() {
        // The loading dialog is shown only for this first load, and it is dismissed in both
        // callbacks of getMyStores.
        dialog.show();
        getMyStores();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_store_select:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.clearBtn:
                // setText("") reaches afterTextChanged with an empty text, which only hides the
                // clear button, so the reload to the unfiltered list is done explicitly below.
                searchContent.setText("");
                SkipCount = 0;
                adapter.setNewData(new ArrayList<StoreModel>());
                getMyStores();
                break;
            case R.id.re_search:
                // Swaps the search placeholder for the real input row, then focuses the field and
                // raises the keyboard for it.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchContent, 1);
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The generation is captured now, and the delayed step is skipped if a new first-page load
        // began during the 500 ms wait. Without this check, a stale load-more could push SkipCount
        // past a list that was just reset.
        final int gen = loadGeneration;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gen != loadGeneration) return;
                SkipCount += PageSize;
                getMyStores();
            }
        }, 500);
    }

    private void getMyStores() {
        // Avoids starting a request once the activity is finishing.
        if (isFinishing()) return;
        searchStr = searchContent.getText().toString().trim();
        // A first-page request (skip 0) starts a new generation. A later page joins the current
        // one, so its reply is appended only while no newer search or refresh has begun.
        final int gen = SkipCount == 0 ? ++loadGeneration : loadGeneration;
        // The offset is kept for the failure path. For example, if a request at skip 40 fails,
        // SkipCount goes back to 20, so the next load-more retries offset 40.
        final int skip = SkipCount;
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getStores(searchStr, PageSize, SkipCount, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
                Log.e(TAG, "getMyStores===" + new Gson().toJson(listCommonModel));
                // The dialog is dismissed before the generation check, so even a stale reply
                // closes it.
                if (dialog != null)
                    dialog.dismiss();
                if (gen != loadGeneration) return;
                if (swipe != null)
                    swipe.setRefreshing(false);
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<StoreModel> storeModels = listCommonModel.getContent().getList();
                    if (storeModels != null && storeModels.size() != 0) {
                        adapter.addData(storeModels);
                        // A short page ends paging. For example, 7 items with PageSize 20 calls
                        // loadMoreEnd, while a full page of 20 keeps load-more open.
                        if (storeModels.size() < PageSize)
                            adapter.loadMoreEnd();
                        else
                            adapter.loadMoreComplete();
                    } else {
                        // An empty result while SkipCount is below one page means the first page
                        // came back empty. The toast then depends on whether a search text is
                        // present; an empty later page only ends paging.
                        if (SkipCount < PageSize) {
                            if (searchContent.getText().toString().trim().isEmpty()) {
                                Util.toastMsg("门店为空，请联系管理员");
                            } else {
                                Util.toastMsg("暂无数据，请更换查询条件");
                            }
                        }
                        adapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    // A 403 sends the user to the login screen and closes this activity.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (dialog != null)
                    dialog.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
                if (gen != loadGeneration) return;
                if (swipe != null)
                    swipe.setRefreshing(false);
                if (skip > 0)
                    SkipCount = skip - PageSize;
                adapter.loadMoreFail();

            }
        });

    }
}
