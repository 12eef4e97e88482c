/*
 * Lets the user tick which SKUs of a brand are checked for a store and sends those ticks to the
 * server. The brand and store ids come from intent extras. initViews wires the adapter, the search
 * box and the select-all checkbox, initDatas loads the first list, and each edit of the search box
 * reloads it through getRetailSku. The tick state lives in the RetailSelectSkuDetailModel rows
 * held by the adapter; item clicks, the select-all row and each fresh load keep the select-all box
 * in step with it. The commit button serializes the current rows for updateRetailSku, which on
 * success finishes with RESULT_OK.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.RetailSelectSkuAdapter;
import com.dorlador.app.module.salesac.model.RetailSelectSkuCommitModel;
import com.dorlador.app.module.salesac.model.RetailSelectSkuDetailModel;
import com.dorlador.app.module.salesac.model.RetailSelectSkuModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_retail_select_sku)
public class RetailSelectSkuActivity extends BaseActivity {

    private static final String TAG = RetailSelectSkuActivity.class.getSimpleName();

    /**
     * RetailSelectSkuActivity$$ViewInjector assigns these fields directly from the same package,
     * so they must not become private.
     */
    TextView tvTitle;
    TextView tvCommit;
    EditText searchContent;
    ImageView clearBtn;
    RelativeLayout re_search;
    RelativeLayout re_search_bottom;
    LinearLayout layoutChooseAll;
    CheckBox checkBoxAll;
    TextView txtBrandName;
    RecyclerView recyclerView;

    private RetailSelectSkuAdapter adapter;
    private String brandName = "";
    private String brandId = "";
    private String storeId = "";
    /**
     * Holds the trimmed search text sent with the latest query; getRetailSku overwrites it on
     * every call.
     */
    private String skuName = "";
    /**
     * Sequence number of the latest SKU query. Only the reply to that query updates the list.
     */
    private int skuRequestSeq = 0;
    private Context context;
    /**
     * True only while the select-all row toggles the checkbox. The checkbox listener clears every
     * row on uncheck only when this is set, so an uncheck caused by unticking a single item leaves
     * the other items ticked.
     */
    private boolean isAllTextViewClick = false;


    @LifeCircleInject
    LoadingDialog loadingDialog;


    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("编辑SKU");
        // getStringExtra returns null for an absent extra, so these fields can be null and are
        // then passed to the service as null.
        brandName = getIntent().getStringExtra("brandName");
        brandId = getIntent().getStringExtra("brandId");
        storeId = getIntent().getStringExtra("storeId");

        //RecyclerView绑定 Adapter
        adapter = new RetailSelectSkuAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));

        //品牌sku EditText 输入监听
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear button while the box is empty and shows it otherwise. Every edit
                // then starts a new query, and the sequence check in getRetailSku keeps only the
                // newest reply, so fast typing cannot leave an older result on screen.
                if (editable.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                getRetailSku();
            }
        });
        // Checking always ticks every row, while unchecking clears rows only under
        // isAllTextViewClick. Example: with rows A, B and C ticked, tapping B unticks it, the item
        // handler clears the flag and unchecks the box, and A and C stay ticked.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    adapter.setAllCheckOrUnCheck(true);
                } else {
                    if (isAllTextViewClick) {
                        adapter.setAllCheckOrUnCheck(false);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row model is toggled in place, so the adapter's own data carries the
                // selection that the commit step reads later.
                RetailSelectSkuDetailModel skuDetailModel = (RetailSelectSkuDetailModel) adapter.getData().get(position);
                Log.e(TAG, "onItemClick: position=" + position);
                Log.e(TAG, "onItemClick: skuDetailModel.getSkuName()==" + skuDetailModel.getSkuName());
                Log.e(TAG, "onItemClick: skuDetailModel.isIsChecked()=" + skuDetailModel.isIsChecked());
                skuDetailModel.setIsChecked(!skuDetailModel.isIsChecked());
                adapter.notifyItemChanged(position);
                // After a tick the box is checked only when isAllSelect finds no unticked row.
                // Example: with two of three rows ticked, ticking the third checks the box, and
                // the listener's select-all then changes nothing.
                if (skuDetailModel.isIsChecked()) {
                    boolean selectAll = isAllSelect();
                    if (selectAll) {
                        checkBoxAll.setChecked(true);
                    }
                } else {
                    isAllTextViewClick = false;
                    checkBoxAll.setChecked(false);
                }


            }
        });
    }

    @Override
    protected void initDatas() {
        getRetailSku();
    }

    /**
     * Called by the view injector for its five click-bound views, which are told apart by id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearBtn:
                InputMethodManager managerHide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                managerHide.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Clearing the text also fires the watcher's query when the text changes, and the
                // explicit getRetailSku below bumps the sequence again, so only its reply fills
                // the list. The list is emptied first, so the old rows are gone while the new list
                // loads.
                searchContent.setText("");
                adapter.setNewData(new ArrayList<>());
                loadingDialog.show();
                getRetailSku();
                break;
            case R.id.re_search:
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_retail_select_sku:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            //全选
            case R.id.layout_sku_choose_all:
                // The flag is set only around setChecked because CompoundButton calls its change
                // listener synchronously. The listener therefore sees it true and clears all rows
                // on uncheck, while later unchecks caused by item clicks see it false.
                isAllTextViewClick = true;
                checkBoxAll.setChecked(!checkBoxAll.isChecked());
                isAllTextViewClick = false;
                Log.e(TAG, "onClick: checkBoxAll.isChecked()=" + checkBoxAll.isChecked());
                break;
            case R.id.toolbar_tv_commit:
                loadingDialog.show();
                // The button stays disabled until either callback of updateRetailSku re-enables
                // it, so a second tap cannot start a parallel submission.
                tvCommit.setEnabled(false);
                List<RetailSelectSkuCommitModel> commitModels = new ArrayList<>();
                // Every row now in the adapter is sent, ticked or not, as a skuId and isChecked
                // pair. Because the list follows the search text, only the SKUs that match the
                // current search are included.
                for (RetailSelectSkuDetailModel detailModel : adapter.getData()) {
                    RetailSelectSkuCommitModel commitModel = new RetailSelectSkuCommitModel();
                    commitModel.setSkuId(detailModel.getSkuId());
                    commitModel.setIsChecked(detailModel.isIsChecked());
                    commitModels.add(commitModel);
                }
                String skuDataString = new Gson().toJson(commitModels);
                Log.e(TAG, "onClick: skuDataString=" + skuDataString);
                updateRetailSku(skuDataString);
                break;
            default:
                break;
        }
    }

    /**
     * 获取零售 Sku
     */
    private void getRetailSku() {
        skuName = searchContent.getText().toString().trim();
        // Each call captures a new sequence number, and a success reply whose number is no longer
        // current returns before it touches the dialog or the list. Example: queries 1 and 2
        // start, and reply 1 arrives after query 2 was issued; 1 != 2, so it is dropped and only
        // reply 2 is shown.
        final int requestSeq = ++skuRequestSeq;
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getRetailAllSkuByBrandId(brandId, storeId,skuName, new retrofit.Callback<CommonModel<RetailSelectSkuModel>>() {
            @Override
            public void success(CommonModel<RetailSelectSkuModel> skuModelCommonModel, Response response) {
                if (requestSeq != skuRequestSeq) {
                    return;
                }
                Log.e(TAG, "success: new Gson().toJson()=" + new Gson().toJson(skuModelCommonModel));
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                // Status 200 fills in the brand name and rows and syncs the select-all box. 403
                // finishes this screen and starts LoginWorkBenchActivity, 201 and 500 show the
                // server's message, and any other status does nothing beyond closing the dialog.
                int status = skuModelCommonModel.getStatus();
                if (200 == status) {
                    txtBrandName.setText(skuModelCommonModel.getContent().getSubBrandName());
                    List<RetailSelectSkuDetailModel> detailModels = skuModelCommonModel.getContent().getSkuList();
                    // An empty or null list still reaches setNewData after the toast, so the
                    // previous rows are replaced.
                    if (detailModels == null || detailModels.size() == 0) {
                        Util.toastMsg("暂无数据");
                    }

                    adapter.setNewData(detailModels);
                    // isAllSelect returns true for an empty list, so an empty result leaves the
                    // box checked. When it returns false, the listener does nothing because
                    // isAllTextViewClick is false, and the rows keep the ticks the server sent.
                    checkBoxAll.setChecked(isAllSelect());
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(skuModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(skuModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null && !isFinishing()) {

                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 提交零售品牌sku
     *
     * @param commitData 提交的数据
     */
    private void updateRetailSku(String commitData) {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The user id is read from shared preferences under PromoterUserId and is an empty string
        // when nothing is stored.
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        Log.e(TAG, "updateRetailSku: storeId=" + storeId);
        Log.e(TAG, "updateRetailSku: userId=" + userId);
        service.updateRetailSkuData(storeId,userId,  commitData, new retrofit.Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                Log.e(TAG, "success: new Gson().toJson()=" + new Gson().toJson(commonModel));
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                // The button is re-enabled before the status is checked, so after any reply, even
                // one with a failing status, the user can submit again.
                tvCommit.setEnabled(true);
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg("数据提交成功");
                    // RESULT_OK tells the calling screen that the selection was saved before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                tvCommit.setEnabled(true);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 判定适配器中的数据是否全部被选中
     */
    private boolean isAllSelect() {
        // Returns false at the first unticked row; an empty adapter has no such row, so the result
        // is then true.
        for (RetailSelectSkuDetailModel userModel : adapter.getData()) {
            if (!userModel.isIsChecked()) {
                return false;
            }
        }
        return true;
    }
}
