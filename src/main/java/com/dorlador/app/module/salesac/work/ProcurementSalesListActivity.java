/*
 * Shows a store's procurement records in a paged list and lets the user add, open or delete one.
 * The store id and edit permission come from the launching intent. Each fetch requests pageSize
 * records at offset skipCount and appends them to the adapter. A full reload (onResume,
 * pull-to-refresh, or a successful delete) empties the adapter and sets skipCount to 0 before
 * fetching, load-more adds pageSize first, and a failed fetch takes that step back. The add button
 * and a row tap both open SubBrandProcurementActivity, the row tap in read-only mode with the
 * record's id.
 */
package com.dorlador.app.module.salesac.work;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.salesac.Adapter.ProcurementListAdapter;
import com.dorlador.app.module.salesac.model.ProcurementListModel;
import com.dorlador.app.module.service.ProductService;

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
 * 进货管理
 */

@InjectLayout(R.layout.activity_sales_list_commit)
public class ProcurementSalesListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = ProcurementSalesListActivity.class.getSimpleName();
    /**
     * Set in initViews to this activity and used by the callbacks for intents, dialogs and toasts.
     */
    private Context context;

    TextView tvTitle;

    TextView tvCommit;

    SwipeRefreshLayout swipe;

    RecyclerView recyclerSales;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private ProcurementListAdapter adapter;
    private List<ProcurementListModel> salesModels;
    /**
     * Records per request, the step for skipCount, and the threshold below which a page counts as
     * the last one.
     */
    private int pageSize = 20;
    /**
     * Offset of the next page to request, which stays a non-negative multiple of pageSize: 0, 20,
     * 40 for the first three pages.
     */
    private int skipCount = 0;
    private String storeId;
    /**
     * Read from the intent in initViews with a default of true; it decides whether the add button
     * shows and is forwarded to the add screen.
     */
    private boolean canEdit = true;

    /**
     * Only the commit button is bound to this method; it opens the add screen with the current
     * store id and edit permission.
     */
    void onClick(View view) {
        if (view.getId() == R.id.toolbar_tv_commit) {
            Intent intent = new Intent(context, SubBrandProcurementActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("canEdit", canEdit);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        context = ProcurementSalesListActivity.this;

        tvTitle.setText("进货管理");
        tvCommit.setText("新增");
        storeId = getIntent().getStringExtra("storeId");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // INVISIBLE hides the add button but keeps its space in the toolbar.
        if (canEdit) {
            tvCommit.setVisibility(View.VISIBLE);
        } else {
            tvCommit.setVisibility(View.INVISIBLE);
        }
        recyclerSales.setLayoutManager(new LinearLayoutManager(this));
        recyclerSales.setHasFixedSize(true);
        // The adapter starts empty, and onResume fills it, so the list is loaded again each time
        // the screen returns to the foreground.
        adapter = new ProcurementListAdapter(new ArrayList<ProcurementListModel>());
        recyclerSales.setAdapter(adapter);
        recyclerSales.addItemDecoration(new DividerItemDecoration(
                ProcurementSalesListActivity.this, 1,
                getResources().getDrawable(R.drawable.recy_drawable)));

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while paging
        // is still open.
        adapter.setOnLoadMoreListener(this, recyclerSales);
        adapter.openLoadAnimation();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the record read-only: canEdit is forced to false and the numeric id is
                // passed as a string.
                ProcurementListModel procurementListModel = adapter.getItem(position);
                Intent intent = new Intent(context, SubBrandProcurementActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("postData", procurementListModel.getPostDate());
                intent.putExtra("canEdit", false);
                intent.putExtra("procurementListId", String.valueOf(procurementListModel.getProcurementListId()));
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field rather than the callback parameter of
                // the same name, and a null item shows no prompt.
                final ProcurementListModel procurement = ProcurementSalesListActivity.this.adapter.getItem(position);
                if (procurement != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("您确定删除此条进货数据吗？");
                    builder.setTitle(R.string.tip);
                    // Confirming shows the loading dialog before the delete starts, and
                    // deleteProcurementById dismisses it in both the success and failure
                    // callbacks.
                    builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            deleteProcurementById(String.valueOf(procurement.getProcurementListId()));
                        }
                    });

                    builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the rows and the offset before fetching means a return from the add or detail
        // screen shows the first page afresh instead of appending it again. This relies on
        // initViews having created adapter already.
        adapter.setNewData(new ArrayList<ProcurementListModel>());
        skipCount = 0;
        getProcurementList();
    }

    @Override
    protected void initDatas() {
        // Pull-to-refresh does the same reset and reload as onResume, and either request callback
        // stops the spinner.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setNewData(new ArrayList<ProcurementListModel>());
                skipCount = 0;
                getProcurementList();
            }
        });
    }

    //进货记录
    public void getProcurementList() {

        // Fetches one page for storeId at the current skipCount and appends it, so callers set
        // skipCount before calling.
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getProcurementList(true, pageSize, skipCount, storeId, new Callback<CommonModel<List<ProcurementListModel>>>() {
            @Override
            public void success(CommonModel<List<ProcurementListModel>> listCommonModel, Response response) {
                Log.e(TAG, "success: listCommonModel=" + new Gson().toJson(listCommonModel));
                // The null check guards the case where the view field has already been cleared
                // when the response arrives.
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Status 200 carries data, 403 sends the user to the login screen, 201 and 500
                // show the server's own message, and any other status shows a generic failure
                // toast.
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    salesModels = listCommonModel.getContent();
                    // An empty or missing page ends paging, and the no-data toast shows for any
                    // such page, not only the first.
                    if (salesModels == null || salesModels.size() == 0) {
                        adapter.loadMoreEnd();
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addData(salesModels);
                        // A short page is the last one. With pageSize 20, a page of 7 ends paging,
                        // while a page of exactly 20 keeps load-more open, so the next request may
                        // come back empty.
                        if (salesModels.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else if (201 == status || 500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                // Every non-200 status also rolls back the load-more offset and marks the
                // adapter's load as failed.
                if (200 != status) {
                    onLoadFailed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // A network error takes the same rollback path as a non-200 status before the
                // shared handler reports it.
                onLoadFailed();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * Steps the offset back to the page that was not loaded and lets the adapter offer a retry.
     */
    private void onLoadFailed() {
        // Only a load-more leaves skipCount above zero. A failed second page moves it from 20 back
        // to 0, so the next load-more asks for offset 20 again, and a failed first page leaves it
        // at 0.
        if (skipCount > 0) {
            skipCount -= pageSize;
        }
        adapter.loadMoreFail();
    }

    /**
     * Deletes one record by id, and on status 200 reloads from the first page so the rows and
     * offsets line up with the server again.
     */
    private void deleteProcurementById(String procurementListId) {

        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.deleteProcurement(procurementListId, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                // The loading dialog shown by the confirm button closes first, whatever the
                // status.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "success: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                if (200 == status) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    adapter.setNewData(new ArrayList<ProcurementListModel>());
                    skipCount = 0;
                    getProcurementList();
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else if (201 == status || 500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else {
                    Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // After 500 ms the offset moves forward one page before the fetch, for example from 40 to
        // 60.
        recyclerSales.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipCount += pageSize;
                getProcurementList();
            }
        }, 500);
    }

}
