/*
 * Shows a paged, searchable list of stores with one week's sales-task status, and lets the user
 * step between weeks and open a store's detail. Week dates load once from ProductService.
 * dealWeekDate then picks a week, updates the arrows and date label, and restarts the list.
 * getStoresData fetches one page of stores for the chosen week and search text, tags each store
 * with a ctrlId, and hands the page to getStoreStatus, which merges finish status and comments
 * before adding the page to the adapter. skipCount, weekIndex and requestSeq are shared by all
 * these calls, and every restart resets skipCount to 0 and clears the adapter before fetching.
 */
package com.dorlador.app.module.dudaoac.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.SaleSearchStoresAdapter;
import com.dorlador.app.module.dudaoac.WeeklySalesSelectUserActivity;
import com.dorlador.app.module.dudaoac.model.SalesSearchStoreModel;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.dudaoac.model.WeekDateModel;
import com.dorlador.app.module.salesac.work.SubBrandWeeklySalesActivity;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.module.service.StoreService;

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
 * 销量查询
 */
@InjectLayout(R.layout.activity_weekly_sales_select_store)
public class WeeklySalesSelectStoreActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = WeeklySalesSelectStoreActivity.class.getSimpleName();

    @InjectView(R.id.allstock_linear)
    LinearLayout linearLayout;//root布局
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;//标题
    @InjectView(R.id.searchContent)
    EditText searchContent;//输入内容
    @InjectView(R.id.clearBtn)
    ImageView clearBtn;//删除按钮
    @InjectView(R.id.re_search)
    RelativeLayout re_search;//搜索按钮
    @InjectView(R.id.re_search_bottom)
    RelativeLayout re_search_bottom;//搜索框底部布局
    @InjectView(R.id.img_weekly_sales_last_week)
    ImageView imgWeekLast;//上一周
    @InjectView(R.id.img_weekly_sales_next_week)
    ImageView imgWeekNext;//下一周
    @InjectView(R.id.txt_weekly_sales_data_date)
    TextView txtWeeklyDate;//周日期
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipe;//下拉刷新
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    @LifeCircleInject
    LoadingDialog loadingDialog;//加载框
    private Context context;
    //分页
    private int pageSize = 20;
    /**
     * Offset of the page to request. It rises by pageSize on each load-more and drops by pageSize
     * when that page fails, e.g. 20 → 40 on load-more, then 40 → 20 on a 500 reply.
     */
    private int skipCount = 0;
    /**
     * Raised each time the list restarts (skipCount 0). Only responses for the latest list are applied.
     */
    private int requestSeq = 0;

    private SaleSearchStoresAdapter searchStoresAdapter;

    private WeekDateModel dateModel;
    /**
     * Prefix of every store's ctrlId, joined to the store id with an underscore.
     */
    private String currentEntryId = AppConstant.WEEK_SALE_REPORT;//入口id
    /**
     * Semicolon-joined ctrlIds of the latest page, built with a leading ';' that is stripped
     * before it is sent.
     */
    private String currentEntry = "";//ctrlId集合
    /**
     * Weeks returned by the server. Only a list of exactly eight selects a week, and the list is
     * passed on to both detail screens together with weekIndex.
     */
    private ArrayList<WeekDateModel> weekDateModels = new ArrayList<>();

    /**
     * Position of the shown week in weekDateModels. The starting 7 is the last slot of the
     * eight-week list, and each arrow moves it by one.
     */
    private int weekIndex = 7;//周日期index

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("销量查询");
        // The next arrow starts hidden because the default week is the last one; dealWeekDate sets
        // both arrows once the weeks arrive.
        imgWeekNext.setVisibility(View.GONE);
        //周日期
        getWeekDateData();
    }

    @Override
    protected void initDatas() {
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        imgWeekLast.setOnClickListener(this);
        imgWeekNext.setOnClickListener(this);

        //内容列表
        searchStoresAdapter = new SaleSearchStoresAdapter(new ArrayList<SalesSearchStoreModel>());
        recyclerView.setAdapter(searchStoresAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置加载更多
        searchStoresAdapter.setOnLoadMoreListener(this, recyclerView);

        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration
                (this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        //列表点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores with more than one promoter open the user picker. Otherwise the detail
                // screen opens at once with the store's promoter id and may change the week
                // itself. Both paths pass the week list and index under request 1001, so a chosen
                // week comes back through onActivityResult.
                SalesSearchStoreModel salesSearchStoreModel = (SalesSearchStoreModel) adapter.getItem(position);
                String storeId = salesSearchStoreModel.getStoreId();
                //当前门店导购多于1个进入选员工界面，否者直接跳转内容界面
                if (salesSearchStoreModel.getPromoterAcount() > 1) {
                    //选员工界面
                    Intent intent = new Intent(context, WeeklySalesSelectUserActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", salesSearchStoreModel.getStoreName());
                    intent.putParcelableArrayListExtra("weekDateModels", weekDateModels);
                    intent.putExtra("weekIndex", weekIndex);
                    startActivityForResult(intent, 1001);
                } else {
                    //跳转内容界面
                    Intent intent = new Intent(context, SubBrandWeeklySalesActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", salesSearchStoreModel.getStoreName());
                    intent.putExtra("userId", salesSearchStoreModel.getPromoterId());
                    intent.putParcelableArrayListExtra("weekDateModels", weekDateModels);
                    intent.putExtra("weekIndex", weekIndex);
                    intent.putExtra("canSelectWeek", true);
                    startActivityForResult(intent, 1001);
                }
            }
        });
        //输入框文字变化
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text starts a search, once per edit, so each typed character
                // restarts the list from page one. Deleting to empty just hides the clear button
                // and keeps the current rows.
                if (s.length() == 0) {
                    //清空按钮隐藏
                    clearBtn.setVisibility(View.GONE);
                } else {
                    //清空按钮显示
                    clearBtn.setVisibility(View.VISIBLE);
                    skipCount = 0;
                    currentEntry = "";
                    searchStoresAdapter.setNewData(new ArrayList<SalesSearchStoreModel>());
                    getStoresData();
                }
            }
        });
        //下拉刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page with the current search text and
                // week.
                skipCount = 0;
                currentEntry = "";
                searchStoresAdapter.setNewData(new ArrayList<SalesSearchStoreModel>());
                getStoresData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads results only from the store screens opened above. A missing extra falls back to
        // index 0, the first week in the list.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            weekIndex = data.getIntExtra("weekIndex", 0);
            dealWeekDate(weekIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the search button for the input bar and opens the keyboard on it.
            case R.id.re_search:
                //搜索按钮
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.clearBtn:
                //清空
                searchContent.setText("");
                skipCount = 0;
                currentEntry = "";
                searchStoresAdapter.setNewData(new ArrayList<SalesSearchStoreModel>());
                getStoresData();
                break;
            case R.id.img_weekly_sales_last_week:
                //上一周
                weekIndex--;
                dealWeekDate(weekIndex);
                break;
            case R.id.img_weekly_sales_next_week:
                //下一周
                weekIndex++;
                dealWeekDate(weekIndex);
                break;
            default:
                break;
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        //延迟500毫秒加载下一页
        final int seq = requestSeq;
        // The seq taken before the 500 ms delay drops this load-more if a restart (search,
        // refresh, clear or week change) happened meanwhile, so the old offset is never applied to
        // the new list. loadMoreComplete runs right after the request is sent, not when it
        // answers.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq)
                    return;
                // E.g. after the first page, 0 + 20 = 20 asks for the next 20 rows. getStoresData
                // keeps the same requestSeq because skipCount is not 0.
                skipCount = skipCount + pageSize;
                getStoresData();
                searchStoresAdapter.loadMoreComplete();//加载完成
            }
        }, 500);
    }

    /**
     * 处理周日期
     *
     * @param weekIndex
     */
    private void dealWeekDate(int weekIndex) {
        // An empty or missing week list hides both arrows and stops here, so no list request is
        // sent.
        if (weekDateModels == null || weekDateModels.isEmpty()) {
            imgWeekNext.setVisibility(View.GONE);
            imgWeekLast.setVisibility(View.GONE);
            Toast.makeText(context, "周数据为空，请联系管理员", Toast.LENGTH_SHORT).show();
            return;
        }

        // The arrows follow the index. With eight weeks, index 7 hides next, index 0 hides last,
        // and anything in between shows both. A one-week list (index 0 equals size − 1) hides
        // both.
        if (weekIndex == weekDateModels.size() - 1) {
            imgWeekNext.setVisibility(View.GONE);
            imgWeekLast.setVisibility(weekIndex == 0 ? View.GONE : View.VISIBLE);
        } else if (weekIndex == 0) {
            imgWeekLast.setVisibility(View.GONE);
            imgWeekNext.setVisibility(View.VISIBLE);
        } else {
            imgWeekNext.setVisibility(View.VISIBLE);
            imgWeekLast.setVisibility(View.VISIBLE);
        }

        // The arrows are set before this range check, so an index outside the list changes them
        // but loads nothing.
        if (weekIndex < 0 || weekIndex >= weekDateModels.size())
            return;

        //周日期
        dateModel = weekDateModels.get(weekIndex);
        if (dateModel == null)
            return;

        txtWeeklyDate.setText(dateModel.getWeekStart() + "-" + dateModel.getWeekEnd());
        //加载数据
        if (loadingDialog != null) {
            loadingDialog.show("数据加载中...");
        }
        // A new week always restarts at page one with an empty list.
        skipCount = 0;
        currentEntry = "";
        searchStoresAdapter.setNewData(new ArrayList<SalesSearchStoreModel>());
        getStoresData();
    }

    /**
     * 获取周日期
     */
    private void getWeekDateData() {
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getWeeklyDateData(new Callback<CommonModel<List<WeekDateModel>>>() {
            @Override
            public void success(CommonModel<List<WeekDateModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    weekDateModels = (ArrayList<WeekDateModel>) listCommonModel.getContent();
                    // A list of any other size is still stored, but no week is selected or loaded
                    // here.
                    if (weekDateModels == null || weekDateModels.size() != 8)
                        return;
                    // Selects the last entry, index 7, as the initial week.
                    weekIndex = weekDateModels.size() - 1;
                    dealWeekDate(weekIndex);
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取门店列表数据
     */
    private void getStoresData() {
        // The trimmed search text is sent with every page, so load-more keeps the current filter.
        String key = searchContent.getText().toString().trim();

        WeekDateModel dateModel = null;
        // A null list or an out-of-range weekIndex throws here. The catch leaves dateModel null,
        // so the toast below is shown instead of a request being sent.
        try {
            dateModel = weekDateModels.get(weekIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateModel == null) {
            Toast.makeText(context, "周日期为空，请重新选择周日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //获取门店列表
            StoreService storeService = ZillaApi.NormalRestAdapter.create(StoreService.class);
            // Only a first-page request (skipCount 0) starts a new sequence number, and later
            // pages share it. The seq checks in both callbacks then ignore replies that belong to
            // any earlier list.
            final int seq = skipCount == 0 ? ++requestSeq : requestSeq;
            storeService.getAllStoreOfSupervisorWeek(true, pageSize, skipCount, key,
                    dateModel.getWeekStart(), dateModel.getWeekEnd(),
                    new Callback<CommonModel<ListCommon<List<SalesSearchStoreModel>>>>() {
                        @Override
                        public void success(CommonModel<ListCommon<List<SalesSearchStoreModel>>> listCommonModel, Response response) {
                            if (seq != requestSeq)
                                return;
                            int status = listCommonModel.getStatus();
                            if (200 == status) {
                                final List<SalesSearchStoreModel> storeModels = listCommonModel.getContent().getList();
                                // An empty page ends paging and hides the footer. The 'no data'
                                // toast appears only for the first page, when skipCount is below
                                // 20.
                                if (storeModels == null || storeModels.isEmpty()) {
                                    if (swipe != null)
                                        swipe.setRefreshing(false);
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                    if (skipCount < pageSize)
                                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                    searchStoresAdapter.loadMoreEnd(true);//加载更改及完成，不在显示footer
                                    return;
                                }

                                currentEntry = "";
                                // Each non-null store gets the ctrlId entryId_storeId and is
                                // appended as ';' + ctrlId. E.g. with entry id E, stores 12 and 34
                                // give ';E_12;E_34', which is sent as 'E_12;E_34'.
                                for (SalesSearchStoreModel model : storeModels) {
                                    if (model == null)
                                        continue;

                                    //ctrlId==入口ID_门店ID
                                    String ctrlId = currentEntryId + "_" + model.getStoreId();
                                    model.setCtrlId(ctrlId);
                                    currentEntry += ";" + ctrlId;
                                }

                                // Rows reach the adapter only through getStoreStatus, so a page
                                // whose stores are all null adds nothing.
                                if (!TextUtils.isEmpty(currentEntry)) {
                                    //获取任务完成情况
                                    getStoreStatus(storeModels, currentEntry.substring(1));
                                }

                            } else if (403 == status) {//重新登录
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                Util.toastMsg(R.string.relogin);
                                // A 403 reply sends the user to the login screen and closes this
                                // one.
                                Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            } else if (201 == status) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (swipe != null)
                                    swipe.setRefreshing(false);
                                // A refused page rolls skipCount back, so the next load-more asks
                                // for the same offset again; page one stays at 0.
                                if (skipCount >= pageSize)
                                    skipCount -= pageSize;
                                Util.toastMsg(listCommonModel.getMsg());
                            } else if (500 == status) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (swipe != null)
                                    swipe.setRefreshing(false);
                                if (skipCount >= pageSize)
                                    skipCount -= pageSize;
                                Util.toastMsg(listCommonModel.getMsg());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Network failures of an outdated list are ignored. Otherwise the
                            // spinners stop and the offset rolls back, as for 201 and 500.
                            if (seq != requestSeq)
                                return;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            if (skipCount >= pageSize)
                                skipCount -= pageSize;
                            ZillaApi.dealNetError(error);
                            error.printStackTrace();
                        }
                    });
        }

    }

    /**
     * 获取任务完成情况
     *
     * @param storeModels 门店列表
     * @param ctrlIds     入口id集合
     */
    private void getStoreStatus(final List<SalesSearchStoreModel> storeModels, String ctrlIds) {
        WeekDateModel dateModel = null;
        try {
            // Uses the week at weekIndex as it stands when the store page arrives. A null list or
            // bad index is caught and leads to the toast below.
            dateModel = weekDateModels.get(weekIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateModel == null) {
            Toast.makeText(context, "周日期为空，请重新选择周日期", Toast.LENGTH_SHORT).show();
            return;
        }

        // Takes the current sequence without raising it, so the status reply is dropped if the
        // list restarted while it was pending.
        final int seq = requestSeq;
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getWeekSubBrandStatus(ctrlIds, dateModel.getWeekStart(),
                dateModel.getWeekEnd(), new Callback<CommonModel<List<StatusTaskModel>>>() {
                    @Override
                    public void success(CommonModel<List<StatusTaskModel>> commonModel, Response response) {
                        if (seq != requestSeq)
                            return;
                        // Both spinners stop on every reply for the current list, whatever its
                        // status.
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        int status = commonModel.getStatus();
                        if (200 == status) {
                            List<StatusTaskModel> models = commonModel.getContent();
                            if (models != null) {
                                // A page shorter than 20 is treated as the last one and switches
                                // paging off; a full page keeps load-more active.
                                if (storeModels.size() < pageSize) {
                                    searchStoresAdapter.setEnableLoadMore(false);
                                    searchStoresAdapter.loadMoreEnd();//加载完毕 footer 一直显示 “已加载全部数据”
                                } else {
                                    searchStoresAdapter.loadMoreComplete();//加载完成
                                }

                                // Each store takes finished and comment from the status entry with
                                // its ctrlId. Stores with no match keep their own values, and
                                // where ctrlIds repeat, the last match wins.
                                for (SalesSearchStoreModel storeModel : storeModels) {
                                    for (StatusTaskModel model : models) {
                                        // Exact match: with contains, "…_12" would also take the
                                        // status of "…_123".
                                        if (model.getCtrlId().equals(storeModel.getCtrlId())) {
                                            storeModel.setFinished(model.getFinished());
                                            storeModel.setComment(model.getComment());
                                        }
                                    }
                                }
                            }
                            // Within a 200 reply the page is appended even when the status list is
                            // null, just without status. Other statuses drop the page.
                            searchStoresAdapter.addData(storeModels);
                        } else if (403 == status) {//重新登录
                            Util.toastMsg(R.string.relogin);
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (201 == status) {
                            Util.toastMsg(commonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(commonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (seq != requestSeq)
                            return;
                        swipe.setRefreshing(false);
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        // Rolls the offset back so a retried load-more fetches the page whose
                        // status request failed.
                        if (skipCount >= pageSize)
                            skipCount -= pageSize;
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }


}
