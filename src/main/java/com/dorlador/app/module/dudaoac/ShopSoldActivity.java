/*
 * Shows shop sales as two paged lists behind a reached and a not-reached tab, with a search box
 * that filters both. Each tab has its own list, adapter, RecyclerView, swipe layout and row
 * offset, and tabPosition (1 or 2) decides which one getList fills. A tab switch, pull-to-refresh,
 * search edit or successful return from the detail screen clears a list, zeroes its offset and
 * calls getList for the first page. Load-more instead advances the offset by PageSize before
 * calling getList. initViews must run before any getList call, because it creates the adapters the
 * callbacks write into.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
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
import com.dorlador.app.module.dudaoac.Adapter.ShopSellAdapter;
import com.dorlador.app.module.dudaoac.model.ShopSellListModel;
import com.dorlador.app.module.dudaoac.model.ShopSellModel;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_shop_sold)
public class ShopSoldActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = ShopSoldActivity.class.getSimpleName();

    /**
     * Holds this activity, used as the Context for layout managers, dividers and intents.
     */
    private Context context;
    /**
     * shopSellAdapter serves tab 1 and shopSellAdapterNotReached serves tab 2. Each is attached to
     * its own RecyclerView.
     */
    private ShopSellAdapter shopSellAdapter, shopSellAdapterNotReached;
    /**
     * These start as the adapters' backing lists, but getList later points them at the rows of the
     * last page it fetched.
     */
    private List<ShopSellModel> shopSellModels, shopSellModelsNotReached;
    /**
     * The row last tapped in either list, passed to ShopSoldInfoActivity.
     */
    private ShopSellModel shopSellModel;
    @InjectView(R.id.layout_shop_sold)
    LinearLayout layoutShopSold;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.searchContent)
    EditText searchContent;
    @InjectView(R.id.clearBtn)
    ImageView clearBtn;
    @InjectView(R.id.re_search)
    LinearLayout re_search;
    @InjectView(R.id.re_search_bottom)
    RelativeLayout re_search_bottom;

    @InjectView(R.id.recycle_shop_sold_reached)
    RecyclerView recycleShopSold;
    @InjectView(R.id.recycle_shop_sold_not_reached)
    RecyclerView recycleShopSoldNotReached;
    @InjectView(R.id.swipe_reached)
    SwipeRefreshLayout swipeReached;
    @InjectView(R.id.swipe_not_reached)
    SwipeRefreshLayout swipeNotReached;
    /**
     * 1 selects the reached tab and 2 the not-reached tab. It starts at 1 because the first tab
     * added is the reached one.
     */
    private int tabPosition = 1;
    /**
     * Rows per request and the step for each offset. A page with fewer rows than this ends
     * load-more for that list.
     */
    private int PageSize = 10;
    /**
     * Row offsets sent with each request, for tab 1 and tab 2. For example, two load-mores on tab
     * 1 take SkipCount1 from 0 to 20. Each is reset to 0 whenever its list is cleared.
     */
    private int SkipCount1 = 0, SkipCount2 = 0;
    /**
     * Trimmed search text sent with every request. It stays empty until the user types.
     */
    private String key = "";
    /**
     * Bumped on every search edit so replies to earlier search text can be told apart.
     */
    private int searchSeq = 0;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("选择门店");
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        layoutShopSold.setOnClickListener(this);
        shopSellModels = new ArrayList<ShopSellModel>();
        shopSellModelsNotReached = new ArrayList<ShopSellModel>();
        shopSellAdapter = new ShopSellAdapter(shopSellModels);
        shopSellAdapterNotReached = new ShopSellAdapter(shopSellModelsNotReached);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.parseColor("#272727"), Color.parseColor("#5AB0EE"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#5AB0EE"));
        // onTabSelected compares tab labels against this exact text, so a change here must also be
        // made there.
        tabLayout.addTab(tabLayout.newTab().setText("已达成"));
        tabLayout.addTab(tabLayout.newTab().setText("未达成"));
        recycleShopSold.setHasFixedSize(true);
        recycleShopSold.setLayoutManager(new LinearLayoutManager(context));
        recycleShopSold.addItemDecoration(new DividerItemDecoration(
                context, 1, getResources().getDrawable(R.drawable.recycle_line)));
        recycleShopSold.setAdapter(shopSellAdapter);
        // Both adapters report to this activity, and onLoadMoreRequested picks the list from
        // tabPosition rather than from which adapter asked.
        shopSellAdapter.setOnLoadMoreListener(this, recycleShopSold);

        recycleShopSoldNotReached.setHasFixedSize(true);
        recycleShopSoldNotReached.setLayoutManager(new LinearLayoutManager(context));
        recycleShopSoldNotReached.addItemDecoration(new DividerItemDecoration(
                context, 1, getResources().getDrawable(R.drawable.recycle_line)));
        recycleShopSoldNotReached.setAdapter(shopSellAdapterNotReached);
        shopSellAdapterNotReached.setOnLoadMoreListener(this, recycleShopSoldNotReached);

        //刷新监听。
        swipeReached.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh empties the list, returns to offset 0 and refetches. The spinner
                // is stopped in getList's callbacks.
                shopSellAdapter.setNewData(new ArrayList<ShopSellModel>());
                SkipCount1 = 0;
                getList(tabPosition, key);
            }
        });
        swipeNotReached.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shopSellAdapterNotReached.setNewData(new ArrayList<ShopSellModel>());
                SkipCount2 = 0;
                getList(tabPosition, key);
            }
        });
        // The tabs were added before this listener, so the first tab's initial selection does not
        // reach it; the first load comes from initDatas.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabSelected: tab.getText()=" + tab.getText());
                // Label text decides the tab: the reached label selects tab 1 and any other label
                // selects tab 2.
                if (tab.getText().equals("已达成")) {
                    recycleShopSold.setAdapter(shopSellAdapter);
                    tabPosition = 1;
                    shopSellAdapter.setNewData(new ArrayList<ShopSellModel>());
                    SkipCount1 = 0;
                    // Only the selected tab's swipe layout stays visible, so the pull-refresh
                    // listeners run only for the tab that tabPosition names.
                    swipeReached.setVisibility(View.VISIBLE);
                    swipeNotReached.setVisibility(View.GONE);
                } else {
                    recycleShopSoldNotReached.setAdapter(shopSellAdapterNotReached);
                    tabPosition = 2;
                    shopSellAdapterNotReached.setNewData(new ArrayList<ShopSellModel>());
                    SkipCount2 = 0;
                    swipeNotReached.setVisibility(View.VISIBLE);
                    swipeReached.setVisibility(View.GONE);
                }
                Log.e(TAG, "onTabSelected: tabPosition=" + tabPosition);
                Log.e(TAG, "onTabSelected: key=" + key);
                // Loads the first page of the newly selected tab with the current search key.
                getList(tabPosition, key);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //已到达点击事件。
        recycleShopSold.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onSimpleItemClick: tabPosition=" + tabPosition);
                // position indexes this adapter's current data, which holds every page appended
                // since the last clear.
                shopSellModel = shopSellAdapter.getData().get(position);
                Intent intent = new Intent(context, ShopSoldInfoActivity.class);
                intent.putExtra("shopSellModel", shopSellModel);
                // Request code 1001 is the one onActivityResult checks for before reloading.
                startActivityForResult(intent, 1001);
            }
        });
        //未到达点击事件。
        recycleShopSoldNotReached.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onSimpleItemClick: tabPosition=" + tabPosition);
                shopSellModel = shopSellAdapterNotReached.getData().get(position);
                Intent intent = new Intent(context, ShopSoldInfoActivity.class);
                intent.putExtra("shopSellModel", shopSellModel);
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void initDatas() {
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // key is trimmed, but the clear button follows the untrimmed length, so text of
                // only spaces shows the button while key stays empty.
                key = s.toString().trim();
                // The counter is bumped before getList, so replies to requests sent for the
                // previous text no longer match and are dropped.
                searchSeq++;
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // Only the current tab is cleared here. The other tab is cleared and refetched
                // with the new key when it is selected.
                if (tabPosition == 1) {
                    shopSellAdapter.setNewData(new ArrayList<ShopSellModel>());
                    SkipCount1 = 0;
                } else {
                    shopSellAdapterNotReached.setNewData(new ArrayList<ShopSellModel>());
                    SkipCount2 = 0;
                }
                getList(tabPosition, key);
            }
        });
        // The first load shows tab 1 with an empty key.
        getList(tabPosition, key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode);
        Log.e(TAG, "onActivityResult: resultCode=" + resultCode);
        // Both lists are emptied and both offsets zeroed, but only the current tab is refetched.
        // The other tab reloads when it is next selected.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            shopSellAdapter.setNewData(new ArrayList<ShopSellModel>());
            shopSellAdapterNotReached.setNewData(new ArrayList<ShopSellModel>());
            SkipCount1 = 0;
            SkipCount2 = 0;
            getList(tabPosition, key);
        }
    }

    /**
     * Fetches one page of PageSize rows at the current tab's offset and appends it. Only the last
     * boolean differs between the tabs. A status other than 200 shows the server message. During
     * load-more, an error status or network failure marks the load as failed and steps the offset
     * back. Replies to earlier search text are dropped. The refresh spinner is stopped on success,
     * error status and network failure.
     */
    private void getList(int position, String key) {
        // Captured now so each callback can tell whether the search text changed while its request
        // was in flight.
        final int seq = searchSeq;
        StoreService salesService = ZillaApi.NormalRestAdapter.create(StoreService.class);
        if (position == 1) {
            // The offset is read when the call is made, so later changes to SkipCount1 do not
            // alter this request.
            salesService.getShopSellList(true, PageSize, SkipCount1, key, true, new Callback<CommonModel<ShopSellListModel>>() {
                @Override
                public void success(CommonModel<ShopSellListModel> listModelCommonModel, Response response) {
                    // A stale reply leaves the adapter and the spinner untouched; the newer
                    // request's reply stops the spinner.
                    if (seq != searchSeq) {
                        return;
                    }
                    Log.e(TAG, "SkipCount1 =" + SkipCount1);
                    Log.e(TAG, "listModelCommonModel =" + new Gson().toJson(listModelCommonModel));
                    if (200 == listModelCommonModel.getStatus()) {
                        // This line assumes getContent() is non-null whenever the status is 200.
                        shopSellModels = listModelCommonModel.getContent().getRows();
                        if (shopSellModels != null && shopSellModels.size() != 0) {
                            shopSellAdapter.addData(shopSellModels);
                            Log.e(TAG, "success: =" + (shopSellModels.size() < PageSize));
                            // With PageSize 10, a 7-row page ends load-more. A full 10-row page
                            // allows another request, and if that one returns no rows, it ends
                            // there.
                            if (shopSellModels.size() < PageSize) {
                                shopSellAdapter.loadMoreEnd(true);
                            } else {
                                shopSellAdapter.loadMoreComplete();
                            }
                        } else {
                            shopSellAdapter.loadMoreEnd(true);
                        }
                    } else {
                        Util.toastMsg(listModelCommonModel.getMsg());
                        // A positive offset means this was a load-more, since first pages use 0.
                        // Stepping back, say from 20 to 10, lets the retry add PageSize again and
                        // re-request rows 20 to 29.
                        if (SkipCount1 > 0) {
                            SkipCount1 -= PageSize;
                            shopSellAdapter.loadMoreFail();
                        }
                    }
                    // swipeReached is null once the injected fields are reset, so a reply that
                    // arrives after that skips the spinner.
                    if (swipeReached != null) {
                        swipeReached.setRefreshing(false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ZillaApi.dealNetError(error);
                    // The stale check here guards only the offset and the fail state. The error
                    // handling and spinner stop still run for stale replies.
                    if (seq == searchSeq && SkipCount1 > 0) {
                        SkipCount1 -= PageSize;
                        shopSellAdapter.loadMoreFail();
                    }
                    if (swipeReached != null) {
                        swipeReached.setRefreshing(false);
                    }
                }
            });
        } else {
            // Mirrors the tab 1 branch, using SkipCount2 and the not-reached adapter and spinner.
            salesService.getShopSellList(true, PageSize, SkipCount2, key, false, new Callback<CommonModel<ShopSellListModel>>() {
                @Override
                public void success(CommonModel<ShopSellListModel> listModelCommonModel, Response response) {
                    if (seq != searchSeq) {
                        return;
                    }
                    Log.e(TAG, "SkipCount2 =" + SkipCount2);
                    Log.e(TAG, "listModelCommonModel =" + new Gson().toJson(listModelCommonModel));
                    if (200 == listModelCommonModel.getStatus()) {
                        // The same page-size rule applies: a short or empty page ends load-more
                        // for the not-reached list.
                        shopSellModelsNotReached = listModelCommonModel.getContent().getRows();
                        if (shopSellModelsNotReached != null && shopSellModelsNotReached.size() != 0) {
                            shopSellAdapterNotReached.addData(shopSellModelsNotReached);
                            Log.e(TAG, "success: =" + (shopSellModelsNotReached.size() < PageSize));
                            if (shopSellModelsNotReached.size() < PageSize) {
                                shopSellAdapterNotReached.loadMoreEnd(true);
                            } else {
                                shopSellAdapterNotReached.loadMoreComplete();
                            }
                        } else {
                            shopSellAdapterNotReached.loadMoreEnd(true);
                        }
                    } else {
                        Util.toastMsg(listModelCommonModel.getMsg());
                        // The offset rolls back only for a load-more, so a failed first page stays
                        // at offset 0.
                        if (SkipCount2 > 0) {
                            SkipCount2 -= PageSize;
                            shopSellAdapterNotReached.loadMoreFail();
                        }
                    }
                    if (swipeNotReached != null) {
                        swipeNotReached.setRefreshing(false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ZillaApi.dealNetError(error);
                    // As for tab 1, a failure after the search text changed leaves SkipCount2 as
                    // it is.
                    if (seq == searchSeq && SkipCount2 > 0) {
                        SkipCount2 -= PageSize;
                        shopSellAdapterNotReached.loadMoreFail();
                    }
                    if (swipeNotReached != null) {
                        swipeNotReached.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearBtn://清空搜索内容。
                // Setting the text fires afterTextChanged, which empties key, zeroes the current
                // offset and issues a new request. That reply fills the list cleared just below.
                searchContent.setText("");
                if (tabPosition == 1) {
                    shopSellAdapter.setNewData(new ArrayList<ShopSellModel>());
                } else {
                    shopSellAdapterNotReached.setNewData(new ArrayList<ShopSellModel>());
                }
                break;
            // A tap on the page background hides the keyboard for the focused window.
            case R.id.layout_shop_sold://收起软键盘。
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.re_search:
                // Swaps the collapsed search bar for the input row and focuses the field.
                // showSoftInput acts on the view that has focus.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                //打开软键盘
                InputMethodManager imm2 = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    /**
     * The offset is advanced inside the delayed task, just before getList. For example, SkipCount1
     * going from 0 to 10 requests rows 10 to 19 about 500 ms after the list reaches its end.
     */
    @Override
    public void onLoadMoreRequested() {
        if (tabPosition == 1) {
            recycleShopSold.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SkipCount1 += PageSize;
                    getList(tabPosition, key);
                }
            }, 500);
        } else {
            recycleShopSoldNotReached.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SkipCount2 += PageSize;
                    getList(tabPosition, key);
                }
            }, 500);
        }
    }
}
