/*
 * Resets a forgotten password through the LoginService Retrofit interface, created from
 * ZillaApi.NormalRestAdapter. sendCode checks the phone format and requests an SMS code, starting
 * a 60-second MyCount on btnCode when the reply status is 200. commit sends the phone, the code
 * and both password entries, and on status 200 shows the server message and closes the screen.
 * Network failures in both calls go to ZillaApi.dealNetError, while non-200 replies show the
 * server's msg.
 */
package com.dorlador.app.module;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.MatcherUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.service.LoginService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    /**
     * Package-private so the view injector in the same package can assign them.
     */
    TextView tvTitle;
    Button btnCode;
    Button btnCommit;
    EditText editPhone;
    EditText editCode;
    EditText editPsd;
    EditText editPsd2;

    private MyCount myCount;
    /**
     * Both buttons reach here through the view injector; any other id is ignored.
     */
    void onClick(View view){
        switch (view.getId()){
            case R.id.btnCode:
                sendCode();
                break;
            case R.id.btnCommit:
                commit();
                break;
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText("忘记密码");
    }

    @Override
    protected void initDatas() {

    }


    /**
     * Guards run in order and the first failure wins: phone, code, new password, then equality of
     * the two trimmed passwords. An empty second box fails the equality check because the first is
     * already known to be non-empty. Unlike sendCode, the phone format is not checked here.
     */
    public void commit(){
        if(isEmpty(editPhone)){
            Util.toastMsg("请输入手机号");
            return;
        }
        if(isEmpty(editCode)){
            Util.toastMsg("请输入验证码");
            return;
        }
        if(isEmpty(editPsd)){
            Util.toastMsg("请输入新密码");
            return;
        }
        // Both sides are trimmed, so "abc " and "abc" count as equal, and the trimmed texts are
        // what get sent.
        if(!editPsd.getText().toString().trim().equals(editPsd2.getText().toString().trim())){
            Util.toastMsg("两次输入的密码不一致请重新输入");
            return;
        }
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        service.changePwd(editPhone.getText().toString().trim(), editCode.getText().toString().trim(),
                editPsd.getText().toString().trim(),editPsd2.getText().toString().trim(),new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        // Runs for every server reply, accepted or not, so the countdown stops
                        // whenever the server answers; the failure path leaves it running.
                        if(myCount != null){
                            myCount.cancel();
                        }
                        Log.e(TAG, "commit success: ="+new Gson().toJson(commonModel));
                        if(200 == commonModel.getStatus()){
                            Util.toastMsg(commonModel.getMsg());
                            finish();
                        } else {
                            // Called directly to re-enable btnCode at once after a rejected
                            // commit. The timer was cancelled above, so it will not fire
                            // onFinish again.
                            if(myCount != null){
                                myCount.onFinish();
                            }
                            Util.toastMsg(commonModel.getMsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ZillaApi.dealNetError(error);
                    }
                });
    }


    public void sendCode(){
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        // The format is checked before any request, so a bad number only shows a toast and leaves
        // the timer untouched.
        if(MatcherUtil.isMobile(editPhone.getText().toString().trim())){
            service.sendMsg(editPhone.getText().toString().trim(), new Callback<CommonModel>() {
                @Override
                public void success(CommonModel commonModel, Response response) {
                    Log.e(TAG, "sendCode success: ="+new Gson().toJson(commonModel));
                    // No toast is shown on 200; the countdown starting on btnCode is the only sign
                    // that the code was sent.
                    if(200  == commonModel.getStatus()){
                        if(myCount != null){
                            myCount.cancel();
                        }
                        // Any earlier countdown was cancelled just above, so only this one updates
                        // btnCode; 60000 ms in 1000 ms steps ticks about once a second.
                        myCount = new MyCount(60000,1000);
                        myCount.start();
                    }else {
                        Util.toastMsg(commonModel.getMsg());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ZillaApi.dealNetError(error);
                }
            });
        } else  {
            Util.toastMsg("请输入正确的手机号");
        }
    }

    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.e(TAG, "MyCount onFinish: =========");
            // Null after the injector's reset, so a timer outliving the views does nothing.
            if(btnCode != null){
                btnCode.setEnabled(true);
                btnCode.setBackgroundResource(R.drawable.blue_btn_drawable);
                btnCode.setTextColor(Color.parseColor("#1248F5"));

                btnCode.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(btnCode != null) {
                btnCode.setEnabled(false);
                btnCode.setBackgroundResource(R.drawable.gray_btn_drawable);
                btnCode.setTextColor(getResources().getColor(R.color.gray));
                // Integer division truncates, so 7800 ms left shows "7".
                btnCode.setText(millisUntilFinished / 1000 + "");
            }
        }
    }



}
