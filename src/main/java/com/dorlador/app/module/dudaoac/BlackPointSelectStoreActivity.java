/*
 * Shows a searchable, paged store list from the server and returns the tapped store to the caller
 * under the extra "section" with RESULT_OK. Editing the filter text, tapping the clear icon and
 * pull-to-refresh each set `skipCount` to 0, empty the adapter and call `getSotreList`. Load-more
 * instead advances `skipCount` by `pageSize`. Every request takes a new number from `requestSeq`,
 * and callbacks or delayed load-mores carrying an older number are ignored, so only the newest
 * request changes the list. `getSotreList` uses `adapter`, which `initViews` creates.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.Adapter.BlackPointSelectStoreAdapter;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.home.model.StoreModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.InjectView;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_black_point_select_store)
public class BlackPointSelectStoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = BlackPointSelectStoreActivity.class.getSimpleName();

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;

    @InjectView(R.id.img_filter_clean_key)
    ImageView img_clean;
    @InjectView(R.id.edit_filter_storeName)
    EditText edit_filter_store_key;
    @InjectView(R.id.swipe_report)
    SwipeRefreshLayout swipe;

    @InjectView(R.id.recycle_view_store)
    RecyclerView recycle_view_store;

    BlackPointSelectStoreAdapter adapter;


    private List<StoreModel> sections = new ArrayList<>();
    /**
     * Trimmed query of the latest request; the callback reads it to choose which empty-result
     * message to show.
     */
    private String storeKey = "";

    private int pageSize = 10;
    /**
     * Offset of the page being requested; for example the third page is sent with SkipCount 20
     * when `pageSize` is 10.
     */
    private int skipCount = 0;
    /**
     * Raised once per request; a callback acts only if its captured number still equals this
     * value.
     */
    private int requestSeq = 0;

    @Override
    protected void initViews() {

        tvTitle.setText("门店选择");

        edit_filter_store_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including clearing the text, restarts from offset 0 and reloads on
                // every keystroke.
                if (s.length() == 0) {
                    img_clean.setVisibility(View.GONE);
                } else {
                    img_clean.setVisibility(View.VISIBLE);
                }
                skipCount = 0;
                // The adapter is emptied first so that the new results, which are appended with
                // `addData`, start from an empty list.
                adapter.setNewData(new ArrayList<StoreModel>());
                getSotreList();
            }
        });

        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "" fires afterTextChanged with length 0, and this handler also resets
                // and reloads; only the latest request's response is used.
                edit_filter_store_key.setText("");

                skipCount = 0;
                adapter.setNewData(new ArrayList<StoreModel>());
                getSotreList();
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                skipCount = 0;
                adapter.setNewData(new ArrayList<StoreModel>());
                getSotreList();
            }
        });


        /*list操作*/
        adapter = new BlackPointSelectStoreAdapter(R.layout.item_black_goods_select_store, sections);
        // Ties the adapter's load-more trigger to this RecyclerView, which calls
        // `onLoadMoreRequested` when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recycle_view_store);

        recycle_view_store.setAdapter(adapter);

        /*list的item的点击事件*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                Intent intent = new Intent();
                intent.putExtra("section", (Serializable) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void initDatas() {
        getSotreList();
    }

    /*获取门店列表*/
    private void getSotreList() {

        // Trimming makes a whitespace-only query behave like an empty one, both in the request and
        // in the choice of empty message.
        storeKey = edit_filter_store_key.getText().toString().trim();

        HashMap<String, Object> param = new HashMap<>();
        param.put("PageSize", pageSize);
        param.put("SkipCount", skipCount);
        param.put("QueryString", storeKey);

        // Typing "ab" sends request 1, then request 2. If the response to 1 arrives after 2 was
        // sent, it is dropped instead of appending stale stores.
        final int seq = ++requestSeq;
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.GetStoreExportList(param, new Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<StoreModel>>> data, Response response) {
                if (seq != requestSeq) {
                    return;
                }

                if (swipe != null) {
                    swipe.setRefreshing(false);
                }

                int status = data.getStatus();
                // Status 200 appends results, 403 sends the user to login, and any other status
                // shows the server's message.
                if (200 == status) {
                    List<StoreModel> storeList = data.getContent().getList();

                    if (storeList != null && storeList.size() != 0) {
                        for (StoreModel section : storeList) {
                            Log.e(TAG, "success: new Gson().toJson()======" + new Gson().toJson(section));
                            adapter.addData(section);
                        }

                        // A short page marks the end. For example, 7 stores with `pageSize` 10
                        // calls `loadMoreEnd`, while exactly 10 allows another load-more.
                        if (storeList.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        // `skipCount` below `pageSize` means the first page (offset 0), so the
                        // empty-list toast appears only for an empty first page. A later empty
                        // page just ends load-more.
                        if (skipCount < pageSize) {
                            if (storeKey.isEmpty()) {
                                Util.toastMsg("数据为空，请联系管理员");
                            } else {
                                Util.toastMsg("暂无数据，请更换查询条件");
                            }
                        }
                        adapter.loadMoreEnd();
                    }


                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(BlackPointSelectStoreActivity.this);
                } else {
                    Util.toastMsg(data.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (seq != requestSeq) {
                    return;
                }
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Undoes the offset advance from `onLoadMoreRequested`, so a retry asks for the
                // same page; for example a failed request at 20 sets it back to 10. A first-page
                // failure leaves 0.
                if (skipCount >= pageSize) {
                    skipCount -= pageSize;
                }
                adapter.loadMoreFail();
                ZillaApi.dealNetError(error);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // If a reset starts a new request during the 500 ms delay, `requestSeq` has changed, so
        // this load-more is skipped and does not advance the new query's offset.
        final int loadSeq = requestSeq;
        recycle_view_store.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadSeq != requestSeq) {
                    return;
                }
                // The offset is advanced before the request; `failure` reverses this step if the
                // request fails.
                skipCount += pageSize;
                getSotreList();
            }
        }, 500);
    }
}
