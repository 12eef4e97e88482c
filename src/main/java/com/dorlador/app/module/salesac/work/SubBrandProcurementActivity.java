/*
 * Fills ReportListActivity's hooks for one purchase record of a store. readExtras chooses between
 * a new and a saved record and sets the date that is shown. createAdapter builds the product list
 * as editable or read-only. loadData fetches the record's lines, or every product when no record
 * id is given, and commitData posts all rows with the date as a new record.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.Adapter.StockProcurementAdapter;
import com.dorlador.app.module.salesac.model.StockProcurementModel;
import com.dorlador.app.module.service.ProductService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 进货: a purchase record of a store, one quantity per product. Without "procurementListId" it is
 * a new record of today, entered and submitted; with it, the saved record ("postData" is its date)
 * is shown. Extras: "storeId", "canEdit", "postData", "procurementListId".
 */
@InjectLayout(R.layout.activity_sku_report)
public class SubBrandProcurementActivity extends ReportListActivity {

    private String procurementListId;
    private String postDate;
    private StockProcurementAdapter adapter;

    @Override
    protected String readExtras(Intent intent) {
        // canEdit belongs to the base class; createAdapter reads it, so this must be set before
        // the adapter is built.
        canEdit = intent.getBooleanExtra("canEdit", true);
        procurementListId = intent.getStringExtra("procurementListId");
        postDate = intent.getStringExtra("postData");
        // Without a postData extra, today's device date is used, formatted yyyy-MM-dd;
        // Locale.CHINA fixes the formatting rules regardless of the device locale.
        if (TextUtils.isEmpty(postDate)) {
            postDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        }
        txtInfo.setVisibility(View.VISIBLE);
        txtInfo.setText("进货日期：" + postDate);
        return TextUtils.isEmpty(procurementListId) ? "新增进货" : "进货详情";
    }

    @Override
    protected ListAdapter createAdapter() {
        adapter = new StockProcurementAdapter(context, new ArrayList<StockProcurementModel>(), canEdit);
        return adapter;
    }

    @Override
    protected void loadData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // A null record id is sent as an empty string, which asks for every product instead of a
        // saved record's lines.
        service.getProcurementSku(storeId, procurementListId == null ? "" : procurementListId,
                loadCallback(new OnContent<List<StockProcurementModel>>() {
                    @Override
                    public void onContent(List<StockProcurementModel> content) {
                        // Null content still resets the adapter to an empty list rather than
                        // leaving old rows.
                        adapter.updateData(content == null ? new ArrayList<StockProcurementModel>() : content);
                    }
                }));
    }

    @Override
    protected void commitData() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Every adapter row is serialized with Gson into one JSON array string; postDate is the
        // same date shown in txtInfo.
        service.addProcurement(storeId, userId, postDate, new Gson().toJson(adapter.getList()), commitCallback());
    }
}
