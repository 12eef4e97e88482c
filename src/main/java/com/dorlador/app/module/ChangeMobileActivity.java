/*
 * Lets a signed-in user replace their mobile number in two steps: request an SMS code for the new
 * number, then submit the number with the code. Both requests are form POSTs built with
 * OkHttpUtils against the application base URL and carry the UserConfig token in an AccessToken
 * header. Replies are parsed by Gson into CommonModel, and only status 200 counts as success. A
 * successful code request starts a 60-second MyCount that greys out btnCode and counts it down; a
 * successful change opens WorkBenchTabActivity and closes this screen.
 */
package com.dorlador.app.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlador.app.R;
import com.dorlador.app.Util.MatcherUtil;
import com.dorlador.app.ZillaApplication;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.workbench.UserConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_change_mobile)
public class ChangeMobileActivity extends BaseActivity {
    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();


    /**
     * Package-private rather than private, so the view injector in this package can assign these
     * fields; they are null before injection and again after reset.
     */
    TextView tvTitle;
    Button btnCode;
    Button btnCommit;
    EditText editPhone;
    EditText editCode;
    /**
     * Base context saved by initDatas and used as the Intent's source after a successful change;
     * it is null until initDatas has run.
     */
    private Context context;

    /**
     * Only one countdown is kept: a new successful code request cancels the old one before
     * starting another, so two timers never update btnCode at once.
     */
    private MyCount myCount;


    @Override
    protected void initViews() {
        tvTitle.setText("修改手机号");
    }

    /**
     * Wired to both buttons by the view injector; any other id falls through the switch and does
     * nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                sendCode();
                break;
            case R.id.btnCommit:
                commit();
                break;
        }
    }

    @Override
    protected void initDatas() {
        context = this.getBaseContext();

    }


    /**
     * Checks run in order (empty phone, empty code, then phone format), and each stops with its
     * own toast, so a malformed number is reported only once both boxes are filled.
     */
    public void commit() {
        if (isEmpty(editPhone)) {
            Util.toastMsg("请输入手机号");
            return;
        }
        if (isEmpty(editCode)) {
            Util.toastMsg("请输入验证码");
            return;
        }
        UserConfig userConfig = new UserConfig(this);

        if (MatcherUtil.isMobile(editPhone.getText().toString().trim())) {
            OkHttpUtils
                    .post().url(ZillaApplication.getBaseUrl() + "/Personal/ChangeMobile")
                    .addParams("mobile", editPhone.getText().toString().trim())
                    .addParams("IdentifyingCode", editCode.getText().toString().trim())
                    .addHeader("AccessToken", userConfig.getToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only connection failures recognised by this message text get a toast; every
                    // other error is only printed as a stack trace.
                    if (e.toString().contains("Failed to connect to")) {
                        Util.toastMsg("服务器连接失败，请检查网络设置");
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "getUserInfoOfBrand onResponse: response=" + response);
                    // The anonymous TypeToken subclass keeps the generic argument, letting Gson
                    // build a CommonModel<String> rather than a raw type.
                    CommonModel<String> userModelCommonModel = new Gson().fromJson(response, new TypeToken<CommonModel<String>>(){}.getType());
                    if (200 == userModelCommonModel.getStatus()) {
                        Util.toastMsg("修改成功");
                        Intent intentTwo = new Intent(context,WorkBenchTabActivity.class);
                        startActivity(intentTwo);
                        finish();
                    } else {
                        Util.toastMsg(userModelCommonModel.getMsg());
                    }

                }
            });
        } else {
            Util.toastMsg("请输入正确的手机号");
        }
    }


    /**
     * Unlike commit, this has no separate empty check; the trimmed phone text goes straight to the
     * format test.
     */
    public void sendCode() {
        UserConfig userConfig = new UserConfig(this);

        if (MatcherUtil.isMobile(editPhone.getText().toString().trim())) {

            OkHttpUtils
                    .post().url(ZillaApplication.getBaseUrl() + "/Personal/SendMobileMsg")
                    .addParams("mobile", editPhone.getText().toString().trim())
                    .addHeader("AccessToken", userConfig.getToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (e.toString().contains("Failed to connect to")) {
                        Util.toastMsg("服务器连接失败，请检查网络设置");
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "getUserInfoOfBrand onResponse: response=" + response);
                    CommonModel<String> userModelCommonModel = new Gson().fromJson(response, new TypeToken<CommonModel<String>>(){}.getType());
                    if (200 == userModelCommonModel.getStatus()) {
                        Util.toastMsg("验证码已发送");
                        if (myCount != null) {
                            myCount.cancel();
                        }
                        // 60000 ms in 1000 ms steps gives roughly one onTick per second for a
                        // minute, and btnCode stays disabled until onFinish.
                        myCount = new MyCount(60000, 1000);
                        myCount.start();
                    } else {
                        Util.toastMsg(userModelCommonModel.getMsg());
                    }

                }
            });
        } else {
            Util.toastMsg("请输入正确的手机号");
        }
    }

    /**
     * An inner, non-static class, so its callbacks can reach btnCode and getResources of the
     * enclosing activity.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.e(TAG, "MyCount onFinish: =========");
            // btnCode is null once the injector's reset has run, so a timer that outlives the
            // views finishes without touching them.
            if (btnCode != null) {
                btnCode.setEnabled(true);
                btnCode.setBackgroundResource(R.drawable.blue_btn_drawable);
                btnCode.setTextColor(Color.parseColor("#1248F5"));

                btnCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btnCode != null) {
                btnCode.setEnabled(false);
                btnCode.setBackgroundResource(R.drawable.gray_btn_drawable);
                btnCode.setTextColor(getResources().getColor(R.color.gray));
                // Integer division truncates, so 42500 ms left shows "42"; appending "" turns the
                // long into text for setText.
                btnCode.setText(millisUntilFinished / 1000 + "");
            }
        }
    }


}
