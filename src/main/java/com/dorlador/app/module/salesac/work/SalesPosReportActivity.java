/*
 * Loads the POS lines of one sub-brand, shows them in an editable list with their sum, and submits
 * them after a confirmation. initDatas reads the extras, wires the buttons, builds the adapter
 * over mData with the handler, and then calls load. load refills mData and shows the server's
 * subtotal, and handler later recomputes the sum from the adapter's rows. commit reduces the rows
 * to one line per product and sends them as JSON. Every row is a one-entry map under ROW_KEY, read
 * by handler, load and commit alike. It extends BaseActivity directly and keeps its own copy of
 * the progress and answer-code handling found in ReportListActivity.
 */
package com.dorlador.app.module.salesac.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.SalesPosReportAdapter;
import com.dorlador.app.module.salesac.model.SalesPosReportModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel2;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.widget.ScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * POS销量提报 of one sub-brand of a store: POS count and subtotal per product, with their sum, then
 * submitted. Extras: "subBrandId", "storeId", "canEdit", "storeSalesVolumeId" ("" for a new
 * store POS record). A 200 answer to the submit returns RESULT_OK with the answer's
 * "storeSalesVolumeId".
 */
@InjectLayout(R.layout.activity_sales_pos_report_hg)
public class SalesPosReportActivity extends BaseActivity {

    /**
     * The only key in each row map; handler and commit call methods on row.get(ROW_KEY) directly,
     * so a row without it throws a NullPointerException there.
     */
    private static final String ROW_KEY = "list_item_inputvalue";

    Toolbar toolbar;
    TextView tvTitle;
    TextView tvCommit;
    ScrollListView listView;
    TextView txtPosTotal;

    private Context context;
    private String subBrandId;
    private String storeId;
    private String storeSalesVolumeId;
    /**
     * Stays true when the extra is absent; when false the submit button is hidden and no back
     * confirmation is installed.
     */
    private boolean canEdit = true;
    private SalesPosReportAdapter adapter;
    /**
     * load clears and refills this same list, then hands it to adapter.updateData.
     */
    private List<Map<String, SalesReportListModel>> mData = new ArrayList<>();
    private ProgressDialog proDia;

