/*
 * Fills the hooks of the base report screen for gift use. readExtras sets canEdit before the base
 * class builds the adapter in createAdapter. loadData fills that adapter from the server, and
 * commitData sends the adapter's current rows back as JSON.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.SalesGiftUseReportAdapter;
import com.dorlador.app.module.salesac.model.GiftUseReportSkuModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 费用使用情况: the used count of each gift (promotion resource) in a store, entered and submitted.
 * Extras: "storeId", "canEdit".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SalesGiftUseReportActivity extends ReportListActivity {

    private SalesGiftUseReportAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        // Set here because the base class reads canEdit right after this call to show or hide the
        // submit button, and then passes it on through createAdapter.
        canEdit = intent.getBooleanExtra("canEdit", true);
        return "费用使用情况";
    }

    @Override
    protected ListAdapter createAdapter() {
        // Starts empty; it is kept in a field so that loadData and commitData work on the same
        // adapter.
        adapter = new SalesGiftUseReportAdapter(context, new ArrayList<GiftUseReportSkuModel>(), canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getGiftUseReportData(storeId, loadCallback(new OnContent<List<GiftUseReportSkuModel>>() {
            @Override
            public void onContent(List<GiftUseReportSkuModel> content) {
                // A null Content is replaced by an empty list, so the adapter never receives null.
                adapter.updateData(content == null ? new ArrayList<GiftUseReportSkuModel>() : content);
            }
        }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Sends the rows as edited in place, with userId as set by the base class.
        service.updateGiftUseReportData(storeId, userId, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
