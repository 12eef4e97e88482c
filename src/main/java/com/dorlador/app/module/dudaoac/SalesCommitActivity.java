/*
 * Collects single-item sales rows (SKU, price, unique code, remark) and sends them to the server,
 * either as a new batch or as an edit of one existing record. With no "salesModel" extra the list
 * starts with one blank row, and the add button appends more. With one, the screen shows that
 * record alone and hides the add button. The store's SKUs are fetched once. Tapping a row's SKU
 * field reaches skuOnClick through the Otto bus, and the dialog's choice is written back to that
 * row. On submit the rows are read into fresh SalesModel objects and posted; new batches are
 * posted only after checkInput passes.
 */
package com.dorlador.app.module.dudaoac;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.JsonUtil;
import com.dorlador.app.Util.ShowSkuDialog;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.SalesAdapter;
import com.dorlador.app.module.dudaoac.model.SalesModel;
import com.dorlador.app.module.dudaoac.model.SkuModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;

/**
 * 单品销量提报
 */
@InjectLayout(R.layout.activity_sales_commit)
public class SalesCommitActivity extends BaseActivity implements ShowSkuDialog.dialogOnClickListener {
    private static final String TAG = SalesCommitActivity.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.listSales)
    ListView listSales;
    @InjectView(R.id.btnAdd)
    Button btnAdd;
    private SalesAdapter adapter;
    private List<SalesModel> salesModels;
    /**
     * Starts empty and is replaced by the server list in getSingleSkuData. Until then no row name
     * matches, so no GUID is set.
     */
    private List<SkuModel> skuModels = new ArrayList<>();
    /**
     * Holds the short names in the same order as skuModels, so one dialog position indexes both
     * lists.
     */
    private List<String> skuList;
    private ShowSkuDialog skuDialog;
    private String storeId;

    /**
     * The SKU TextView tapped last. It is null until skuOnClick runs, and the dialog callback
     * writes into it.
     */
    private TextView tvSkuName;
    private ProgressDialog proDia;
    /**
     * The record being edited. Null means a new batch, and this decides between commit and
     * updateSingle.
     */
    private SalesModel salesModel;
    /**
     * Passed to the adapter. When it is false, the commit text is made invisible.
     */
    private boolean canEdit = true;

    @Override
    protected void initViews() {
        tvCommit.setText("提交");
        tvTitle.setText("单品销量提报");
        salesModel = (SalesModel) getIntent().getSerializableExtra("salesModel");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        storeId = getIntent().getStringExtra("storeId");
        Log.e(TAG, "initViews: storeId=" + storeId);
        Log.e(TAG, "initViews: canEdit=" + canEdit);
        skuDialog = new ShowSkuDialog(this);
        skuDialog.setDialogOnClickListener(this);
        skuList = new ArrayList<>();
        // Registering lets skuOnClick receive View events. onDestroy unregisters.
        BusProvider.getInstance().register(this);
        if (canEdit) {
            tvCommit.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the commit text's space in the toolbar, which GONE would not.
            tvCommit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        // Both add and setValue use the adapter, so it is set on the list before either of them
        // runs.
        adapter = new SalesAdapter(this, canEdit);
        listSales.setAdapter(adapter);
        if (salesModel == null) {
            add();
        } else {
            btnAdd.setVisibility(View.GONE);
            setValue();
        }
        // The SKU list is fetched in both modes, because submit and the dialog depend on it.
        getSingleSkuData();
    }

    /**
     * 填充值
     */
    public void setValue() {
        // A local list, separate from the salesModels field, that holds only the edited record.
        List<SalesModel> salesModels = new ArrayList<>();
        salesModels.add(salesModel);
        adapter.update(salesModels);
    }

    /**
     * Rebuilds the list from what the rows show and appends one blank SalesModel, so typed values
     * survive the refresh. With 0 rows the list becomes one blank row. With 2 filled rows it
     * becomes those 2 plus a blank third.
     */
    public void add() {
        salesModels = new ArrayList<>();
        // Every row is read, those scrolled off screen from the values their models keep.
        for (int i = 0; i < listSales.getCount(); i++) {
            SalesModel salesModel = new SalesModel();
            View view = ViewHolderUtil.row(listSales, i);
            TextView tvSkuName = ViewHolderUtil.find(view, R.id.tvSkuName);
            EditText editPrice = ViewHolderUtil.find(view, R.id.editPrice);
            EditText editImei = ViewHolderUtil.find(view, R.id.editImei);
            EditText editRemark = ViewHolderUtil.find(view, R.id.editRemark);
            // The GUID is matched by short name, unless the row keeps the SKU chosen in the dialog.
            // If names repeat, the last match wins. If nothing matches, the GUID stays unset.
            for (int j = 0; j < skuModels.size(); j++) {
                if (tvSkuName.getText().toString().trim().equals(skuModels.get(j).getSkuShortName())) {
                    salesModel.setSkuGUid(skuModels.get(j).getSkuGuid());
                }
            }
            applyChosenSku(tvSkuName, salesModel);
            salesModel.setSkuName(tvSkuName.getText().toString().trim());
            salesModel.setPrice(editPrice.getText().toString().trim());
            salesModel.setProducet_Code(editImei.getText().toString().trim());
            salesModel.setRemark(editRemark.getText().toString().trim());
            salesModels.add(salesModel);
        }
        salesModels.add(new SalesModel());
        adapter.update(salesModels);
    }

    @OnClick({R.id.btnAdd, R.id.toolbar_tv_commit}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                add();
                break;
            case R.id.toolbar_tv_commit:
                // The progress dialog is shown before either path runs. Each path dismisses it,
                // and commit also dismisses it when the input check fails.
                proDia = new ProgressDialog(this);
                proDia.setTitle("正在提交数据");
                proDia.setMessage(getString(R.string.pleasewait));
                proDia.onStart();
                proDia.setCanceledOnTouchOutside(false);
                proDia.show();
                if (salesModel == null) {
                    commit();
                } else {
                    updateSingle();
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    public List<SalesModel> getSkuModels() {

        // Builds one SalesModel per list row the same way add does, but without the blank row. The
        // result also replaces the salesModels field.
        salesModels = new ArrayList<>();
        for (int i = 0; i < listSales.getCount(); i++) {
            SalesModel salesModel = new SalesModel();
            View view = ViewHolderUtil.row(listSales, i);
            TextView tvSkuName = ViewHolderUtil.find(view, R.id.tvSkuName);
            EditText editPrice = ViewHolderUtil.find(view, R.id.editPrice);
            EditText editImei = ViewHolderUtil.find(view, R.id.editImei);
            EditText editRemark = ViewHolderUtil.find(view, R.id.editRemark);
            for (int j = 0; j < skuModels.size(); j++) {
                if (tvSkuName.getText().toString().trim().equals(skuModels.get(j).getSkuShortName())) {
                    salesModel.setSkuGUid(skuModels.get(j).getSkuGuid());
                }
            }
            applyChosenSku(tvSkuName, salesModel);
            salesModel.setSkuName(tvSkuName.getText().toString().trim());
            salesModel.setPrice(editPrice.getText().toString().trim());
            salesModel.setProducet_Code(editImei.getText().toString().trim());
            salesModel.setRemark(editRemark.getText().toString().trim());
            salesModels.add(salesModel);
        }
        return salesModels;
    }

    /**
     * Checks the rows in order and stops at the first failure with a toast. For each row it checks
     * SKU, then price, unique code and remark. For example, a row with a SKU and a price but an
     * empty code reports only the code.
     */
    private boolean checkInput() {
        for (int i = 0; i < listSales.getCount(); i++) {
            View view = ViewHolderUtil.row(listSales, i);
            TextView tvSkuName = ViewHolderUtil.find(view, R.id.tvSkuName);
            EditText editPrice = ViewHolderUtil.find(view, R.id.editPrice);
            EditText editImei = ViewHolderUtil.find(view, R.id.editImei);
            EditText editRemark = ViewHolderUtil.find(view, R.id.editRemark);
            // A name that still equals 请选择 means no SKU was chosen for that row.
            if (tvSkuName.getText().toString().trim().equals("请选择")) {
                Util.toastMsg("请选择正确的SKU");
                return false;
            }
            if (TextUtils.isEmpty(editPrice.getText().toString().trim())) {
                Util.toastMsg("请输入价格");
                return false;
            }
            if (TextUtils.isEmpty(editImei.getText().toString().trim())) {
                Util.toastMsg("请输入唯一码");
                return false;
            }
            if (TextUtils.isEmpty(editRemark.getText().toString().trim())) {
                Util.toastMsg("请填写备注信息");
                return false;
            }
        }
        return true;
    }

    /**
     * 修改单品销量
     */
    public void updateSingle() {
        // In edit mode the list holds only the edited record, so row 0 carries the new values. The
        // id comes from the original salesModel.
        List<SalesModel> list = getSkuModels();
        SalesModel s = list.get(0);
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.updateSingleSaleVolume(salesModel.getId(), s.getSkuGUid(), s.getPrice(), s.getProducet_Code(), s.getRemark(), new Callback<CommonModel>() {
            @Override public void success(CommonModel commonModel, Response response) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                // Only status 200 closes the screen. Any other status shows the server message and
                // keeps the entered values.
                if (200 == commonModel.getStatus()) {
                    finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * 提交单品销量
     */
    public void commit() {

        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        // The rows are serialised before checkInput runs, but the JSON is sent only if every row
        // passes.
        String json = JsonUtil.objetcToJson(getSkuModels());
        Log.e(TAG, "commit: json=" + json);
        // The user id comes from shared preferences and the store id from the intent.
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        if (checkInput()) {
            service.addSingleSaleVolume(userId, storeId, json, new Callback<CommonModel>() {
                @Override
                public void success(CommonModel commonModel, Response response) {
                    if (proDia != null) {
                        proDia.dismiss();
                    }
                    if (200 == commonModel.getStatus()) {
                        finish();
                    } else {
                        Util.toastMsg(commonModel.getMsg());
                    }
                }

                @Override public void failure(RetrofitError error) {
                    if (proDia != null) {
                        proDia.dismiss();
                    }
                    ZillaApi.dealNetError(error);
                }
            });
        } else {
            // When the checks fail nothing is sent. Only the progress dialog is closed, leaving
            // the toast from checkInput.
            if (proDia != null) {
                proDia.dismiss();
            }
        }
    }

    /**
     * 获取SKU 列表
     */
    private void getSingleSkuData() {
        Log.e(TAG, "getSingleSkuData: storeId="+storeId );
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.querySingleSkuList(storeId, new Callback<CommonModel<List<SkuModel>>>() {
            @Override public void success(CommonModel<List<SkuModel>> skuModelCommonModel, Response response) {
                if (200 == skuModelCommonModel.getStatus()) {
                    Log.e(TAG, "success: skuModelCommonModel="+new Gson().toJson(skuModelCommonModel));
                    // skuModels and skuList are replaced together, so their indices stay aligned
                    // for the dialog callback.
                    skuModels = skuModelCommonModel.getContent();
                    skuList.clear();
                    for (SkuModel skuModel : skuModels) {
                        skuList.add(skuModel.getSkuShortName());
                    }
                } else {
                    // On a non-200 status the previous lists are kept.
                    Util.toastMsg(skuModelCommonModel.getMsg());
                }

            }

            // On failure the SKU lists stay as they were, which is empty if they were never
            // loaded.
            @Override public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Otto calls this for events of type View posted on the bus. The view is taken to be a row's
     * SKU TextView and is remembered for the dialog's answer.
     */
    @Subscribe public void skuOnClick(View v) {
        tvSkuName = (TextView) v;
        skuDialog.showDialog(skuList);
    }

    @Override protected void onDestroy() {
        // Unregistering pairs with the register call in initViews, so the bus stops delivering
        // events to a destroyed activity.
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The name is written, also into the row's model, and the chosen SKU is kept on the TextView.
     * Its GUID is used when the rows are read at submit.
     */
    @Override public void dialogOnClickListener(int positon, String string) {
        tvSkuName.setText(string);
        // getPositionForView finds the row that holds the tapped view, so the name goes into that
        // row's model.
        adapter.getItem(listSales.getPositionForView(tvSkuName)).setSkuName(string);
        // positon indexes skuModels, which matches the order of skuList as built in
        // getSingleSkuData.
        tvSkuName.setTag(R.id.tvSkuName, skuModels.get(positon));
    }

    /**
     * Overrides the name-matched GUID only while the row's text still equals the tagged SKU's
     * short name. For example, a tag with short name A on a row reading A supplies that SKU's
     * GUID, even if another SKU also has the short name A.
     */
    private void applyChosenSku(TextView tvSkuName, SalesModel salesModel) {
        Object tag = tvSkuName.getTag(R.id.tvSkuName);
        if (tag instanceof SkuModel
                && tvSkuName.getText().toString().trim().equals(((SkuModel) tag).getSkuShortName())) {
            salesModel.setSkuGUid(((SkuModel) tag).getSkuGuid());
        }
    }
}