    /** Message 1 (sent by the adapter after a subtotal edit) re-adds the subtotals. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes, and any message that arrives before the adapter exists, are
            // ignored.
            if (msg.what == 1 && adapter != null) {
                // Each row total goes through its string form into BigDecimal, so the sum has no
                // binary rounding drift: totals 0.1 and 0.2 give "0.3", where adding the doubles
                // would give 0.30000000000000004.
                BigDecimal total = new BigDecimal("0.0");
                for (Map<String, SalesReportListModel> row : adapter.getList()) {
                    total = total.add(new BigDecimal(row.get(ROW_KEY).getTotal() + ""));
                }
                // If the view field is null, the sum is still computed but not shown.
                if (txtPosTotal != null) {
                    txtPosTotal.setText(total.toString());
                }
            }
        }
    };

    @Override
    protected void initViews() {
        // confirm and showProgress build their dialogs on this context, so it must be set before
        // either one runs.
        context = this;
        tvTitle.setText("POS销量提报");
        tvCommit.setText("提交");
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        subBrandId = intent.getStringExtra("subBrandId");
        storeId = intent.getStringExtra("storeId");
        canEdit = intent.getBooleanExtra("canEdit", true);
        storeSalesVolumeId = intent.getStringExtra("storeSalesVolumeId");
        // In edit mode the toolbar's back arrow asks before closing, so entered values are not
        // lost by a single tap; in read-only mode this screen sets no navigation listener.
        if (canEdit) {
            tvCommit.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(R.string.comeback, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
        } else {
            tvCommit.setVisibility(View.INVISIBLE);
        }
        // The listener is set in both modes; in read-only mode the button is INVISIBLE, which
        // takes no taps.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.confirm_tip, new Runnable() {
                    @Override
                    public void run() {
                        commit();
                    }
                });
            }
        });
        // The adapter must exist before load, because the load callback calls adapter.updateData.
        adapter = new SalesPosReportAdapter(this, handler, mData, canEdit);
        listView.setAdapter(adapter);
        load();
    }

    /**
     * Shared yes/no dialog: onSure runs only on the positive button, after the dialog is
     * dismissed, while the negative button just closes it.
     */
    private void confirm(int message, final Runnable onSure) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onSure.run();
                    }
                })
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showProgress(String title) {
        // Each call makes a new dialog and overwrites proDia, so dismissProgress closes only the
        // latest one; load's dialog is dismissed by its callback before commit can show another.
        proDia = new ProgressDialog(context);
        proDia.setTitle(title);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
    }

    private void dismissProgress() {
        // The isFinishing check leaves the dialog alone once the screen is closing; the callbacks
        // here dismiss before they call finish, so their dialogs still close.
        if (proDia != null && !isFinishing()) {
            proDia.dismiss();
        }
    }

    private void relogin() {
        // Used for status 403: it opens the login screen and closes this one.
        Util.toastMsg(R.string.relogin);
        startActivity(new Intent(context, LoginWorkBenchActivity.class));
        finish();
    }

    private void load() {
        showProgress("正在获取数据");
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getSalesPosListData(storeId, subBrandId, new Callback<CommonModel<SalesPosReportModel<List<SalesReportListModel>>>>() {
            @Override
            public void success(CommonModel<SalesPosReportModel<List<SalesReportListModel>>> commonModel, Response response) {
                dismissProgress();
                int status = commonModel.getStatus();
                if (200 == status) {
                    // Cleared only on a 200 answer, so an answer with any other status keeps the
                    // rows already shown.
                    mData.clear();
                    SalesPosReportModel<List<SalesReportListModel>> content = commonModel.getContent();
                    if (content != null) {
                        if (txtPosTotal != null) {
                            // Shows the server's SubTotal in double form, so 12.5 appears as
                            // "12.5"; the next subtotal edit replaces it with the sum from
                            // handler.
                            txtPosTotal.setText(content.getSubTotal() + "");
                        }
                        // Either level may be null; in that case mData stays empty and the "暂无数据"
                        // toast below fires.
                        if (content.getPosSalesVolumes() != null && content.getPosSalesVolumes().getList() != null) {
                            for (SalesReportListModel model : content.getPosSalesVolumes().getList()) {
                                // Each model gets its own new map with ROW_KEY as the only key.
                                Map<String, SalesReportListModel> row = new HashMap<>();
                                row.put(ROW_KEY, model);
                                mData.add(row);
                            }
                        }
                    }
                    if (mData.isEmpty()) {
                        Util.toastMsg("暂无数据");
                    }
                    // Called even with an empty list, so rows from an earlier answer are dropped.
                    adapter.updateData(mData);
                } else if (403 == status) {
                    relogin();
                } else if (500 == status) {
                    // Status 500 shows a fixed error text; any other non-200 status, such as 201,
                    // shows the server's own message.
                    Util.toastMsg(R.string.background_error);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgress();
                Util.toastMsg(R.string.get_failure);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /** Sends each product once (the first line of a product id wins). */
    private void commit() {
        // LinkedHashMap keeps the rows in list order while skipping later rows whose product id is
        // already present; rows for products A, B and A send two lines, A taken from the first
        // row, then B.
        Map<String, SalesReportListModel2> lines = new LinkedHashMap<>();
        for (Map<String, SalesReportListModel> row : adapter.getList()) {
            SalesReportListModel m = row.get(ROW_KEY);
            if (!lines.containsKey(m.getProductId())) {
                // SalesReportListModel2 carries only the sent fields: line id, product id, price,
                // count and total.
                lines.put(m.getProductId(), new SalesReportListModel2(m.getSalesVolumeId(), m.getProductId(),
                        m.getPrice(), m.getCount(), m.getTotal()));
            }
        }
        showProgress(getString(R.string.submittingdata));
        // The promoter id is read at submit time from the "PromoterUserId" preference; if the
        // preference is absent, the empty string is sent.
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Gson turns the de-duplicated lines into a JSON array in map order, sent with the store,
        // sub-brand, promoter and existing record id.
        service.addUpdateSalesPosSku(storeId, subBrandId, userId, storeSalesVolumeId,
                new Gson().toJson(new ArrayList<>(lines.values())), new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        dismissProgress();
                        int status = commonModel.getStatus();
                        if (200 == status) {
                            Util.toastMsg(R.string.submit_success);
                            Intent data = new Intent();
                            // A null Content returns the id that came in unchanged, so a caller
                            // that passed "" gets "" back; otherwise the Content's toString form
                            // is returned.
                            data.putExtra("storeSalesVolumeId",
                                    commonModel.getContent() == null ? storeSalesVolumeId : commonModel.getContent().toString());
                            setResult(RESULT_OK, data);
                            finish();
                        } else if (403 == status) {
                            relogin();
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else {
                            Util.toastMsg(commonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure keeps the screen open with its edits, so the user can
                        // submit again.
                        dismissProgress();
                        Util.toastMsg(R.string.submit_failure);
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }
}
