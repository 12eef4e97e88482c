/*
 * Shows one store's header details and the list of that store's products that are out of stock.
 * initDatas reads the store id from the launching intent and starts a store-detail request. Only a
 * successful reply to that request starts the product request, which refills the shared list,
 * drops items not flagged as out, and hands the list to the adapter. A single progress dialog
 * spans both requests, and a 403 reply from either one sends the user to the login screen.
 */
package com.dorlador.app.module.dudaoac.data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StockOutCountAdapter;
import com.dorlador.app.module.dudaoac.model.StoreallModel;
import com.dorlador.app.module.salesac.model.StockSalesListModel;
import com.dorlador.app.module.salesac.model.StocksalesModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 门店缺货统计
 */
@InjectLayout(R.layout.activity_stock_out)
public class StockOutCountActivity extends BaseActivity {

    private static final String TAG = StockOutCountActivity.class.getSimpleName();
    TextView tvTitle;
    LinearLayout sales_info;
    TextView store_name;
    TextView store_No_tv;
    TextView store_address;
    ListView listView3;

    /**
     * Built in initViews over stockSalesListModels, the same list that getStockSales clears and
     * refills.
     */
    StockOutCountAdapter stockOutAdapter;
    private String StoreId = "";
    private List<StockSalesListModel> stockSalesListModels = new ArrayList<>();
    /**
     * Replaced on each getStoreDetail call; the callbacks of both requests dismiss whichever
     * instance is current.
     */
    private ProgressDialog proDia;

    @Override
    protected void initViews() {
        tvTitle.setText("门店缺货提醒");
        // The adapter gets the activity's own list, so it starts empty and is refreshed later
        // through updateDate.
        stockOutAdapter = new StockOutCountAdapter(this, stockSalesListModels);
        listView3.setAdapter(stockOutAdapter);
    }

    @Override
    protected void initDatas() {
       // getStringExtra returns null when the extra is missing, and that value is passed on to the
       // request unchanged.
       StoreId =  getIntent().getStringExtra("StoreId");
       getStoreDetail(StoreId);

    }


    /**
     * 获取门店详情数据
     * @param StoreId
     */
    private void getStoreDetail(String StoreId) {
        // This dialog stays open across both requests; it is dismissed in getStockSales' callbacks
        // or when this request fails or does not start the stock request.
        proDia = new ProgressDialog(this);
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getstoreall(StoreId, new Callback<CommonModel<StoreallModel>>() {
            @Override
            public void success(CommonModel<StoreallModel> storeAllModelCommonModel, Response response) {
                Log.e(TAG, "storeAllModelCommonModel: =" + new Gson().toJson(storeAllModelCommonModel));
                int status = storeAllModelCommonModel.getStatus();
                // The dialog stays open only when the chained stock request is about to start,
                // that is, status 200 with content. For example, a 201 reply dismisses it and
                // shows the server message, and a 200 reply with null content dismisses it and
                // shows nothing.
                if (proDia != null && !(200 == status && storeAllModelCommonModel.getContent() != null)) {
                    proDia.dismiss();
                }
                if (200 == status) {
                    if (storeAllModelCommonModel.getContent() != null) {
                        StoreallModel storeallModel = storeAllModelCommonModel.getContent();
                        store_name.setText(storeallModel.getStoreName());
                        store_No_tv.setText(storeallModel.getStoreNo());
                        store_address.setText(storeallModel.getAddress());
                        // The stock request uses the id returned by the server rather than the
                        // intent's id, and passes an empty brand id.
                        String storeId = storeallModel.getStoreId();
                        getStockSales(storeId,"");
                    }
                } else if (403 == status) {
                    // On 403 the screen closes itself and opens the login screen with a re-login
                    // toast.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(StockOutCountActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(storeAllModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(storeAllModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit reports network, HTTP and parsing errors here. The dialog is dismissed
                // so the screen is not left blocked, and then the library's shared handler reports
                // the error.
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取商品信息
     * @param StoreId
     * @param brandId
     */
    private void getStockSales(String StoreId, String brandId) {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.hostsales(StoreId, brandId, new Callback<CommonModel<StocksalesModel<List<StockSalesListModel>>>>() {
            @Override
            public void success(CommonModel<StocksalesModel<List<StockSalesListModel>>> stocksalesModelCommonModel, Response response) {
                // This is the last request in the chain, so the dialog is dismissed on every
                // reply.
                if (proDia != null) {
                    proDia.dismiss();
                }
                Log.e(TAG, "stocksalesModelCommonModel: =" + new Gson().toJson(stocksalesModelCommonModel));
               // The list is emptied on every reply, before the status is checked, so earlier rows
               // never mix with a new result.
               stockSalesListModels.clear();
                int status = stocksalesModelCommonModel.getStatus();
                if (200 == status) {
                    if (stocksalesModelCommonModel.getContent() != null) {
                        StocksalesModel<List<StockSalesListModel>> stocksalesModel = stocksalesModelCommonModel.getContent();
                        // addAll copies the server's list into the shared list, adding its
                        // references in order.
                        stockSalesListModels.addAll((ArrayList<StockSalesListModel>) stocksalesModel.getStoreOutOfStockList1Output().getList());
                    Log.e(TAG, "stockSalesListModels.size()---"+stockSalesListModels.size() );
                    // 只保留缺货的商品
                    Iterator<StockSalesListModel> it = stockSalesListModels.iterator();
                    // Removing through the iterator keeps the walk valid while items are deleted;
                    // for example, flags true, false, true leave two items.
                    while (it.hasNext()) {
                        StockSalesListModel x = it.next();
                        if (x.getOut() ==false) {
                            it.remove();
                        }
                    }
                        // updateDate is reached only on a 200 reply with content.
                        stockOutAdapter.updateDate(stockSalesListModels);
                    }
                } else if (403 == status) {
                    // Same re-login path as the store-detail request.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(StockOutCountActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(stocksalesModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(stocksalesModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }


}
