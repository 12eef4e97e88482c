/*
 * Shows the workbench "mine" page: the user's name and account come from UserConfig, the
 * commission total comes from a server request, and taps open the commission, brand, password and
 * about screens or start logout. initViews stores the host activity in context, and initDatas,
 * onResume and onPause all read it, so initViews has to run first. getTotalCommission writes the
 * fetched total into totalCommission and into txtMyCommission. onClick later forwards that total
 * to MyCommissionActivity.
 */
package com.dorlador.app.module.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorlador.app.R;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.AboutActivity;
import com.dorlador.app.module.sales.MyCommissionActivity;
import com.dorlador.app.module.workbench.UserConfig;
import com.dorlador.app.module.workbench.WorkBenchBrandActivity;
import com.dorlador.app.module.workbench.WorkBenchModifyPasswordActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 首页 工作台 我的
 */
@InjectLayout(R.layout.fragment_tab_work_bench_mine_new)
public class WorkBenchMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until initViews runs; the UserConfig lookups and both StatService calls depend on it.
     */
    private Context context;
    private static final String TAG = WorkBenchMineFragment.class.getSimpleName();
    private UserConfig userConfig;
    /**
     * Stays null until a response with Status 200 arrives, so a tap before then passes a null
     * extra to MyCommissionActivity.
     */
    private String totalCommission;

    // Views are bound by WorkBenchMineFragment$$ViewInjector
    TextView tvUserName;
    TextView tvUserAccount;
    RelativeLayout layoutCommission;
    TextView txtMyCommission;
    TextView txtMyCommissionDetails;
    LinearLayout linearMyBrand;
    LinearLayout linearModifyPwd;
    LinearLayout linearAbout;
    Button btnLogout;

    @Override
    protected void initViews() {
        // The host activity serves as the Context for UserConfig and for the page statistics
        // calls.
        this.context = getActivity();
        userConfig = new UserConfig(context);

        tvUserAccount.setText(userConfig.getAccount());
        tvUserName.setText(userConfig.getUserName());

        // The whole commission row and its details text share one click path in onClick.
        layoutCommission.setOnClickListener(this);
        txtMyCommissionDetails.setOnClickListener(this);
        linearMyBrand.setOnClickListener(this);
        linearModifyPwd.setOnClickListener(this);
        linearAbout.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        getTotalCommission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG name, so each visible period is
        // reported as one page view.
        StatService.onPageStart(context, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to one branch that sends the latest fetched total as the
            // "totalCommission" extra.
            case R.id.relative_layout:
            case R.id.txt_my_commission_details:
                Intent intent = new Intent(getActivity(), MyCommissionActivity.class);
                intent.putExtra("totalCommission", totalCommission);
                startActivity(intent);
                break;
            case R.id.linear_my_brand:
                Intent intentBrand = new Intent(getActivity(), WorkBenchBrandActivity.class);
                startActivity(intentBrand);
                break;
            case R.id.linear_modify_pwd:
                Intent intentModify = new Intent(getActivity(), WorkBenchModifyPasswordActivity.class);
                startActivity(intentModify);
                break;
            case R.id.linear_about:
                Intent intentAbout = new Intent(getActivity(), AboutActivity.class);
                startActivity(intentAbout);
                break;
            // Logout first asks for confirmation in showTips instead of acting at once.
            case R.id.btn_work_bench_logout:
                showTips();
                break;
        }
    }

    /**
     * 退出登录提示框
     */
    private void showTips() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("温馨提醒")
                .setMessage("您确定退出程序？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An exception while closing the tracked activities is only printed, so
                        // the login screen below still starts.
                        try {
                            AppManager.getAppManager().finishAllActivity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Left empty, because choosing cancel only needs the dialog's own dismissal.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();         //创建AlertDialog对象
        alertDialog.show();          //显示对话框
    }

    /**
     * 获取佣金总金额
     */
    private void getTotalCommission() {
        // A fresh local UserConfig shadows the field and supplies the unique id and access token
        // for the request.
        final UserConfig userConfig = new UserConfig(context);

        // Sends a GET to the base URL plus the sync-detail path, with UniqueId as a query
        // parameter and AccessToken as a header.
        OkHttpUtils.get().url(ZillaApplication.getBaseUrl() + "/WiseSync/GetWiseSyncDetail")
                .addParams("UniqueId", userConfig.getUniqueId())
                .addHeader("AccessToken", userConfig.getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only connection failures produce a toast; every other error is just
                        // printed.
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: response=" + response);

                        // Unparsable bodies leave object null, and the method returns without
                        // changing the UI.
                        org.json.JSONObject object = null;
                        try {
                            object = new org.json.JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object == null) {
                            return;
                        }

                        // optInt yields 0 when Status is missing, and 0 matches no branch, so
                        // nothing happens. For example, {"Status":201,"Msg":"x"} only shows the
                        // toast "x", while Status 200 stores TotalAmount and displays it.
                        int status = object.optInt("Status");
                        if (200 == status) {
                            // optString gives an empty string when TotalAmount is absent, so the
                            // label is then cleared instead of keeping its old text.
                            totalCommission = object.optString("TotalAmount");
                            Log.e(TAG, "onResponse: totalCommission=" + totalCommission);
                            txtMyCommission.setText(totalCommission);
                        } else if (201 == status) {
                            Util.toastMsg(object.optString("Msg"));
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }

                    }

                });
    }

}
