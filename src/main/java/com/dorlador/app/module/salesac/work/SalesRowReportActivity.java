/*
 * Loads the facing-count lines of one sub-brand in a store through the base ReportListActivity and
 * submits them as JSON. readExtras stores the sub-brand and edit flag, and unlike the sibling
 * screens it lets a "userId" extra replace the base userId used in the submit. The adapter
 * receives canEdit and works directly on a list of GiftUseReportSkuModel, with no row maps.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.SalesRowReportAdapter;
import com.dorlador.app.module.salesac.model.GiftUseReportSkuModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 排面采集: the facing count of each product of one sub-brand in a store, entered and submitted.
 * Extras: "subBrandId", "userId", "storeId", "canEdit".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SalesRowReportActivity extends ReportListActivity {

    private String subBrandId;
    private SalesRowReportAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        subBrandId = intent.getStringExtra("subBrandId");
        canEdit = intent.getBooleanExtra("canEdit", true);
        String extraUserId = intent.getStringExtra("userId");
        // A missing or empty "userId" extra keeps whatever userId the base class already holds.
        if (!TextUtils.isEmpty(extraUserId)) {
            userId = extraUserId;
        }
        return "排面采集";
    }

    @Override
    protected ListAdapter createAdapter() {
        // canEdit is passed as it stands when this runs, and readExtras is what sets it from the
        // intent.
        adapter = new SalesRowReportAdapter(context, new ArrayList<GiftUseReportSkuModel>(), canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getRowReportData(storeId, subBrandId, loadCallback(new OnContent<List<GiftUseReportSkuModel>>() {
            @Override
            public void onContent(List<GiftUseReportSkuModel> content) {
                // A null content is replaced by a fresh empty list, so updateData never receives
                // null.
                adapter.updateData(content == null ? new ArrayList<GiftUseReportSkuModel>() : content);
            }
        }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The adapter's whole list is sent as one JSON array, with the store, the user and the
        // sub-brand.
        service.updateRowReportData(storeId, userId, subBrandId, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
