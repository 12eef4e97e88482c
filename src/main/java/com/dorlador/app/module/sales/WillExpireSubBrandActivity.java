/*
 * Loads the store's SKUs and their rows once from initDatas and keeps them in skuModels. After
 * each change, showSections rebuilds the flat sections list that the adapter reads. Row taps add,
 * delete or date rows by editing the models in place, and the sub-brand dialog sets subBrandId as
 * the filter. commit sends the rows of every SKU, shown or not, as one JSON list. In both network
 * calls, status 403 sends the user to the login screen and closes this one.
 */
package com.dorlador.app.module.sales;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.WillExpireSkuEditAdapter;
import com.dorlador.app.module.sales.model.AdventSkuListModel;
import com.dorlador.app.module.sales.model.AdventSkuModel;
import com.dorlador.app.module.sales.model.WillExpireSkuItemModel;
import com.dorlador.app.module.sales.model.WillExpireSkuSection;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * @desc 临期品采集：按子品牌录入临期品（每个SKU可添加多行：库存数、临期日期）
 * <p>
 * Started by WillExpireListActivity with "storeId", "canEdit" and, for an existing collection of
 * today, "adventId" (absent when adding). The SKUs of the store come with the rows of the
 * collection; the user filters them by sub-brand, adds, edits and deletes rows, and submits all of
 * them at once.
 */
@InjectLayout(R.layout.activity_will_expire_sub_brand)
public class WillExpireSubBrandActivity extends BaseActivity implements ShowTypeDialog.OnDialogClickListener {

    private final static String TAG = WillExpireSubBrandActivity.class.getSimpleName();

    TextView tvTitle;
    TextView tvCommit;
    TextView txtSubBrand;
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private String storeId = "";
    private String adventId = "";
    /**
     * When false, the commit text is hidden, commit is skipped and row taps are ignored.
     */
    private boolean canEdit = true;
    /** Every SKU of the store with its rows; the rows shown are edited in place. */
    private List<AdventSkuModel> skuModels = new ArrayList<>();
    /** The rows shown: a header per SKU of the chosen sub-brand, then its rows. */
    private final List<WillExpireSkuSection> sections = new ArrayList<>();
    /**
     * Built over sections itself, so sections is cleared and refilled rather than replaced, and
     * each change is followed by a notify call.
     */
    private WillExpireSkuEditAdapter adapter;
    /** Sub-brand names by id, in the order of the SKUs. */
    private final Map<String, String> subBrands = new LinkedHashMap<>();
    /** The sub-brand shown, "" for all. */
    private String subBrandId = "";

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("临期品采集");
        tvCommit.setText("提交");
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        canEdit = intent.getBooleanExtra("canEdit", true);
        String id = intent.getStringExtra("adventId");
        // A missing adventId becomes "", which both requests then pass on; storeId keeps whatever
        // the extra holds, null included.
        adventId = id == null ? "" : id;
        tvCommit.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        txtSubBrand.setText("全部");

