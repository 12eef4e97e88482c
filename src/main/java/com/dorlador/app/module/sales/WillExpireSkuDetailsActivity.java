/*
 * Shows the SKU rows of one expiring-goods collection record for a store. Setup reads the store,
 * record and sub-brand ids from the intent and attaches an adapter over an empty list. The data
 * step shows a loading dialog and asks ProductService for the record's SKUs. The callback then
 * appends them to the adapter or reports the response status.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.WillExpireSkuDetailsAdapter;
import com.dorlador.app.module.sales.model.AdventSkuListModel;
import com.dorlador.app.module.sales.model.AdventSkuModel;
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
 * @desc 临期品采集详情
 */
@InjectLayout(R.layout.activity_will_expire_sku_details)
public class WillExpireSkuDetailsActivity extends BaseActivity {

    private final static String TAG = WillExpireSkuDetailsActivity.class.getSimpleName();
    private Context context;
    private String storeId = "";//门店Id
    private String subBrandId = "";//子品牌Id
    private WillExpireSkuDetailsAdapter adapter;
    private List<AdventSkuModel> adventSkuModels = new ArrayList<>();
    /**
     * The "0" default is replaced by the adventId extra in initViews, which yields null when that
     * extra is absent.
     */
    private String storeAdventId = "0";

    @LifeCircleInject
    LoadingDialog loadingDialog;
    TextView tvTitle;
    TextView tvCommit;
    RecyclerView recycleView;

    @Override
    protected void initViews() {

        context = this;
        tvTitle.setText("临期品采集");
        tvCommit.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        storeAdventId = intent.getStringExtra("adventId");
        // When opened from WillExpireListActivity, which puts only storeId and adventId, this is
        // null and is sent to the service as null.
        subBrandId = intent.getStringExtra("subBrandId");
        Log.e(TAG, "initViews: storeAdventId=" + storeAdventId);

        adapter = new WillExpireSkuDetailsAdapter(adventSkuModels);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.line_recycle_dp_4)));
        recycleView.setAdapter(adapter);
        // The adapter was built over this same list, so this call keeps it on that initially empty
        // list.
        adapter.setNewData(adventSkuModels);

    }

    @Override
    protected void initDatas() {
        // The dialog is dismissed first in both callbacks, so it closes however the request ends.
        loadingDialog.show("正在加载数据");
        getWillExpireSubBrandSkus();
    }

    private void getWillExpireSubBrandSkus() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getWillExpireSubBrandSkus(storeId, subBrandId, storeAdventId, new Callback<CommonModel<AdventSkuListModel>>() {
            @Override
            public void success(CommonModel<AdventSkuListModel> listCommonModel, Response response) {
                loadingDialog.dismiss();
                Log.e(TAG, "success: =" + new Gson().toJson(listCommonModel));
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // The field is reassigned to the server's list, which is then appended with
                    // addData, so the rows are added to whatever the adapter already holds rather
                    // than replacing it.
                    adventSkuModels = listCommonModel.getContent().getAdventSkuList();
                    if (adventSkuModels == null || adventSkuModels.size() == 0) {
                        Util.toastMsg("SKU数据为空");
                    } else {
                        adapter.addData(adventSkuModels);
                    }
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
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                Log.e(TAG, "failure: error=" + error);
                // A fixed failure toast is shown first, and then ZillaApi handles the network
                // error itself.
                Util.toastMsg(R.string.submit_failure);
                ZillaApi.dealNetError(error);
            }
        });
    }
}
