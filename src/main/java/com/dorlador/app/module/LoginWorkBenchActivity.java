/*
 * Runs the work-bench login screen, which asks for runtime permissions and prefills the account
 * and password from UserConfig. A valid button tap, or a launch carrying a phone extra, posts the
 * credentials to /Authorize/SignIn. The account and password fields are shared state: checkData,
 * fromiShangGang and initDatas write them, and loginAccount reads them. A 200 reply stores the
 * returned user data in UserConfig and replaces this screen with the change-mobile screen or the
 * work-bench tabs; other statuses and network errors only show toasts.
 */
package com.dorlador.app.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.Util.VersionUtil;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.PositionModel;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.workbench.UserConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;

import okhttp3.Call;

import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_work_bench_login)
public class LoginWorkBenchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginWorkBenchActivity.class.getSimpleName();
    private Context context;
    private ProgressDialog proDia;
    private String versionName = "";
    private VersionUtil util;
    private String account = "";
    private String password = "";
    private UserConfig userConfig;

    @InjectView(R.id.tv_app_version)
    TextView tvAppVersion;
    @InjectView(R.id.edit_work_login_account)
    EditText editAccount;
    @InjectView(R.id.edit_work_login_password)
    EditText editPassword;
    @InjectView(R.id.btn_work_bench_login)
    Button btnLogin;


    /**
     * These are all requested together in one call, with request code 1, whenever the camera check
     * below fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.READ_LOGS",
            "android.permission.WRITE_SETTINGS",
            "com.android.launcher.permission.READ_SETTINGS",
            "android.permission.CAMERA",
    };

    /**
     * 开启权限管理
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the camera grant decides whether to ask. If camera is already granted nothing is
        // requested, whatever the other entries' state; otherwise the whole list is requested.
        try {
            int writePermission = ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA");

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        1
                );
            }
        } catch (Exception e) {
            // Any failure is only printed, so screen setup goes on without the permissions.
            e.printStackTrace();
        }
    }


    @Override
    protected void initViews() {
        verifyStoragePermissions(this);
        context = this;
        util = new VersionUtil();
        util.initVersionUtil(LoginWorkBenchActivity.this, null, null);
        userConfig = new UserConfig(context);
        proDia = new ProgressDialog(context);
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        // Keeps a stray tap from hiding the dialog while a login runs; only onResponse or onError
        // dismiss it.
        proDia.setCanceledOnTouchOutside(false);
        // Clears the auto-open flag on every setup. This must come before fromiShangGang, which
        // sets it back to true when the launch carries a phone. Such a launch ends with true, and
        // any other ends with false.
        if (SharedPreferenceService.getInstance().get("isAutoOpen", true)) {
            SharedPreferenceService.getInstance().put("isAutoOpen", false);
        }

        MyUtils.saveUserAgent(this);

        // May call loginAccount at once, before the login button has a listener, so it relies on
        // userConfig and proDia being created above.
        fromiShangGang();

        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> startActivity(new Intent(context, ForgetPasswordActivity.class)));
    }

    @Override
    protected void initDatas() {
        // Prefills both inputs from the saved config and puts the cursor after the account text;
        // for example, a saved account of 8 characters gives selection 8.
        tvAppVersion.setText(MyUtils.getVersionName(context));
        account = userConfig.getAccount();
        editAccount.setText(account);
        password = userConfig.getPassword();
        editPassword.setText(password);
        editAccount.setSelection(account.length());
    }

    /**
     * Acts only when the extras hold all three keys code, phone and brandId; with no extras or a
     * missing key it does nothing. code is saved under "code" and brandId under "isgId", each only
     * when non-null. A non-empty phone becomes the account with a fixed password and starts a
     * login without reading the inputs.
     */
    public void fromiShangGang() {
        Bundle bundle = getIntent().getExtras();
        Log.e(TAG, "fromiShangGang: bundle=" + bundle);
        if (bundle != null) {
            if (bundle.containsKey("code") && bundle.containsKey("phone") && bundle.containsKey("brandId")) {
                String code = bundle.getString("code");
                String phone = bundle.getString("phone");
                String brandId = bundle.getString("brandId");
                Log.e(TAG, "fromiShangGang: bundle=" + bundle.toString());
                if (code != null) {
                    SharedPreferenceService.getInstance().put("code", code);
                }

                if (brandId != null) {
                    SharedPreferenceService.getInstance().put("isgId", brandId);
                }

                if (!TextUtils.isEmpty(phone)) {
                    account = phone;
                    password = "DEFAULT_PASSWORD_PLACEHOLDER";
                    SharedPreferenceService.getInstance().put("isAutoOpen", true);
                    Log.e(TAG, "fromiShangGang: isAutoOpen=" + SharedPreferenceService.getInstance().get("isAutoOpen", false));
                    loginAccount();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled, and it logs in only after checkData accepts the
        // inputs.
        switch (v.getId()) {
            case R.id.btn_work_bench_login:
                if (checkData()) {
                    loginAccount();
                }
                break;
        }
    }

    /**
     * Trims both inputs into the shared fields before checking, so the trimmed values are what
     * gets sent. For example, an account of "  " trims to empty, shows the account prompt and
     * opens the keyboard there. The account is checked first, so when both inputs are empty only
     * its prompt appears.
     */
    private boolean checkData() {
        account = editAccount.getText().toString().trim();
        password = editPassword.getText().toString().trim();
        if (account.isEmpty()) {
            Util.toastMsg("请输入账号");
            MyUtils.showKeyboard(editAccount);
            return false;
        } else if (password.isEmpty()) {
            Util.toastMsg("请输入密码");
            MyUtils.showKeyboard(editPassword);
            return false;
        } else return true;
    }

    private void loginAccount() {
        proDia.show();
        // The account is saved before the request, so it is kept even when login fails; the
        // password is saved only on a 200 reply.
        userConfig.setAccount(account);
        // Captures the password as sent, so a later change to the shared field before the reply
        // cannot alter what gets stored.
        final String sentPassword = password;
        OkHttpUtils.post().url(ZillaApplication.getBaseUrl() + "/Authorize/SignIn")
                .addParams("Account", account)
                .addParams("Password", password)
                .addParams("LoginFromType", "Android")
                .addParams("MobeilType", Build.MANUFACTURER + "_" + URLDecoder.decode(Build.MODEL))
                .addParams("IMEI", MyUtils.getSerialNumber())
                .addParams("APPVersion", MyUtils.getVersionName(context))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (proDia != null)
                            proDia.dismiss();
                        // The response carries the access token, so it is not logged
                        Log.e(TAG, "onResponse");
                        // The TypeToken keeps the generic type, so Gson builds a PositionModel
                        // inside CommonModel rather than a plain map.
                        CommonModel<PositionModel> userCommModel = new Gson().fromJson(response, new TypeToken<CommonModel<PositionModel>>() {
                        }.getType());

                        // status selects the outcome: 200 stores the user and leaves the screen,
                        // and 201 shows the server's message. 500 and 403 show fixed messages, and
                        // any other value shows nothing.
                        int status = userCommModel.getStatus();
                        if (200 == status) {
                            PositionModel positionModel = userCommModel.getContent();
                            String accessToken = positionModel.getAccessToken();

                            userConfig.setID(positionModel.getCurrentUserId());
                            userConfig.setUniqueId(positionModel.getUniqueId());
                            userConfig.setToken(accessToken);
                            userConfig.setUserName(positionModel.getUserName());
                            userConfig.setUserPhone(positionModel.getUserMobile());
                            userConfig.setPassword(sentPassword);
                            CrashReport.setUserId(account);
                            // Both branches call finish, so the login screen closes once the next
                            // one starts.
                            if (userCommModel.getContent().isChangeMobile()) {
                                Intent intent = new Intent(context, ChangeMobileActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(context, WorkBenchTabActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else if (201 == status) {
                            Util.toastMsg(userCommModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(R.string.background_error);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (proDia != null)
                            proDia.dismiss();
                        Log.e(TAG, "onError: e=" + e);
                        // Classifies the error only by its text. A failed connection gets a
                        // network-settings message, and text containing 500 gets a try-later
                        // message. Anything else gets no toast.
                        if (e.toString().contains("Failed to connect to")) {
                            Util.toastMsg("服务器连接失败，请检查网络设置");
                        } else if (e.toString().contains("500")) {
                            Util.toastMsg("服务器连接失败，请稍后再试");
                        }
                        e.printStackTrace();
                    }
                });
    }

    private Activity getActivity() {
        return this;
    }
}