        adapter = new WillExpireSkuEditAdapter(R.layout.item_will_expire_sku_edit,
                R.layout.item_will_expire_sku_edit_header, sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Read-only screens ignore row taps, and a position outside sections is dropped
                // before the get below.
                if (!canEdit || position < 0 || position >= sections.size()) {
                    return;
                }
                WillExpireSkuSection section = sections.get(position);
                switch (view.getId()) {
                    case R.id.txt_will_expire_add:
                        // Header sections are built with their SKU in showSections; addRow returns
                        // if the section gives no SKU.
                        addRow(section.getSkuModel());
                        break;
                    case R.id.edit_will_expire_date:
                        // section.t is the row model on row sections, and pickDate returns when it
                        // is null; position is kept so that only this row is refreshed.
                        pickDate(section.t, position);
                        break;
                    case R.id.linear_will_expire_delete:
                        deleteRow(section.t);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        getWillExpireSkus();
    }

    /**
     * Package-private so the view injector can call it for both bound click targets.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv_commit:
                if (canEdit) {
                    commit();
                }
                break;
            case R.id.txt_will_expire_sub_brand:
                showSubBrandDialog();
                break;
            default:
                break;
        }
    }

    private void showSubBrandDialog() {
        List<String> names = new ArrayList<>();
        // 全部 comes first and clears the filter; the listener resolves the choice by name, not by
        // position.
        names.add("全部");
        names.addAll(subBrands.values());
        ShowTypeDialog dialog = new ShowTypeDialog(this, "子品牌", false, 18);
        dialog.showDialog(names);
        dialog.setOnDialogClickListener(this);
    }

    @Override
    public void onDialogClickListener(int position, String name) {
        // Looks the name up among the sub-brand names. With names 全部, A and B, tapping B sets
        // subBrandId to B's id, while tapping 全部 matches none and leaves "" for all. If two ids
        // share a name, the later one in subBrands wins.
        subBrandId = "";
        for (Map.Entry<String, String> entry : subBrands.entrySet()) {
            if (entry.getValue().equals(name)) {
                subBrandId = entry.getKey();
            }
        }
        txtSubBrand.setText(name);
        showSections();
    }

    /** A new row of the SKU: no stock yet and no date. */
    private void addRow(AdventSkuModel skuModel) {
        if (skuModel == null) {
            return;
        }
        WillExpireSkuItemModel itemModel = new WillExpireSkuItemModel();
        // The row carries its SKU's id and unit because commit sends the rows without their SKU;
        // the empty date makes commit refuse until one is picked.
        itemModel.setSkuId(skuModel.getSkuId());
        itemModel.setUnitCode(skuModel.getUnitCode());
        itemModel.setStockCount(0.0);
        itemModel.setAdventDate("");
        skuModel.getItemList().add(itemModel);
        showSections();
    }

    private void deleteRow(WillExpireSkuItemModel itemModel) {
        for (AdventSkuModel skuModel : skuModels) {
            // List.remove goes by equals and removes at most one match, so the loop stops at the
            // first SKU that held the row; if none did, the list is only rebuilt.
            if (skuModel.getItemList().remove(itemModel)) {
                break;
            }
        }
        showSections();
    }

    private void pickDate(final WillExpireSkuItemModel itemModel, final int position) {
        if (itemModel == null) {
            return;
        }
        // The dialog opens on today's date, not on the row's current date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so month 0 and day 5 become -01-05 after the
                // year.
                itemModel.setAdventDate(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                // Rebinds only the row that was tapped, using the position captured when the
                // dialog opened.
                adapter.notifyItemChanged(position);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Rebuilds the rows shown from the SKUs of the chosen sub-brand. */
    private void showSections() {
        sections.clear();
        for (AdventSkuModel skuModel : skuModels) {
            // An empty subBrandId shows every SKU; a SKU without a sub-brand id then appears only
            // under 全部.
            if (!TextUtils.isEmpty(subBrandId) && !subBrandId.equals(skuModel.getSubBrandId())) {
                continue;
            }
            // Each SKU gives a header titled with its name, then one section per row, in the order
            // of skuModels.
            sections.add(new WillExpireSkuSection(true, skuModel.getSkuName(), skuModel));
            for (WillExpireSkuItemModel itemModel : skuModel.getItemList()) {
                sections.add(new WillExpireSkuSection(itemModel));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void getWillExpireSkus() {
        loadingDialog.show("正在加载数据");
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getWillExpireSubBrandSkus(storeId, "", adventId, new Callback<CommonModel<AdventSkuListModel>>() {
            @Override
            public void success(CommonModel<AdventSkuListModel> listCommonModel, Response response) {
                loadingDialog.dismiss();
                Log.e(TAG, "success: =" + new Gson().toJson(listCommonModel));
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<AdventSkuModel> models = listCommonModel.getContent() == null ? null
                            : listCommonModel.getContent().getAdventSkuList();
                    // A null content or list becomes an empty list, so the loops here and in
                    // commit have a list to walk.
                    skuModels = models == null ? new ArrayList<AdventSkuModel>() : models;
                    subBrands.clear();
                    for (AdventSkuModel skuModel : skuModels) {
                        // A null row list is replaced so that addRow, deleteRow and commit can
                        // walk every SKU's rows.
                        if (skuModel.getItemList() == null) {
                            skuModel.setItemList(new ArrayList<WillExpireSkuItemModel>());
                        }
                        for (WillExpireSkuItemModel itemModel : skuModel.getItemList()) {
                            // Rows from the server are given their SKU's id and unit, the same as
                            // rows added on the device.
                            itemModel.setSkuId(skuModel.getSkuId());
                            itemModel.setUnitCode(skuModel.getUnitCode());
                        }
                        // SKUs without a sub-brand id add no filter choice. The LinkedHashMap
                        // keeps the first-seen order, and a repeated id only updates its name.
                        if (!TextUtils.isEmpty(skuModel.getSubBrandId())) {
                            subBrands.put(skuModel.getSubBrandId(), skuModel.getSubBrandName());
                        }
                    }
                    if (skuModels.isEmpty()) {
                        Util.toastMsg("SKU数据为空");
                    }
                    showSections();
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    // Status 403 sends the user back to login and closes this screen; statuses
                    // other than 200, 403, 201 and 500 show nothing.
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });
    }

    private void commit() {
        List<WillExpireSkuItemModel> rows = new ArrayList<>();
        // Walks every SKU, not only those of the chosen sub-brand, so filtered-out rows are
        // checked and sent too. The first row without a date stops the commit with a message
        // naming its SKU.
        for (AdventSkuModel skuModel : skuModels) {
            for (WillExpireSkuItemModel itemModel : skuModel.getItemList()) {
                if (TextUtils.isEmpty(itemModel.getAdventDate())) {
                    Util.toastMsg("请选择" + skuModel.getSkuName() + "的临期日期");
                    return;
                }
                rows.add(itemModel);
            }
        }
        if (rows.isEmpty()) {
            Util.toastMsg("请添加临期品");
            return;
        }
        loadingDialog.show(getString(R.string.submittingdata));
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The rows go as one JSON string with storeId and adventId; adventId is "" when the screen
        // was opened for adding.
        service.updateWillExpireSkus(storeId, adventId, new Gson().toJson(rows), new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg("提交成功");
                    // A successful commit closes the screen; unlike loading, any status not
                    // handled above shows the server's message.
                    finish();
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                Util.toastMsg(R.string.submit_failure);
                ZillaApi.dealNetError(error);
            }
        });
    }
}
