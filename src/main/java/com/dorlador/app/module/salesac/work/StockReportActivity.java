/*
 * Loads and submits the stock counts of one sub-brand in a store through the base
 * ReportListActivity. readExtras stores the sub-brand and the edit flag, and createAdapter builds
 * a StockReportAdapter over an empty list. loadData fetches by store and sub-brand into that
 * adapter, and commitData sends its list back as JSON with the store, the user and the sub-brand.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.StockReportAdapter;
import com.dorlador.app.module.salesac.model.StockListModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 库存提报: the stock count of each product of one sub-brand in a store, entered and submitted.
 * Extras: "subBrandId", "storeId", "canEdit".
 */
@InjectLayout(R.layout.activity_sku_report)
public class StockReportActivity extends ReportListActivity {

    private String subBrandId;
    private StockReportAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        subBrandId = intent.getStringExtra("subBrandId");
        // Editing is allowed unless the caller passes "canEdit" as false; SubBrandActivity always
        // passes true.
        canEdit = intent.getBooleanExtra("canEdit", true);
        return "库存提报";
    }

    @Override
    protected ListAdapter createAdapter() {
        // canEdit is passed as it stands when this runs, and readExtras is what sets it from the
        // intent.
        adapter = new StockReportAdapter(context, new ArrayList<StockListModel>(), canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getStockData(storeId, subBrandId, loadCallback(new OnContent<List<StockListModel>>() {
            @Override
            public void onContent(List<StockListModel> content) {
                // A null content is replaced by a fresh empty list, so updateData never receives
                // null.
                adapter.updateData(content == null ? new ArrayList<StockListModel>() : content);
            }
        }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The adapter's whole list is sent as one JSON array string built by a fresh Gson.
        service.updateStockData(storeId, userId, subBrandId, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
