/*
 * Runs ReportListActivity's hooks for either the out-of-stock report or the stock count of a whole
 * store. readExtras sets the mode and whether the list can be edited. loadData fetches every
 * product of the store, and commitData posts all rows back to one endpoint, where isCount tells
 * the server which of the two reports it is.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.StockSalesCountAdapter;
import com.dorlador.app.module.salesac.model.StockSalesListModel;
import com.dorlador.app.module.salesac.model.StocksalesModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 缺货提报 (or 库存盘点 with "isCount"): the counted stock of each product of a store, entered and
 * submitted; the server marks the products that are out. Extras: "storeId", "isFinish" (read-only),
 * "isCount".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SubBrandStockOutActivity extends ReportListActivity {

    private boolean isCount;
    private StockSalesCountAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        // isFinish marks an already submitted report, so editing is allowed only when that extra
        // is absent or false.
        canEdit = !intent.getBooleanExtra("isFinish", false);
        isCount = intent.getBooleanExtra("isCount", false);
        return isCount ? "库存盘点" : "缺货提报";
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter's third argument is the inverse of canEdit, so it equals the isFinish extra.
        adapter = new StockSalesCountAdapter(context, new ArrayList<StockSalesListModel>(), !canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // An empty sub-brand id asks for the products of every sub-brand.
        service.hostsales(storeId, "", loadCallback(new OnContent<StocksalesModel<List<StockSalesListModel>>>() {
            @Override
            public void onContent(StocksalesModel<List<StockSalesListModel>> content) {
                List<StockSalesListModel> rows = new ArrayList<>();
                // Each nesting level can be null; any null leaves rows empty, so the adapter is
                // cleared instead of throwing.
                if (content != null && content.getStoreOutOfStockList1Output() != null
                        && content.getStoreOutOfStockList1Output().getList() != null) {
                    rows.addAll(content.getStoreOutOfStockList1Output().getList());
                }
                adapter.updateData(rows);
            }
        }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.updateStockOutData(storeId, userId, isCount, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
