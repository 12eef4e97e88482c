/*
 * Profile tab that shows the user's name, number and role, with rows for the modify screen, the
 * about page and exiting. initViews wires the three rows to onClick, and initDatas starts an
 * asynchronous user-info request whose callback fills the name and number only on status 200. The
 * role label is set straight away from a static position-type code, without waiting for the
 * request. Exiting asks for confirmation, finishes all tracked activities and opens the login
 * screen.
 */
package com.dorlador.app.module.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.AboutActivity;
import com.dorlador.app.module.dudaoac.ModifyActivity;
import com.dorlador.app.module.model.UserinfoModel;
import com.dorlador.app.module.service.LoginService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(value = R.layout.fragment_tab_mine)
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MineFragment.class.getSimpleName();
    @InjectView(R.id.linear_modify)
    LinearLayout linear_modify;
    @InjectView(R.id.linear_about)
    LinearLayout linear_about;
    @InjectView(R.id.linear_exit)
    LinearLayout linear_exit;

    //用户信息展示
    @InjectView(R.id.uername_tv)
    TextView uername_tv;
    @InjectView(R.id.userrole_tv)
    TextView userrole_tv;
    @InjectView(R.id.codeNo)
    TextView codeNo;

    /**
     * Set only from a response with status 200 and non-null content; otherwise it stays null.
     */
    private UserinfoModel userinfoModel = null;
    private ProgressDialog proDia_commit;

    @Override
    protected void initViews() {
        linear_modify.setOnClickListener(this);
        linear_about.setOnClickListener(this);
        linear_exit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        getUserinfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserinfo() {
        // The callback runs after the request completes, possibly after the views were reset, so
        // each text view is checked for null before its text is set.
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        service.personinfo(new Callback<CommonModel<UserinfoModel>>() {
            @Override
            public void success(CommonModel<UserinfoModel> modelCommonModel, Response response) {
                int status = modelCommonModel.getStatus();
                Log.i(TAG, " info = " + new Gson().toJson(modelCommonModel));
                // The status comes from the response body. 200 fills the views, 403 asks for a new
                // login, 201 shows the server's message and 500 a generic error; any other value
                // is ignored.
                if (200 == status) {
                    userinfoModel = modelCommonModel.getContent();
                    if (userinfoModel != null) {
                        if (uername_tv != null) {
                            uername_tv.setText(userinfoModel.getUserName());
                        }
                        if (codeNo != null) {
                            // The number is wrapped in parentheses, so user number 1024 is shown
                            // as "(1024)".
                            codeNo.setText("(" + userinfoModel.getUserNo() + ")");
                        }
                    }
                } else if (403 == status) {
                    Util.toastMsg(com.dorlador.app.R.string.relogin);
                    // The fragment may be detached by the time the callback runs, and without an
                    // activity there is no context to start the login screen from.
                    if (getActivity() == null) return;
                    Intent loginIntent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(loginIntent);
                } else if (201 == status) {
                    Util.toastMsg(modelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or conversion failures only show a toast, and the text views keep their
                // layout defaults.
                Util.toastMsg(com.dorlador.app.R.string.get_failure);
            }
        });

        // Runs right after the request is queued, whatever its outcome. Three codes map to role
        // labels, and any other code leaves the view's text as laid out.
        if ("5000420".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            userrole_tv.setText("督导");
        } else if ("5000410".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            userrole_tv.setText("促销员");
        } else if ("5000490".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            userrole_tv.setText("流动促销员");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击修改事件监听
            case R.id.linear_modify:
                Intent modifyIntent = new Intent(getActivity(), ModifyActivity.class);
                startActivity(modifyIntent);
                break;
            //点击关于事件监听
            case R.id.linear_about:
                Intent intent = new Intent(getActivity(),AboutActivity.class);
                startActivity(intent);
                break;
            //点击退出事件监听
            case R.id.linear_exit:
                showTips();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提示框设置
     */
    private void showTips() {
        // The dialog is built on getActivity(), which is non-null here because it is only opened
        // from a row click.
        AlertDialog alertDialog2 = new AlertDialog.Builder(getActivity())
                .setTitle("温馨提醒")
                .setMessage("您确定退出程序？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Failures while finishing activities are logged, and the login screen
                            // still opens afterwards.
                            AppManager.getAppManager().finishAllActivity();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog2.show();
    }

}
