/*
 * Lists a store's sub-brands, filtered by the search text, in pages of PageSize, and opens the SKU
 * screen for the row that is tapped. Each change of the search text, and each return from the SKU
 * screen with RESULT_OK, empties the adapter, sets SkipCount to 0 and fetches again, and load-more
 * adds PageSize before fetching the next page. Every fetch takes a new requestSeq number, and a
 * response or delayed load-more tied to an older number is dropped, so rows from a superseded
 * filter never reach the list.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.RetailSelectBrandAdapter;
import com.dorlador.app.module.salesac.model.RetailSelectSubBrandModel;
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
 * 品牌列表
 */

@InjectLayout(R.layout.activity_retail_select_brand)
public class RetailSelectBrandActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = RetailSelectBrandActivity.class.getSimpleName();
    private Context context;
    /**
     * Request code for the SKU screen, and onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int SELECT_BRAND = 1001;

    TextView tvTitle;

    EditText searchContent;

    ImageView clearBtn;

    RelativeLayout re_search;

    RelativeLayout re_search_bottom;

    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    /**
     * Read from the intent in initViews. When it is empty, initDatas skips the first fetch, but a
     * text change still starts one.
     */
    private String storeId = "";
    /**
     * Refreshed from the trimmed search text at the start of each fetch, so it matches the filter
     * that is sent.
     */
    private String brandName = "";
    private int PageSize = 10;
    /**
     * Offset of the next page, which goes 0, 10, 20 as pages load.
     */
    private int SkipCount = 0;
    /**
     * Number of the latest request; responses and delayed load-mores from earlier ones are ignored.
     */
    private int requestSeq = 0;

    private RetailSelectBrandAdapter adapter;

    /**
     * clearBtn empties the text, which fires the text watcher and reloads the unfiltered list.
     * re_search swaps the collapsed bar for the search field, focuses it and raises the keyboard.
     */
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clearBtn) {
            searchContent.setText("");
        } else if (id == R.id.re_search) {
            re_search.setVisibility(View.GONE);
            re_search_bottom.setVisibility(View.VISIBLE);
            searchContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 跳转页面返回后刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page and sets RESULT_OK on this screen too, so its own caller
        // receives that result when it finishes.
        if (resultCode == RESULT_OK && requestCode == SELECT_BRAND) {
            SkipCount = 0;
            adapter.setNewData(new ArrayList<RetailSelectSubBrandModel>());
            getRetailBrand();
            setResult(RESULT_OK);
        }

    }

    @Override
    protected void initViews() {
        context = RetailSelectBrandActivity.this;

        tvTitle.setText("选择SKU");

        storeId = getIntent().getStringExtra("storeId");

        // Only afterTextChanged acts. It runs on every edit, so each keystroke starts a new
        // first-page fetch that outdates the previous one through requestSeq. It uses adapter,
        // which initDatas creates.
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                //过滤
                SkipCount = 0;
                adapter.setNewData(new ArrayList<RetailSelectSubBrandModel>());
                getRetailBrand();
            }
        });
    }

    @Override
    protected void initDatas() {
        adapter = new RetailSelectBrandAdapter(new ArrayList<RetailSelectSubBrandModel>());
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's sub-brand id is sent under the brandId key.
                String brandId = ((RetailSelectSubBrandModel) adapter.getData().get(position)).getSubBrandId();
                Intent intent = new Intent(context, RetailSelectSkuActivity.class);
                intent.putExtra("brandId", brandId);
                intent.putExtra("storeId", storeId);
                startActivityForResult(intent, SELECT_BRAND);
            }
        });

        if (!TextUtils.isEmpty(storeId)) {
            getRetailBrand();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Captures the current request number, and if any fetch starts during the 500 ms delay,
        // for example after a text change, the deferred page step is abandoned.
        final int seq = requestSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq != requestSeq) {
                    return;
                }
                SkipCount += PageSize;
                getRetailBrand();
            }
        }, 500);
    }

    private void getRetailBrand() {

        // Incrementing requestSeq here makes every earlier callback and pending load-more stale.
        brandName = searchContent.getText().toString().trim();
        final int seq = ++requestSeq;
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getRetailAllSubBrand(true, PageSize, SkipCount, storeId, brandName, new Callback<CommonModel<ListCommon<List<RetailSelectSubBrandModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<RetailSelectSubBrandModel>>> listCommonModel, Response response) {
                Log.e(TAG, "success: =" + new Gson().toJson(listCommonModel));
                // The dialog closes before the staleness check, and only while the activity is not
                // finishing.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                // A stale response, such as seq 3 arriving after a text change started seq 4, is
                // dropped so it cannot append rows for the old filter.
                if (seq != requestSeq) {
                    return;
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<RetailSelectSubBrandModel> models = listCommonModel.getContent().getList();
                    if (models != null && models.size() != 0) {
                        adapter.addData(models);
                        // Fewer than PageSize rows marks the last page: 4 rows of 10 ends paging,
                        // while 10 rows keeps load-more open.
                        if (models.size() < PageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // The no-data toast shows only on the first page: SkipCount 0 is below
                        // PageSize 10, while 10 or more means earlier pages already loaded.
                        if (SkipCount < PageSize)
                            Util.toastMsg("暂无数据");
                        adapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    // 403 closes this screen, tells the user to log in again and opens the login
                    // screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure closes the dialog and leaves reporting to the shared network
                // error handler.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
