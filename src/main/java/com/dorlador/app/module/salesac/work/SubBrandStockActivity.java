/*
 * Lists the sub-brands of one store that can be reported for stock, and opens StockReportActivity
 * for the tapped row. initViews takes storeId and canEdit from the launching Intent and binds
 * subBrandModels to the list adapter. Each onResume calls getStockSubBrand, which shows a progress
 * dialog and requests the list for the saved user and this store. It then replaces the contents of
 * subBrandModels with the result. The tapped row's id, the store and canEdit are passed on to the
 * report screen.
 */
package com.dorlador.app.module.salesac.work;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.StockSubBrandAdapter;
import com.dorlador.app.module.salesac.model.StockSubBrandModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_sub_brand)
public class SubBrandStockActivity extends BaseActivity {


    private static final String TAG = SubBrandStockActivity.class.getSimpleName();
    ListView listView;

    TextView tvTitle;

    private StockSubBrandAdapter stockSubBrandAdapter;

    /**
     * Passed to the adapter and read by position in the click listener, so it must keep the
     * adapter's row order.
     */
    private List<StockSubBrandModel> subBrandModels = new ArrayList<>();
    private Context context;
    private String skuType = "800310";
    /**
     * Holds the id of the last tapped row.
     */
    private String subBrandId = "";
    private String storeId = "";
    /**
     * Defaults to true when the extra is missing, and is only forwarded.
     */
    private boolean canEdit = true;

    @Override
    protected void initViews() {
        context = this;
        storeId = getIntent().getStringExtra("storeId");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        tvTitle.setText("库存提报");
        stockSubBrandAdapter = new StockSubBrandAdapter(this, subBrandModels);
        listView.setAdapter(stockSubBrandAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes subBrandModels directly, which matches the rows because
                // updateSubs is always given this list.
                StockSubBrandModel m = subBrandModels.get(position);
                subBrandId = m.getSubBrandId();
                Intent intent = new Intent(context, StockReportActivity.class);
                intent.putExtra("subBrandId", subBrandId);
                intent.putExtra("storeId", storeId);
                intent.putExtra("canEdit", canEdit);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * A dialog left from an earlier load is dismissed first, because getStockSubBrand replaces
     * proDia with a new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (proDia != null && !isFinishing())
            proDia.dismiss();
        getStockSubBrand();
    }

    /**
     * Only the latest dialog is referenced, and callbacks dismiss whichever dialog this holds when
     * they run.
     */
    private ProgressDialog proDia;

    private void getStockSubBrand() {
        proDia = new ProgressDialog(context);
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();

        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The user id comes from preferences, not from the Intent.
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        productService.getStockSubBrand(skuType, userId, storeId, true, new retrofit.Callback<CommonModel<List<StockSubBrandModel>>>() {
            @Override
            public void success(CommonModel<List<StockSubBrandModel>> listCommonModel, Response response) {
                Log.e(TAG, "getStockSubBrand: listCommonModel=" + new Gson().toJson(listCommonModel));

                if (proDia != null && !isFinishing())
                    proDia.dismiss();

                int code = listCommonModel.getStatus();
                // The list is cleared, and the adapter refreshed, on every response whatever the
                // status. Only a 200 with content refills it and refreshes the adapter again.
                subBrandModels.clear();
                stockSubBrandAdapter.updateSubs(subBrandModels);
                if (200 == code) {
                    // A null or empty content list leaves the screen empty and shows a toast.
                    if (listCommonModel.getContent() == null || listCommonModel.getContent().size() == 0) {
                        if (proDia != null)
                            proDia.dismiss();
                        Util.toastMsg("暂无数据");
                    } else {
                        subBrandModels.addAll(listCommonModel.getContent());
                        stockSubBrandAdapter.updateSubs(subBrandModels);
                    }

                } else if (403 == code) {
                    // Here the toast and the login screen come before finish.
                    Util.toastMsg(R.string.relogin);
                    Intent loginIntent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(loginIntent);
                    finish();
                } else if (201 == code) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == code) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure dismisses the dialog and reports the error, and the list keeps its
                // earlier rows.
                if (proDia != null && !isFinishing())
                    proDia.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
