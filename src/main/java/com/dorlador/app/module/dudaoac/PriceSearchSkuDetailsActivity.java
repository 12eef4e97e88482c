/*
 * Lists unit prices for the SKUs of one store and sub-brand. initViews reads "storeId" and
 * "subBrandId" from the intent and attaches an adapter built on an empty list to the RecyclerView.
 * initDatas then sends the ProductService request, so it relies on initViews having run first. The
 * response status decides between showing rows, going to login, or a toast. The loading dialog
 * shown before the request is dismissed in both the success and the failure callback.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.PriceSearchSkuAdapter;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;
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

//单价查询详情页
@InjectLayout(R.layout.activity_price_search_sku_details)
public class PriceSearchSkuDetailsActivity extends BaseActivity {
    private static final String TAG = PriceSearchSkuDetailsActivity.class.getSimpleName();

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds this activity so the anonymous callback can build toasts and the login Intent with it.
     */
    private Context context;
    private PriceSearchSkuAdapter adapter;

    /**
     * Handed to the adapter at construction; later results reach the adapter through setNewData
     * rather than through this list.
     */
    private List<PriceSearchSkuModel> models = new ArrayList<>();
    private String subBrandId = "";
    /**
     * The "" defaults are overwritten in initViews, and getStringExtra returns null when an extra
     * is missing; null is then sent in the request as is.
     */
    private String storeId = "";

    @LifeCircleInject
    LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("单价查询");
        Intent intent = getIntent();
        subBrandId = intent.getStringExtra("subBrandId");
        storeId = intent.getStringExtra("storeId");
        adapter = new PriceSearchSkuAdapter(models);
        recyclerView.setAdapter(adapter);
        // LinearLayoutManager built from a context lays the rows out vertically, one below
        // another.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
    }

    @Override
    protected void initDatas() {
        getPriceSearchData();
    }

    private void getPriceSearchData() {
        loadingDialog.show();
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getPriceSearchSkuData(storeId, subBrandId, new Callback<CommonModel<List<PriceSearchSkuModel>>>() {
            @Override
            public void success(CommonModel<List<PriceSearchSkuModel>> listCommonModel, Response response) {
                Log.e(TAG, "success: listCommonModel=" + new Gson().toJson(listCommonModel));

                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // A null or empty result only adds the "no data" toast. The content is still
                    // passed to setNewData, so the list is replaced by that result.
                    if (listCommonModel.getContent() == null || listCommonModel.getContent().isEmpty()) {
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    adapter.setNewData(listCommonModel.getContent());
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
                // Runs after every status branch, including statuses none of the branches handle,
                // so the dialog never stays up after a response. The null check covers a dialog
                // that was never injected.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
