/*
 * Shows a store's header details and the list of its out-of-stock products. initDatas reads the
 * "StoreId" extra and calls getStoreDetail. When that request returns 200 with content, it fills
 * the name, number and address views and then chains into getStockSales, using the store id taken
 * from the response. getStockSales refills the shared stockSalesListModels list, keeps only
 * entries whose getOut() is true, and passes the list to the adapter. Both callbacks handle status
 * codes the same way: 403 goes to the login screen, and 201 or 500 shows the server message.
 */
package com.dorlador.app.module.dudaoac.data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StockOutAdapter;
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

@InjectLayout(R.layout.activity_stock_out)
public class StockOutActivity extends BaseActivity {
    private static final String TAG = StockOutActivity.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.sales_info)
    LinearLayout sales_info;
    @InjectView(R.id.textView28)
    TextView store_name;
    @InjectView(R.id.text20)
    TextView store_No_tv;
    @InjectView(R.id.textView29)
    TextView store_address;
    @InjectView(R.id.listView3)
    ListView listView3;
    private String  StoreId = "";
    /**
     * One list instance is shared with the adapter from initViews onward, and getStockSales
     * refills it in place rather than replacing it.
     */
    private List<StockSalesListModel> stockSalesListModels = new ArrayList<>();
    /**
     * Created by each getStoreDetail call and dismissed by whichever callback ends the chain.
     */
    private ProgressDialog proDia;
    StockOutAdapter stockOutAdapter;

    @Override
    protected void initViews() {
        tvTitle.setText("门店缺货提醒");
        // The adapter is built over the still-empty list, so the screen shows no rows until the
        // stock request succeeds.
        stockOutAdapter = new StockOutAdapter(this, stockSalesListModels);
        listView3.setAdapter(stockOutAdapter);

    }

    @Override
    protected void initDatas() {
        // Null when the launching intent has no "StoreId" extra; the value is passed on unchanged.
        StoreId =getIntent().getStringExtra("StoreId");
        getStoreDetail(StoreId);


    }

    /**
     * The progress dialog stays open across both requests. It is dismissed in the stock request's
     * callbacks, on a network failure in either request, or when the detail response does not
     * lead to the stock request.
     */
    private void getStoreDetail(String StoreId) {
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
                // The dialog is closed here only when no stock request will follow: a non-200
                // status or a missing content. In the other case, getStockSales closes it.
                if (proDia != null && (200 != status || storeAllModelCommonModel.getContent() == null))
                    proDia.dismiss();
                if (200 == status) {
                    if (storeAllModelCommonModel.getContent() != null) {
                        StoreallModel storeallModel = storeAllModelCommonModel.getContent();

                        store_name.setText(storeallModel.getStoreName());
                        store_No_tv.setText(storeallModel.getStoreNo());
                        store_address.setText(storeallModel.getAddress());
                        // The store id for the stock request comes from the response rather than
                        // from the intent extra. The empty string passed as the sub-brand means no
                        // sub-brand filter is sent.
                        String storeId = storeallModel.getStoreId();

                        getStockSales(storeId, "");

                    }

                } else if (403 == status) {
                    // The activity is finished before the login screen is started, so going back
                    // does not return here.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(StockOutActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(storeAllModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(storeAllModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null)
                    proDia.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });

    }

    /**
     * Called only from getStoreDetail's success path, while proDia is still showing.
     */
    private void getStockSales(String StoreId, String SubBrandId) {

        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.hostsales(StoreId, SubBrandId, new Callback<CommonModel<StocksalesModel<List<StockSalesListModel>>>>() {
            @Override
            public void success(CommonModel<StocksalesModel<List<StockSalesListModel>>> stockSalesModelCommonModel, Response response) {
                if (proDia != null) proDia.dismiss();
                Log.e(TAG, "stocksalesModelCommonModel: =" + new Gson().toJson(stockSalesModelCommonModel));
                // The list is emptied on every successful reply before the status check, so a
                // repeated call never appends to old rows.
                stockSalesListModels.clear();
                int status = stockSalesModelCommonModel.getStatus();

                if (200 == status) {
                    if (stockSalesModelCommonModel.getContent() != null) {
                        StocksalesModel<List<StockSalesListModel>> stocksalesModel = stockSalesModelCommonModel.getContent();
                        // Assumes the content carries a non-null out-of-stock list; each of its
                        // items is copied into the shared list.
                        stockSalesListModels.addAll(stocksalesModel.getStoreOutOfStockList1Output().getList());
                        Log.e(TAG, "stockSalesListModels.size()---" + stockSalesListModels.size());
                        // keep only the items that are out of stock
                        Iterator<StockSalesListModel> iterator = stockSalesListModels.iterator();
                        // The iterator is used for removal because deleting from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        while (iterator.hasNext()) {
                            if (!iterator.next().getOut()) {
                                iterator.remove();
                            }
                        }
                        // Hands the filtered list, which is the same instance the adapter was
                        // built with, to the adapter so it redraws.
                        stockOutAdapter.updateDate(stockSalesListModels);

                    }

                } else if (403 == status) {
                    // Same 403 handling as the detail request: finish, toast, then open the login
                    // screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(StockOutActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(stockSalesModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(stockSalesModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null)
                    proDia.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
