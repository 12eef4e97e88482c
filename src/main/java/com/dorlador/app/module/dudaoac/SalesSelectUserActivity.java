/*
 * Lists the promoters of one store for a given date, with each promoter's report status. Loading
 * chains two requests. getUsersData fetches the promoters and gives each one a ctrlId built from
 * currentEntryId, storeId and the promoter id. getStatus then sends all ctrlIds joined by ";"
 * together with dataDate, and copies the finished flag and comment onto the promoter with the
 * matching ctrlId. onResume starts this chain, so the list is refetched every time the screen
 * comes back. The loading dialog opened by getUsersData stays open until getStatus answers.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.PromoterAdapter;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.salesac.model.PromoterModel;
import com.dorlador.app.module.salesac.work.SubBrandSalesActivity;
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
 * Lists one store's promoters for the chosen sales day with each promoter's report status; tapping
 * a row opens that promoter's sub-brand sales. A day changed there is taken back and handed on to
 * the caller.
 */
@InjectLayout(R.layout.activity_sales_select_user)
public class SalesSelectUserActivity extends BaseActivity {

    /**
     * These four views are assigned by SalesSelectUserActivity$$ViewInjector.inject and nulled by
     * its reset.
     */
    TextView tvTitle;
    TextView txtDataDate;
    TextView txtStoreName;
    ListView listView;
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private PromoterAdapter promoterAdapter;
    /**
     * The same list backs the adapter and the click handler. A tapped position indexes straight
     * into it, so the adapter's rows must keep this list's order.
     */
    private List<PromoterModel> promoterModels = new ArrayList<>();

    /**
     * Prefix of every ctrlId; the status request matches promoters by that full id.
     */
    private String currentEntryId = AppConstant.SALETIBAO;
    private String storeId = "";
    private String storeName = "";
    private String dataDate = "";
    private boolean isSalesTotal = false;
    private Context context;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("销量提报");
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        storeName = intent.getStringExtra("storeName");
        dataDate = intent.getStringExtra("dataDate");
        // Not used here except to be passed on unchanged to the sub-brand screen.
        isSalesTotal = intent.getBooleanExtra("isSalesTotal", false);
        txtStoreName.setText(storeName);
        txtDataDate.setText(dataDate);
    }

    @Override
    protected void initDatas() {
        promoterAdapter = new PromoterAdapter(this, promoterModels);
        listView.setAdapter(promoterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PromoterModel promoterModel = promoterModels.get(position);
                Intent intent = new Intent(context, SubBrandSalesActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", storeName);
                intent.putExtra("dataDate", dataDate);
                intent.putExtra("userId", promoterModel.getPromoterId());
                intent.putExtra("userName", promoterModel.getPromoterName());
                intent.putExtra("isSalesTotal", isSalesTotal);
                // 1001 is the code onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sales screen can change the day; it is shown here and passed on as this screen's
        // result. The list reloads in onResume, which runs after this.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            dataDate = data.getStringExtra("dataDate");
            txtDataDate.setText(dataDate);
            // The returned intent is forwarded whole, so the caller receives the same extras,
            // including the new dataDate.
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and after every return from the sales screen, so the report status
        // is always current.
        getUsersData();
    }

    /**
     * 获取门店的导购列表
     */
    private void getUsersData() {
        if (loadingDialog != null) {
            loadingDialog.show("数据加载中...");
        }
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getSalesPromoters(storeId, new Callback<CommonModel<List<PromoterModel>>>() {
            @Override
            public void success(CommonModel<List<PromoterModel>> listCommonModel, Response response) {
                // The list is cleared before the status is checked, so any non-200 answer ends
                // with an empty list shown by the updateDate below.
                promoterModels.clear();
                int status = listCommonModel.getStatus();
                if (200 == status && listCommonModel.getContent() != null) {
                    promoterModels.addAll(listCommonModel.getContent());
                    promoterAdapter.updateDate(promoterModels);
                    // Each id is added with a leading ";". For two promoters p1 and p2 this gives
                    // ";P_s_p1;P_s_p2", and substring(1) later drops the first separator.
                    String ctrlIds = "";
                    for (PromoterModel promoterModel : promoterModels) {
                        // e.g. "CtrlSalesVolume_<storeId>_<promoterId>"
                        String ctrlId = currentEntryId + "_" + storeId + "_" + promoterModel.getPromoterId();
                        promoterModel.setCtrlId(ctrlId);
                        ctrlIds = ctrlIds + ";" + ctrlId;
                    }
                    // ctrlIds stays empty only when there are no promoters. In that case "暂无数据" is
                    // shown and the code falls through to update the list and dismiss the dialog.
                    if (!TextUtils.isEmpty(ctrlIds)) {
                        getStatus(ctrlIds.substring(1));
                        // Returns with the loading dialog still open; getStatus dismisses it in
                        // both of its callbacks.
                        return;
                    }
                    Util.toastMsg("暂无数据");
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
                promoterAdapter.updateDate(promoterModels);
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

    /**
     * 获取完成状态
     */
    private void getStatus(String ctrlIds) {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getSubBrandStatus(ctrlIds, dataDate, new Callback<CommonModel<List<StatusTaskModel>>>() {
            @Override
            public void success(CommonModel<List<StatusTaskModel>> listCommonModel, Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    if (listCommonModel.getContent() != null) {
                        // Each status row is checked against every promoter. Every promoter with
                        // an equal ctrlId is updated, and status rows without a match are ignored.
                        for (StatusTaskModel statusTaskModel : listCommonModel.getContent()) {
                            for (PromoterModel promoterModel : promoterModels) {
                                // Every promoter in the list got its ctrlId in getUsersData before
                                // this request was sent.
                                if (promoterModel.getCtrlId().equals(statusTaskModel.getCtrlId())) {
                                    promoterModel.setFinished(statusTaskModel.getFinished());
                                    promoterModel.setComment(statusTaskModel.getComment());
                                }
                            }
                        }
                    }
                    // Redraws the rows with the merged status; promoters without a status row keep
                    // their defaults.
                    promoterAdapter.updateDate(promoterModels);
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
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
