/*
 * Lists the sub-brands fetched for the saved promoter and a store, and opens a report for the one
 * tapped. initViews reads the extras and the saved promoter id, sets the title and builds the
 * adapter over subBrandModels. initDatas fetches the sub-brands and refills that same list. A tap
 * picks the target screen from isSale and passes storeId to either screen.
 */
package com.dorlador.app.module.salesac.work;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.StockSubBrandAdapter;
import com.dorlador.app.module.salesac.model.StockSubBrandModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * Sub-brand menu of a store for the promoter's own reports: with "isSale" a tapped sub-brand opens
 * today's sales report (SalesReportActivity), otherwise its stock report (StockReportActivity,
 * titled 库存盘点 with "isCount"). Extras: "storeId", "isSale", "isCount".
 */
@InjectLayout(R.layout.activity_sub_brand)
public class SubBrandActivity extends BaseActivity {

    TextView tvTitle;
    ListView listView;

    private Context context;
    private StockSubBrandAdapter adapter;
    private List<StockSubBrandModel> subBrandModels = new ArrayList<>();
    private String storeId = "";
    private String userId = "";
    private boolean isSale;
    private ProgressDialog proDia;

    @Override
    protected void initViews() {
        context = this;
        storeId = getIntent().getStringExtra("storeId");
        isSale = getIntent().getBooleanExtra("isSale", false);
        boolean isCount = getIntent().getBooleanExtra("isCount", false);
        // The promoter id saved in SharedPreferences, or "" if none is saved; it goes to the fetch
        // and, for sales, on to SalesReportActivity.
        userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        // isSale wins over isCount. isCount only changes the title, and a tap still opens
        // StockReportActivity.
        tvTitle.setText(isSale ? "销量提报" : isCount ? "库存盘点" : "库存提报");
        adapter = new StockSubBrandAdapter(context, subBrandModels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read back through the parent at its position and cast to
                // StockSubBrandModel.
                StockSubBrandModel model = (StockSubBrandModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                if (isSale) {
                    intent.setClass(context, SalesReportActivity.class);
                    // The sales screen reads the sub-brand as "brandId" and the stock screen as
                    // "subBrandId". No "dataDate" is passed, so SalesReportActivity opens on
                    // today.
                    intent.putExtra("brandId", model.getSubBrandId());
                    intent.putExtra("userId", userId);
                } else {
                    intent.setClass(context, StockReportActivity.class);
                    intent.putExtra("subBrandId", model.getSubBrandId());
                    // Stock reports opened from here are always editable.
                    intent.putExtra("canEdit", true);
                }
                intent.putExtra("storeId", storeId);
                // Started without asking for a result, so the RESULT_OK that SalesReportActivity
                // returns after a submit is not read here.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {
        proDia = new ProgressDialog(context);
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The fixed first argument is sent as is, together with the user, the store and true.
        service.getStockSubBrand("800310", userId, storeId, true, new Callback<CommonModel<List<StockSubBrandModel>>>() {
            @Override
            public void success(CommonModel<List<StockSubBrandModel>> listCommonModel, Response response) {
                // The dialog is closed before the status is handled, unless the activity is
                // already finishing.
                if (proDia != null && !isFinishing()) {
                    proDia.dismiss();
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // The list is cleared before the refill so a reload does not duplicate rows; a
                    // null or empty content leaves it empty and shows "暂无数据".
                    subBrandModels.clear();
                    if (listCommonModel.getContent() == null || listCommonModel.getContent().isEmpty()) {
                        Util.toastMsg("暂无数据");
                    } else {
                        subBrandModels.addAll(listCommonModel.getContent());
                    }
                    // The adapter receives the same list object it was built on.
                    adapter.updateSubs(subBrandModels);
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
                // On a network failure the list keeps its earlier contents; the error goes to
                // ZillaApi.dealNetError and its stack trace is printed.
                if (proDia != null && !isFinishing()) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
