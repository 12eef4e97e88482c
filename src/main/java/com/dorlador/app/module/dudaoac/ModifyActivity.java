/*
 * Password change screen. The title bar's commit text reads the old, new and repeated password. If
 * the two new entries match, it shows a progress dialog and sends the old and new passwords to
 * LoginService.modify. All three fields share a key listener that accepts only the characters
 * listed in a string resource. On status 200 every activity is closed and the login screen opens,
 * because the user has to sign in again with the new password.
 */
package com.dorlador.app.module.dudaoac;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.service.LoginService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_modify)
public class ModifyActivity extends BaseActivity {

    private static final String TAG = ModifyActivity.class.getSimpleName();
    TextView tvTitle;
    TextView tvCommit;

    EditText oldpass;
    EditText newpass;
    EditText againpass;
    /**
     * Created on each commit click and dismissed by either callback of modifyPassword.
     */
    private ProgressDialog proDia_commit;
    private String oldpwd;
    private String newpwd;
    private String againpwd;

    @Override
    protected void initViews() {
        tvTitle.setText("修改密码");
        tvCommit.setText("修改");
        //限制可输入的字符
        newpass.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                // This is the input type reported to the keyboard: the password text variation.
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // The accepted set is read from resources on each call, through getStringData.
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        //限制可输入的字符
        againpass.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        //限制可输入的字符
        oldpass.setKeyListener(new DigitsKeyListener() {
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

    public String getStringData(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void initDatas() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so leading and trailing spaces are never part of
                // the password that is sent.
                oldpwd = oldpass.getText().toString().trim();
                newpwd = newpass.getText().toString().trim();
                againpwd = againpass.getText().toString().trim();
                Log.e("coming", "modify password");
                // Only the new and repeated entries are compared. Two empty entries count as
                // equal, and the old password is not checked before sending.
                if (newpwd.equals(againpwd)) {
                    //显示进度条
                    proDia_commit = new ProgressDialog(ModifyActivity.this);
                    proDia_commit.setTitle("正在提交数据");
                    proDia_commit.setMessage("请耐心等待......");
                    proDia_commit.setCanceledOnTouchOutside(false);
                    proDia_commit.onStart();
                    proDia_commit.show();
                    modifyPassword(oldpwd,newpwd);
                } else {
                    Util.toastMsg("两次密码输入不一致!");
                }

            }
        });

    }

    private void modifyPassword(String OldPassword,String NewPassword){
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        service.modify(OldPassword, NewPassword, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel model, Response response) {
                //关闭进度条
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                // Logs the whole response body as JSON through Gson.
                Log.e(TAG, "success: commonModel=" + new Gson().toJson(model));
                int status = model.getStatus();
                if (200 == status) {
                    // A failure while closing the other activities is only logged, so the app
                    // still goes on to the login screen.
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Util.toastMsg("密码修改成功，请重新登录！");
                    // Opens login first and then finishes this screen, so login replaces every
                    // closed activity.
                    Intent intent = new Intent(ModifyActivity.this, LoginWorkBenchActivity.class);
                    ModifyActivity.this.startActivity(intent);
                    ModifyActivity.this.finish();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(ModifyActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    // 201 shows the server's own message.
                    Util.toastMsg(model.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                // Failures show a fixed network message; the error is not passed to
                // ZillaApi.dealNetError.
                Util.toastMsg("修改密码失败，请检查网络！");
            }
        });
    }

}
