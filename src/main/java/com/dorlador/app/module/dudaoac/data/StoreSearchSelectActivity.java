/*
 * Lets the user search stores page by page and opens a store's sales list on tap. getMyStores is
 * the single loader: the text watcher, the clear button, pull-to-refresh and the adapter's
 * load-more all adjust SkipCount and call it, and the resets also empty the adapter first. Each
 * call bumps requestSeq, and replies to anything but the latest call are dropped, so fast typing
 * or a refresh during a page load cannot append old results. On failure the page offset is rolled
 * back, so the next load-more retries the same page.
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
import com.dorlador.app.module.salesac.work.ProcurementSalesListActivity;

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
public class StoreSearchSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = StoreSearchSelectActivity.class.getSimpleName();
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


    /**
     * Page size sent with every request; a reply shorter than this marks the end of the list.
     */
    private int PageSize = 20;
    /**
     * Offset of the next page to request. It stays a non-negative multiple of PageSize, moving by
     * one page on load-more or failure and back to 0 on every reset.
     */
    private int SkipCount = 0;
    private String searchStr;
    /**
     * Incremented for each request; only the reply to the latest request is applied.
     */
    private int requestSeq = 0;
    private Context context;
    private StoreSelectAdapter adapter;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("门店选择");
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutStoreSelect.setOnClickListener(this);

        // The adapter starts empty. Its data grows only through addData and is replaced with an
        // empty list on each reset.
        adapter = new StoreSelectAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)
                ));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's StoreModel supplies the store id, and the sales list opens read-only
                // because the canEdit extra is set to false.
                StoreModel storeModel = (StoreModel) adapter.getData().get(position);
                Log.e(TAG, "onSimpleItemClick: storeModel=" + storeModel.getStoreId());
                Intent intent = new Intent();
                intent.setClass(context, ProcurementSalesListActivity.class);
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
                // Emptying the box only hides the clear button and does not reload, so the clear
                // button does its own reload in its handler. Any non-empty edit restarts from page
                // one with the new text.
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
                SkipCount = 0;
                // A refresh drops the current rows and reloads from the first page with whatever
                // text is in the box.
                adapter.setNewData(new ArrayList<StoreModel>());
                getMyStores();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The loading dialog covers the first load and is dismissed by a success of the latest
        // request or by any failure.
        dialog.show();
        getMyStores();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_store_select:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            //搜索
            case R.id.re_search:
                // Swaps the search button for the search bar and raises the keyboard on the input.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.clearBtn:
                // setText triggers the watcher with empty text, which only hides the button, so
                // the reset and reload are done here.
                searchContent.setText("");
                SkipCount = 0;
                adapter.setNewData(new ArrayList<StoreModel>());
                getMyStores();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The current sequence is captured so that a reset or other load started during the 500 ms
        // delay cancels this page bump. Without this check, SkipCount would move forward on a list
        // that was just emptied.
        final int seq = requestSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq) {
                    return;
                }
                SkipCount = SkipCount + PageSize;
                getMyStores();
            }
        }, 500);
    }


    /**
     * 按搜索内容分页获取门店列表
     */
    private void getMyStores() {
        // No request is started once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        searchStr = searchContent.getText().toString().trim();
        // Each call takes a new number; for example, a search at seq 3 followed by a refresh at
        // seq 4 means the seq 3 reply is ignored.
        final int seq = ++requestSeq;
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getStores(searchStr, PageSize, SkipCount, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
                // Stale replies are dropped whole, which leaves the dialog, the refresh spinner
                // and the adapter to the latest request.
                if (seq != requestSeq) {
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
                if (200 == status) {
                    List<StoreModel> storeModels = listCommonModel.getContent().getList();
                    if (storeModels != null && storeModels.size() != 0) {
                        adapter.addData(storeModels);
                        // A full page, such as 20 of 20, allows another load-more; a short one,
                        // such as 13, ends paging.
                        if (storeModels.size() < PageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // SkipCount moves in whole pages, so this is true only for the first page
                        // and the empty-result toast appears once. The toast asks for a different
                        // query when text was entered and reports that there are no stores
                        // otherwise.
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
                    // On 403 the login screen opens and this screen closes.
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
                // The dialog is dismissed on any failure, even a stale one, while the rest of the
                // rollback applies only to the latest request.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (seq == requestSeq) {
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    // Undoes the page bump made by load-more. A failed request at SkipCount 40
                    // sets it back to 20, so the next load-more asks for 40 again; at 0 nothing
                    // changes.
                    if (SkipCount >= PageSize) {
                        SkipCount = SkipCount - PageSize;
                    }
                    adapter.loadMoreFail();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
