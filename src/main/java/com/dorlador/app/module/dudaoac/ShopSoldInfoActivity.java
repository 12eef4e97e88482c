/*
 * Shows one store's sell-in staffing, first from a ShopSellModel passed in the intent and then
 * from getInfo, which stores the fuller ShopSellInfoModel in infoModel. The adapter's row actions
 * all depend on infoModel. Unbind and leave call StoreService with its storeSellId and share
 * ChangeCallback, while replace opens ShopSoldReplaceActivity for a result. A successful change or
 * replacement goes through changed(), which sets RESULT_OK and refetches the info. Post names for
 * the type picker load in initDatas and again whenever the picker finds the list empty.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.ShopSellUserAdapter;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoModel;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoUserModel;
import com.dorlador.app.module.dudaoac.model.ShopSellModel;
import com.dorlador.app.module.dudaoac.model.UserPostModel;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 卖进人员: the sell-in staffing of one store (planned and actual count, address) and the people
 * bound to it. A person can be unbound or marked as left (离职); one who left can be replaced
 * (ShopSoldReplaceActivity). After any change the screen reloads and reports RESULT_OK.
 */
@InjectLayout(R.layout.activity_shop_sold_info)
public class ShopSoldInfoActivity extends BaseActivity implements ShopSellUserAdapter.OnUnbindClickListener,
        ShopSellUserAdapter.OnReplaceClickListener, ShopSellUserAdapter.OnFireClickListener,
        ShopSellUserAdapter.OnTypeClickListener {
    /**
     * Matched in onActivityResult; only RESULT_OK from the replace screen triggers a reload.
     */
    private static final int REQUEST_REPLACE = 1001;

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_shop_name)
    TextView tvShopName;
    @InjectView(R.id.tv_shop_plan_count)
    TextView tvShopPlanCount;
    @InjectView(R.id.tv_shop_actual_count)
    TextView tvShopActualCount;
    @InjectView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @InjectView(R.id.list_shop_sold_user)
    ListView listView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private ShopSellModel shopSellModel;
    /**
     * Null until a successful getInfo returns content. All row actions return early while it is
     * null.
     */
    private ShopSellInfoModel infoModel;
    private ShopSellUserAdapter adapter;
    /**
     * Filled by getUserPostData and read by the post picker in onTypeClickListener.
     */
    private List<String> postNames = new ArrayList<>();

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("卖进人员");
        // When the extra is missing this is null. The header stays empty, and getInfo returns at
        // once, so infoModel never loads.
        shopSellModel = (ShopSellModel) getIntent().getSerializableExtra("shopSellModel");
        adapter = new ShopSellUserAdapter(this);
        adapter.setOnUnbindClickListener(this);
        adapter.setOnReplaceClickListener(this);
        adapter.setOnFireClickListener(this);
        adapter.setOnTypeClickListener(this);
        listView.setAdapter(adapter);
        if (shopSellModel != null) {
            tvShopName.setText(shopSellModel.getStoreName());
            tvShopAddress.setText(shopSellModel.getStoreAddress());
            // Fills the header from the passed model so it is not blank while getInfo is running.
            showCounts(shopSellModel.getShouldSellCount(), shopSellModel.getActuallySellCount());
        }
    }

    @Override
    protected void initDatas() {
        // The two requests run independently; only getInfo shows the loading dialog.
        getInfo();
        getUserPostData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent is not read; RESULT_OK alone triggers the reload.
        if (requestCode == REQUEST_REPLACE && resultCode == RESULT_OK) {
            changed();
        }
    }

    @Override
    public void onReplaceClickListener(ShopSellInfoUserModel userModel) {
        if (infoModel == null) {
            return;
        }
        Intent intent = new Intent(context, ShopSoldReplaceActivity.class);
        // The replace screen gets both the store's info and the row being replaced.
        intent.putExtra("shopSellInfoModel", infoModel);
        intent.putExtra("userModel", userModel);
        startActivityForResult(intent, REQUEST_REPLACE);
    }

    @Override
    public void onUnbindClickListener(ShopSellInfoUserModel userModel) {
        if (infoModel == null) {
            return;
        }
        // Dismissed by ChangeCallback on success or failure.
        loadingDialog.show();
        ZillaApi.NormalRestAdapter.create(StoreService.class).unbindSellUser(infoModel.getStoreSellId(),
                userModel.getUserGuid(), new ChangeCallback("解绑成功"));
    }

    @Override
    public void onFireClickListener(ShopSellInfoUserModel userModel) {
        if (infoModel == null) {
            return;
        }
        loadingDialog.show();
        ZillaApi.NormalRestAdapter.create(StoreService.class).fireSellUser(infoModel.getStoreSellId(),
                userModel.getUserGuid(), new ChangeCallback("离职成功"));
    }

    /** The post of a row being filled in is picked from the posts list. */
    @Override
    public void onTypeClickListener(final EditText button, final ShopSellInfoUserModel userModel) {
        // With no posts loaded, the list is fetched again and no picker opens; the user has to tap
        // again once it has arrived.
        if (postNames.isEmpty()) {
            Util.toastMsg("职位数据为空");
            getUserPostData();
            return;
        }
        ShowTypeDialog dialog = new ShowTypeDialog(this, "职位类型", false, 18);
        dialog.showDialog(postNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String str) {
                // Sets both the row's field and the model the adapter holds.
                button.setText(str);
                userModel.setPositionName(str);
            }
        });
    }

    private void changed() {
        // The result is set before the reload, so the caller sees RESULT_OK even if the reload
        // fails.
        setResult(RESULT_OK);
        getInfo();
    }

    private void showCounts(String should, String actual) {
        String sellCount = "应卖进人数:" + should + "人";
        String actuallyCount = "实卖进人数:" + actual + "人";
        Spannable planCount = new SpannableStringBuilder(sellCount);
        Spannable actualCount = new SpannableStringBuilder(actuallyCount);
        // Index 6 is just after the 6-character prefix "应卖进人数:", and length - 1 leaves out the
        // trailing "人". For should = "3", the text "应卖进人数:3人" has length 8, so the span covers
        // index 6 up to 7, only "3". The actual count line has the same layout.
        planCount.setSpan(new ForegroundColorSpan(Color.parseColor("#0E79FE")), 6, sellCount.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        actualCount.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2F3E")), 6, actuallyCount.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvShopPlanCount.setText(planCount);
        tvShopActualCount.setText(actualCount);
    }

    private void getInfo() {
        if (shopSellModel == null) {
            return;
        }
        loadingDialog.show();
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getShopSellInfo(shopSellModel.getStoreSellId(), new Callback<CommonModel<ShopSellInfoModel>>() {
            @Override
            public void success(CommonModel<ShopSellInfoModel> model, Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int status = model.getStatus();
                if (200 == status) {
                    infoModel = model.getContent();
                    // A null content sets infoModel back to null even after an earlier load. Row
                    // actions then stop working, and the header and rows keep their previous
                    // values.
                    if (infoModel == null) {
                        return;
                    }
                    tvShopName.setText(infoModel.getStoreName());
                    tvShopAddress.setText(infoModel.getStoreAddress());
                    showCounts(infoModel.getShouldSellCount(), infoModel.getActuallySellCount());
                    // A null user list is replaced with an empty one, which clears the rows.
                    adapter.update(infoModel.getUserList() == null
                            ? new ArrayList<ShopSellInfoUserModel>() : infoModel.getUserList());
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    startActivity(new Intent(context, LoginWorkBenchActivity.class));
                    finish();
                } else {
                    Util.toastMsg(model.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
            }
        });
    }

    private void getUserPostData() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getShopUserPostData(new Callback<CommonModel<List<UserPostModel>>>() {
            @Override
            public void success(CommonModel<List<UserPostModel>> model, Response response) {
                // A non-200 status or null content keeps the previous post names; otherwise the
                // list is replaced.
                if (200 == model.getStatus() && model.getContent() != null) {
                    postNames.clear();
                    for (UserPostModel postModel : model.getContent()) {
                        // Posts without an id are left out of the picker.
                        if (!TextUtils.isEmpty(postModel.getId())) {
                            postNames.add(postModel.getPositionName());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /** Unbind and leave: a toast, then reload on success; the server message otherwise. */
    private class ChangeCallback implements Callback<CommonModel> {
        private final String okText;

        ChangeCallback(String okText) {
            this.okText = okText;
        }

        @Override
        public void success(CommonModel model, Response response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Only 200 counts as success. Any other status, 403 included, just shows the server
            // message here.
            if (200 == model.getStatus()) {
                Util.toastMsg(okText);
                changed();
            } else {
                Util.toastMsg(model.getMsg());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ZillaApi.dealNetError(error);
        }
    }
}
