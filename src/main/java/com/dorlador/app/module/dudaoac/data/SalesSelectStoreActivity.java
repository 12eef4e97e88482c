/*
 * Shows a supervisor's stores for one day, with text search, pull-to-refresh, paging and a
 * three-day window of dates. Every load goes through getStoresData, which fetches a page of stores
 * and tags each store with a ctrlId. It then calls getStoreStatus to fetch the finished flag and
 * comment for those stores before the page is added to the adapter. Every reload follows the same
 * order: set skipCount to 0, clear currentEntry and the adapter, then call getStoresData; a later
 * page only raises skipCount. Each first page raises requestGeneration, so callbacks from an older
 * query return without touching the list.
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.SaleSearchStoresAdapter;
import com.dorlador.app.module.dudaoac.SalesSelectUserActivity;
import com.dorlador.app.module.dudaoac.model.SalesSearchStoreModel;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.salesac.work.SubBrandSalesActivity;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.module.service.StoreService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_sales_select_store)
public class SalesSelectStoreActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = SalesSelectStoreActivity.class.getSimpleName();
    @LifeCircleInject
    LoadingDialog dialog;
    //线性工作区容器
    LinearLayout linearLayout;
    TextView tvTitle;//子题目
    EditText searchContent;
    ImageView clearBtn;

    RelativeLayout re_search;
    RelativeLayout re_search_bottom;

    TextView txtLastDay, txtCurrentDay, txtNextDay;

    private SaleSearchStoresAdapter searchStoresAdapter;
    /**
     * pageSize is the number of rows per request and skipCount is the row offset of the page being
     * fetched. skipCount is only ever set to 0 or moved by pageSize, so it stays a multiple of 20.
     */
    private int pageSize = 20, skipCount = 0;
    /**
     * Bumped whenever a first page is requested; responses from an older query are ignored.
     */
    private int requestGeneration = 0;
    //当前的任务项目id
    private String currentEntryId = AppConstant.SALETIBAO;
    /**
     * Collects the ctrlIds of the page being built, each one prefixed with ';'. It is cleared
     * before every reload and again for each successful page, so it never mixes two pages.
     */
    private String currentEntry = "";

    /**
     * dataDate and dateBeforeThree both come from this pattern and are compared as strings with
     * equals, so all of them must use the same pattern. The same string is also sent to both
     * services.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
    private Context context;

    /**
     * dateBeforeThree is the earliest day the last-day button can reach and is fixed when the
     * views are set up. dataDate is the selected day that every request and child screen uses.
     */
    private String dateBeforeThree = "", dataDate = "";
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;


    /**
     * Read from the starting intent and only forwarded to the store screens.
     */
    private boolean isSalesTotal = false;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("销量查询");

        isSalesTotal = getIntent().getBooleanExtra("isSalesTotal", false);
        dataDate = sf.format(new Date());
        txtCurrentDay.setText(dataDate);

        //往前推三天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar is lenient by default, so a result below 1 rolls into the previous month. On
        // day 2 the field is set to -1, which is the second-to-last day of the previous month,
        // exactly three days back.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - 3);
        dateBeforeThree = sf.format(calendar.getTime());
        // dataDate is today at this point, so the next-day button starts disabled.
        setTextViewEnable();
    }

    @Override
    protected void initDatas() {
        re_search.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        txtLastDay.setOnClickListener(this);
        txtNextDay.setOnClickListener(this);

        // The adapter starts empty and only receives rows through addData in getStoreStatus.
        searchStoresAdapter = new SaleSearchStoresAdapter(new ArrayList<>());
        recyclerView.setAdapter(searchStoresAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchStoresAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                getResources().getDrawable(R.drawable.recy_drawable)));

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SalesSearchStoreModel salesSearchStoreModel = (SalesSearchStoreModel) adapter.getItem(position);

                String storeId = salesSearchStoreModel.getStoreId();

                // A store with more than one promoter opens the user picker, which gets no userId.
                // Otherwise the screen goes straight to the sales screen with the store's
                // promoterId. Both use request code 1001, which onActivityResult checks before
                // taking back a changed date.
                if (salesSearchStoreModel.getPromoterAcount() > 1) {
                    //1个以上导购员
                    Intent intent = new Intent(context, SalesSelectUserActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", salesSearchStoreModel.getStoreName());
                    intent.putExtra("dataDate", dataDate);
                    intent.putExtra("isSalesTotal", isSalesTotal);
                    startActivityForResult(intent, 1001);
                } else {
                    //一个导购
                    Intent intent = new Intent(context, SubBrandSalesActivity.class);
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeName", salesSearchStoreModel.getStoreName());
                    intent.putExtra("dataDate", dataDate);
                    intent.putExtra("userId", salesSearchStoreModel.getPromoterId());
                    intent.putExtra("isSalesTotal", isSalesTotal);
                    startActivityForResult(intent, 1001);

                }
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
                // An empty field, from the keyboard or the clear button, reloads all stores.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                    skipCount = 0;
                    currentEntry = "";
                    searchStoresAdapter.setNewData(new ArrayList<>());
                    getStoresData();
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    skipCount = 0;//查询时，跳过个数设为0
                    currentEntry = "";
                    searchStoresAdapter.setNewData(new ArrayList<>());
                    getStoresData();
                }
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page one for the current key and date. The spinner is stopped by the
                // response and failure handlers.
                skipCount = 0;
                currentEntry = "";
                searchStoresAdapter.setNewData(new ArrayList<>());
                getStoresData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from the store screens that carries data changes the date. The list is not
        // reloaded here, because Android calls onResume after onActivityResult and onResume
        // reloads with the new dataDate.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            //日期改变
            dataDate = data.getStringExtra("dataDate");
            txtCurrentDay.setText(dataDate);
            //判断日期 上一天和下一天的textview能否点击;
            setTextViewEnable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page one every time the screen comes back to the foreground. This depends
        // on searchStoresAdapter having been created in initDatas. The dialog is dismissed by
        // whichever handler ends the request.
        skipCount = 0;
        currentEntry = "";
        searchStoresAdapter.setNewData(new ArrayList<>());
        dialog.show();
        getStoresData();
    }

    /**********************************************************************************************
     * onClick start
     *********************************************************************************************/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.clearBtn:
                // The text watcher reloads all stores for the emptied field.
                searchContent.setText("");
                break;

            case R.id.re_search:
                // Swaps the search bar for the input row and opens the keyboard on it.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;

            case R.id.txt_sales_last_day:
                // setTextViewEnable disables these buttons at the ends of the window, so clicks
                // move the date only within it.
                getSpecifiedDayOfType(dataDate, true);
                break;

            case R.id.txt_sales_next_day:
                getSpecifiedDayOfType(dataDate, false);
                break;
        }
    }
    /**********************************************************************************************
     * onClick end
     *********************************************************************************************/

    @Override
    public void onLoadMoreRequested() {
        //上拉加载更多
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 500 ms later the offset moves one page ahead, so 0 becomes 20 and the request
                // asks for rows 20 to 39. skipCount is not 0 here, so the generation stays the
                // same and the page counts as part of the current query.
                skipCount = skipCount + pageSize;
                getStoresData();
            }

        }, 500);
    }

    /**
     * 传入一个日期，获得他的前一天或后一天
     *
     * @param specifiedDay 指定日期
     * @param isBefore     true表示前一天，false表示下一天
     */
    private void getSpecifiedDayOfType(String specifiedDay, boolean isBefore) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // dataDate is expected in sf's pattern.
            date = sf.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        //取前一天或后一天
        if (isBefore) {
            // The lenient calendar rolls over month edges: day 1 minus 1 gives day 0, the last day
            // of the previous month, and the last day plus 1 gives the 1st of the next month.
            calendar.set(Calendar.DAY_OF_MONTH, day - 1);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        }
        dataDate = sf.format(calendar.getTime());
        txtCurrentDay.setText(dataDate);
        //判断日期 上一天和下一天的textview能否点击;
        setTextViewEnable();

        // A new day starts a fresh first page, with the loading dialog shown.
        skipCount = 0;
        currentEntry = "";
        searchStoresAdapter.setNewData(new ArrayList<>());
        dialog.show();
        getStoresData();
    }

    private void setTextViewEnable() {
        //判断日期 上一天和下一天的textview能否点击;
        if (dataDate.equals(dateBeforeThree)) {
            txtLastDay.setEnabled(false);
            txtLastDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_week_last_gray, 0, 0, 0);
            txtLastDay.setTextColor(getResources().getColor(R.color.gray));
        } else {
            txtLastDay.setEnabled(true);
            txtLastDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_week_last, 0, 0, 0);
            txtLastDay.setTextColor(getResources().getColor(R.color.blue));
        }
        if (dataDate.equals(sf.format(new Date()))) {
            txtNextDay.setEnabled(false);
            txtNextDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_week_next_gray, 0);
            txtNextDay.setTextColor(getResources().getColor(R.color.gray));
        } else {
            txtNextDay.setEnabled(true);
            txtNextDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_week_next, 0);
            txtNextDay.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * 获得门店列表
     */
    private void getStoresData() {
        String key = "";
        // The key stays empty while the search field is unbound.
        if (null != searchContent) {
            key = searchContent.getText().toString().trim();
        }

        // Only a first page raises the generation. Later pages keep it, so their responses still
        // count for the query they extend.
        if (skipCount == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        StoreService storeService = ZillaApi.NormalRestAdapter.create(StoreService.class);
        storeService.getAllStoreOfSupervisor(true, pageSize, skipCount, key, dataDate, new retrofit.Callback<CommonModel<ListCommon<List<SalesSearchStoreModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<SalesSearchStoreModel>>> listCommonModel, Response response) {
                // A response to an older query is dropped.
                if (generation != requestGeneration) return;
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<SalesSearchStoreModel> storeEntityList = listCommonModel.getContent().getList();

                    if (storeEntityList == null || storeEntityList.isEmpty()) {
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        if (dialog != null) dialog.dismiss();
                        // A toast appears only for an empty first page, since a skipCount below
                        // pageSize can only be 0. loadMoreEnd(true) stops further paging for this
                        // query.
                        if (skipCount < pageSize) {
                            Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                        searchStoresAdapter.loadMoreEnd(true);
                        return;
                    }

                    currentEntry = "";

                    for (SalesSearchStoreModel storeEntity : storeEntityList) {
                        if (null == storeEntity) {
                            continue;
                        }
                        // For store 12 the ctrlId is currentEntryId followed by "_12". With stores
                        // 12 and 34 the ids build ";E_12;E_34", and substring(1) sends
                        // "E_12;E_34". If every entry is null, currentEntry stays empty: no status
                        // request is made and no rows are added.
                        String ctrlId = currentEntryId + "_" + storeEntity.getStoreId();
                        storeEntity.setCtrlId(ctrlId);
                        currentEntry += ";" + ctrlId;
                    }

                    Log.e(TAG, "success: currentEntry=" + currentEntry);
                    if (!TextUtils.isEmpty(currentEntry)) getStoreStatus(storeEntityList, currentEntry.substring(1));

                } else if (403 == status) {
                    if (dialog != null) dialog.dismiss();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);//跳到登录页
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    // 201 and 500 are handled the same way: undo the page and show the server's
                    // message.
                    onPageLoadFailed();
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    onPageLoadFailed();
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (generation != requestGeneration) return;
                onPageLoadFailed();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获得门店的状态
     *
     * @param storeEntityList 门店列表
     * @param ctrlIds         以分号分隔的门店ctrlId
     */
    private void getStoreStatus(List<SalesSearchStoreModel> storeEntityList, String ctrlIds) {
        // This is captured right after getStoresData's check passed, so it equals that page's
        // generation. If a newer query starts while the statuses load, this response is dropped.
        final int generation = requestGeneration;
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getSubBrandStatus(ctrlIds, dataDate, new retrofit.Callback<CommonModel<List<StatusTaskModel>>>() {

            @Override
            public void success(CommonModel<List<StatusTaskModel>> commonModel, Response response) {
                if (generation != requestGeneration) return;
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                if (dialog != null) dialog.dismiss();
                Log.e(TAG, "success: commonModel=" + new Gson().toJson(commonModel));

                int status = commonModel.getStatus();
                if (200 == status) {
                    List<StatusTaskModel> storesStatus = commonModel.getContent();

                    if (storesStatus != null) {

                        // A page shorter than pageSize is the last one: 20 rows may have more
                        // after them, while 7 rows end paging. The count includes null entries.
                        if (storeEntityList.size() < pageSize) {
                            searchStoresAdapter.setEnableLoadMore(false);
                            searchStoresAdapter.loadMoreEnd();
                        } else {
                            searchStoresAdapter.loadMoreComplete();
                        }

                        // Each store takes finished and comment from the status whose ctrlId
                        // equals its own. A store without a match keeps its defaults, and when two
                        // statuses match, the later one wins.
                        for (SalesSearchStoreModel storeEntity : storeEntityList) {
                            for (StatusTaskModel statusTaskModel : storesStatus) {
                                // Exact match: with contains, "…_12" would also take the status of
                                // "…_123".
                                if (statusTaskModel.getCtrlId().equals(storeEntity.getCtrlId())) {

                                    storeEntity.setFinished(statusTaskModel.getFinished());
                                    storeEntity.setComment(statusTaskModel.getComment());
                                }
                            }
                        }
                    } else {
                        // Without a status list the page is still added without statuses, and
                        // load-more stays open.
                        searchStoresAdapter.loadMoreComplete();
                    }

                    // addData appends, so pages build up until a reload sets new empty data.
                    searchStoresAdapter.addData(storeEntityList);

                } else if (403 == status) {
                    // The dialog was already dismissed above, so this branch only redirects to
                    // login.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);//跳到登录页
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    onPageLoadFailed();
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    onPageLoadFailed();
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure for an older query is ignored, so it cannot undo the offset of a newer
                // one.
                if (generation != requestGeneration) return;
                onPageLoadFailed();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }

        });
    }

    /**
     * Ends the refresh spinner and the dialog for any failed request. For example, a failed page
     * at 40 goes back to 20, and the next onLoadMoreRequested adds 20 and asks for 40 again. A
     * failed first page keeps offset 0 and does not mark load-more as failed.
     */
    private void onPageLoadFailed() {
        if (swipe != null) swipe.setRefreshing(false);
        if (dialog != null) dialog.dismiss();
        // A failed later page moves the offset back so the same page is asked for again.
        if (skipCount >= pageSize) {
            skipCount -= pageSize;
            searchStoresAdapter.loadMoreFail();
        }
    }
}
