/*
 * Lets a signed-in user change their password. initViews sets the toolbar text and limits all
 * three password fields to the characters of one string resource. initDatas wires the commit
 * button: it trims the inputs, checks that the two new entries match, shows a progress dialog and
 * posts the old and new passwords with an access-token header. The JSON reply's status picks the
 * outcome: 200 or 403 sends the user to the login screen, while 500 and 201 show a message. The
 * dialog sits in a field created on click and dismissed by whichever callback fires.
 */
package com.dorlador.app.module.workbench;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 修改密码Activity
 */

@InjectLayout(R.layout.activity_work_bench_modify_password)
public class WorkBenchModifyPasswordActivity extends BaseActivity {
    private static final String TAG = WorkBenchModifyPasswordActivity.class.getSimpleName();
    /**
     * Set in initViews and read by modifyPassword to build UserConfig, so initViews must have run
     * before any commit click.
     */
    private Context context;
    /**
     * Replaced by a new dialog on every accepted click; both network callbacks dismiss whichever
     * one is current.
     */
    private ProgressDialog progressDialog1;

    /**
     * Trimmed inputs from the most recent commit click, overwritten on each click.
     */
    private String passwordOld;
    private String passwordNew;
    private String passwordNewAgain;

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.edit_password_old)
    EditText editPasswordOld;
    @InjectView(R.id.edit_password_new)
    EditText editPasswordNew;
    @InjectView(R.id.edit_password_new_again)
    EditText editPasswordNewAgain;


    @Override
    protected void initViews() {
        context = this;

        tvTitle.setText("修改密码");

        tvCommit.setText("修改");

        // getAcceptedChars returns the characters of the string resource, so keys outside that set
        // are dropped. getInputType reports the password variation so the field masks its text.
        editPasswordOld.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });

        // Applies the same character restriction as the old-password field.
        editPasswordNew.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });

        // Applies the same character restriction to the confirmation field.
        editPasswordNewAgain.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });

    }

    /**
     * Read by the key listeners each time getAcceptedChars is called.
     */
    public String getStringData(int id) {
        return getResources().getString(id);
    }


    @Override
    protected void initDatas() {

        /**
         * 修改密码
         */
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed before comparing and sending, so " abc "
                // is sent as "abc".
                passwordOld = editPasswordOld.getText().toString().trim();
                passwordNew = editPasswordNew.getText().toString().trim();
                passwordNewAgain = editPasswordNewAgain.getText().toString().trim();
                // Only the two new entries are compared. The old password and empty values are not
                // checked here, so two empty new fields pass and the request is sent.
                if (passwordNew.equals(passwordNewAgain)) {
                    //实例化进度条
                    progressDialog1 = new ProgressDialog(WorkBenchModifyPasswordActivity.this);
                    progressDialog1.setTitle("正在提交数据");
                    progressDialog1.setMessage("请耐心等待......");
                    progressDialog1.setCanceledOnTouchOutside(false);
                    progressDialog1.onStart();
                    progressDialog1.show();
                    // The dialog stays up until onError or onResponse dismisses it.
                    modifyPassword(passwordOld, passwordNew);
                } else {
                    Util.toastMsg("两次密码输入不一致!");
                }

            }
        });
    }


    /**
     * 修改密码
     */
    private void modifyPassword(String OldPassword, String NewPassword) {
        // Posts form fields OldPassword and NewPassword to the base URL plus the reset path. The
        // AccessToken header is read from UserConfig built on the stored context.
        OkHttpUtils.post().url(ZillaApplication.getBaseUrl() + "/Personal/ResetPassword")
                .addHeader("AccessToken", new UserConfig(context).getToken())
                .addParams("OldPassword", OldPassword)
                .addParams("NewPassword", NewPassword)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (progressDialog1 != null) {
                    progressDialog1.dismiss();
                }
                Log.e(TAG, "onError: e=" + e.toString());
                Util.toastMsg("修改密码失败，请检查网络！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (progressDialog1 != null) {
                    progressDialog1.dismiss();
                }
                // The reply is parsed with Gson into CommonModel, and its status alone chooses the
                // branch below.
                CommonModel commModel = new Gson().fromJson(response, CommonModel.class);
                int status = commModel.getStatus();
                // On success, every activity tracked by AppManager is closed so the user must log
                // in again with the new password. A failure while closing is only logged, and the
                // login screen still opens.
                if (200 == status) {
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Util.toastMsg("密码修改成功，请重新登录！");
                    Intent intent = new Intent(WorkBenchModifyPasswordActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (403 == status) {
                    WorkBenchModifyPasswordActivity.this.finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(WorkBenchModifyPasswordActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(commModel.getMsg());
                }
            }
        });
    }
}
