/*
 * Loads and submits display counts for a whole store through the base ReportListActivity, with no
 * sub-brand id. readExtras sets only canEdit, and createAdapter builds a SalesShelfReportAdapter
 * over an empty list. loadData asks by store alone and hands the content to that adapter, while
 * commitData sends its list back with the store and user.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.SalesShelfReportAdapter;
import com.dorlador.app.module.salesac.model.ShelfDetailListModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 陈列状况: the display (shelf) count of each sub-brand in a store, entered and submitted.
 * Extras: "storeId", "canEdit".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SalesShelfReportActivity extends ReportListActivity {

    private SalesShelfReportAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        // Editing is allowed unless the caller passes "canEdit" as false.
        canEdit = intent.getBooleanExtra("canEdit", true);
        return "陈列状况";
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter starts empty and is filled through updateData in loadData.
        adapter = new SalesShelfReportAdapter(context, new ArrayList<ShelfDetailListModel>(), canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getShelfReportData(storeId, loadCallback(new OnContent<List<ShelfDetailListModel>>() {
            @Override
            public void onContent(List<ShelfDetailListModel> content) {
                // A null content is replaced by a fresh empty list, so updateData never receives
                // null.
                adapter.updateData(content == null ? new ArrayList<ShelfDetailListModel>() : content);
            }
        }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The adapter's whole list is sent as one JSON array, with the store and the user from the
        // base class.
        service.updateShelfReportData(storeId, userId, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
