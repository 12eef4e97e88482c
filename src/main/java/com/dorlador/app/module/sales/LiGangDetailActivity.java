/*
 * Lets the user record a leave. initDatas loads the reason list from the server and adds one radio
 * button per reason to rgReason. Choosing a button whose text contains "其他" reveals the free-text
 * area. The toolbar commit checks the choice, maps the chosen text back to its reason key by
 * matching value strings, and posts it with the stored StoreId and the typed text. On status 200
 * it finishes, which returns to the list screen.
 */
package com.dorlador.app.module.sales;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.LeaveReasonModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * @描述: 离岗添加页面
 */
@InjectLayout(R.layout.activity_li_gang_detail)
public class LiGangDetailActivity extends BaseActivity {
    private static final String TAG = LiGangDetailActivity.class.getSimpleName();
    TextView tvTitle;

    RadioGroup rgReason;//勾选原因

    EditText editReason;//原因-其他-输入框

    LinearLayout llOther;//包含输入框及文字修饰

    /**
     * Server reasons in display order; commit uses this list to turn button text back into a key.
     */
    private List<LeaveReasonModel> leaveReasonModels;

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv_commit:
                commit();
                break;
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText("离岗原因");
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: if the checked button is at index 2 and reads "其他", indices 0 and 1 set
                // the area GONE, then index 2 sets it VISIBLE and the loop breaks. If nothing
                // matches, the last child leaves it GONE.
                for (int i = 0; i < group.getChildCount(); i++) {//被监听的单选按钮组下的每一个单选项
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.getText().toString().trim().contains("其他") && rb.isChecked()) {
                        llOther.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        llOther.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        getReason();
    }

    /**
     * Buttons carry only the reason's value text; the matching key is recovered in commit by
     * comparing text.
     */
    public void setReason() {
        for (int i = 0; i < leaveReasonModels.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(leaveReasonModels.get(i).getValue());
            rgReason.addView(rb);
        }
    }


    /**
     * On status 200 the list is stored and buttons are built. Otherwise the message is toasted and
     * the group stays empty, so commit stops at "请选择原因".
     */
    public void getReason() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.getLeavePostReason(new Callback<CommonModel<List<LeaveReasonModel>>>() {
            @Override
            public void success(CommonModel<List<LeaveReasonModel>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    leaveReasonModels = listCommonModel.getContent();
                    setReason();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    public void commit() {
        String selectStr = null;//选中的字符串
        String selectCode = null;//上传的code值
        for (int i = 0; i < rgReason.getChildCount(); i++) {//被监听的单选按钮组下的每一个单选项
            RadioButton rb = (RadioButton) rgReason.getChildAt(i);
            if (rb.isChecked()) {
                selectStr = rb.getText().toString().trim();
                break;
            }
        }
        // With no button checked, selectStr stays null, which is caught here.
        if (TextUtils.isEmpty(selectStr)) {
            Util.toastMsg("请选择原因");
            return;
        }
        // Typed text is required only for the "其他" option, but it is always sent as the third
        // argument, empty or not.
        if (selectStr.contains("其他") && TextUtils.isEmpty(editReason.getText().toString().trim())) {
            Util.toastMsg("请填写其他原因");
            return;
        }
        // The first reason whose value equals the chosen text exactly supplies the key; with no
        // match, selectCode stays null.
        for (LeaveReasonModel leaveReasonModel : leaveReasonModels) {
            if (selectStr.equals(leaveReasonModel.getValue())) {
                selectCode = leaveReasonModel.getKey();
                break;
            }
        }
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        Log.e(TAG, "commit: selectCode=" + selectCode);
        service.leavePost(storeId, selectCode, editReason.getText().toString().trim(),
                new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        Log.e(TAG, "success: commonModel=" + new Gson().toJson(commonModel));
                        if (200 == commonModel.getStatus()) {
                            // Finishing returns to LiGangActivity, whose onResume fetches the list
                            // again and flips its button to return registration.
                            finish();
                        } else {
                            Util.toastMsg(commonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ZillaApi.dealNetError(error);
                    }
                });
    }
}
