/*
 * Shows a store's sub-brands with their price report state and forwards a tap either to the price
 * entry or to the read-only price view. initViews reads the extras, sets the title and installs an
 * empty adapter with its click handler. onResume then fetches the list through ProductService and
 * replaces the adapter data, so the list is refreshed each time the screen comes back to the
 * front. A 403 answer sends the user to log in again and closes this screen.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.PriceSearchSkuDetailsActivity;
import com.dorlador.app.module.salesac.Adapter.SubBrandPriceAdapter;
import com.dorlador.app.module.salesac.model.PriceSubBrandStatusModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * The sub-brands of a store with their price report state. In price-search mode ("isPriceSearch",
 * a supervisor's query) a tapped sub-brand opens its prices read-only (PriceSearchSkuDetailsActivity);
 * otherwise it opens the price entry (SalesPriceReportActivity). The list reloads on every return.
 * Extras: "storeId", "userId", "isPriceSearch", "canEdit".
 */
@InjectLayout(R.layout.activity_sub_brand_price)
public class SubBrandPriceActivity extends BaseActivity {

    /**
     * Filled by SubBrandPriceActivity$$ViewInjector; both view fields are null until injection has
     * run.
     */
    TextView tvTitle;
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private SubBrandPriceAdapter adapter;
    private String storeId = "";
    private String userId = "";
    private boolean isPriceSearch;
    private boolean canEdit = true;

    @Override
    protected void initViews() {
        context = this;
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        userId = intent.getStringExtra("userId");
        // Without a userId extra, the promoter's own id stored under PromoterUserId is used, or an
        // empty string when none is stored.
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        }
        isPriceSearch = intent.getBooleanExtra("isPriceSearch", false);
        // canEdit defaults to true and is only forwarded to the next screen; it does not change
        // this list.
        canEdit = intent.getBooleanExtra("canEdit", true);
        tvTitle.setText(isPriceSearch ? "竞品查询" : "竞品分析");

        // The adapter starts empty and is filled only by onResume, so a tap can only reach a row
        // the server returned.
        adapter = new SubBrandPriceAdapter(new ArrayList<PriceSubBrandStatusModel>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PriceSubBrandStatusModel model = (PriceSubBrandStatusModel) baseQuickAdapter.getData().get(position);
                // Both targets get the same extras; isPriceSearch only selects which activity
                // opens.
                Intent next = new Intent(context, isPriceSearch ? PriceSearchSkuDetailsActivity.class : SalesPriceReportActivity.class);
                next.putExtra("subBrandId", model.getSubBrandId());
                next.putExtra("storeId", storeId);
                next.putExtra("canEdit", canEdit);
                startActivity(next);
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Requested on every resume, so a report saved in the opened screen shows its new state
        // when the user comes back.
        service.getPriceSubBrandStatus(storeId, userId, new Callback<CommonModel<List<PriceSubBrandStatusModel>>>() {
            @Override
            public void success(CommonModel<List<PriceSubBrandStatusModel>> listCommonModel, Response response) {
                // The dialog is only dismissed while the activity is not finishing, because the
                // answer may arrive after the screen has been closed.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<PriceSubBrandStatusModel> models = listCommonModel.getContent();
                    // A null or empty list still replaces the adapter data, after the 暂无数据 toast,
                    // so rows from an earlier load are cleared.
                    if (models == null || models.isEmpty()) {
                        Util.toastMsg("暂无数据");
                        models = new ArrayList<>();
                    }
                    adapter.setNewData(models);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    // finish removes this screen, so going back from the login page does not land
                    // on it.
                    finish();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the success path, a failure leaves the adapter data as it was.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
