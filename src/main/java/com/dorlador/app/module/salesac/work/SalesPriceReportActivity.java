/*
 * Loads the price lines of one sub-brand in a store, lets the base ReportListActivity show them,
 * and sends them back as JSON. readExtras stores the sub-brand and the edit flag, and
 * createAdapter builds the adapter kept in adapter. loadData wraps each model in a one-entry map
 * under ROW_KEY for StockPriceRowSkuAdapter, and commitData unwraps the same key, so both
 * directions must use ROW_KEY. storeId, userId, canEdit and context belong to the base class.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;
import com.dorlador.app.module.salesac.Adapter.StockPriceRowSkuAdapter;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 价格提报: stock, retail price and facing of each product of one sub-brand in a store, entered and
 * submitted (opened from SubBrandPriceActivity). Extras: "subBrandId", "storeId", "canEdit".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SalesPriceReportActivity extends ReportListActivity {

    /**
     * The single key of every row map; loadData stores each model under it and commitData reads it
     * back.
     */
    private static final String ROW_KEY = "list_item_inputvalue";
    private String subBrandId;
    private StockPriceRowSkuAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        subBrandId = intent.getStringExtra("subBrandId");
        // Editing is allowed unless the caller passes "canEdit" as false.
        canEdit = intent.getBooleanExtra("canEdit", true);
        return "价格提报";
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter starts with an empty list that loadData fills through updateData; canEdit is
        // not handed to this adapter, unlike on the other report screens.
        adapter = new StockPriceRowSkuAdapter(context, new ArrayList<Map<String, PriceSearchSkuModel>>());
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getPriceSearchSkuData(storeId, subBrandId, loadCallback(new OnContent<List<PriceSearchSkuModel>>() {
            @Override
            public void onContent(List<PriceSearchSkuModel> content) {
                List<Map<String, PriceSearchSkuModel>> rows = new ArrayList<>();
                // A null content gives an empty row list, so updateData is still called, with no
                // rows.
                if (content != null) {
                    for (PriceSearchSkuModel model : content) {
                        Map<String, PriceSearchSkuModel> row = new HashMap<>();
                        row.put(ROW_KEY, model);
                        rows.add(row);
                    }
                }
                adapter.updateData(rows);
            }
        }));
    }

    @Override
    protected void commitData() {
        List<PriceSearchSkuModel> models = new ArrayList<>();
        // The sent array follows the order of adapter.getList(), one model per row.
        for (Map<String, PriceSearchSkuModel> row : adapter.getList()) {
            models.add(row.get(ROW_KEY));
        }
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // All models go out as one JSON array string built by a fresh Gson, together with store,
        // user and sub-brand.
        service.updatePriceSkuData(storeId, userId, subBrandId, new Gson().toJson(models), commitCallback());
    }
}
