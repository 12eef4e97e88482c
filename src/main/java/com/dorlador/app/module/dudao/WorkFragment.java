/*
 * Runs the personal-center tab: it shows a fixed title and hides the add button. It then requests
 * the user profile through LoginService.personinfo and fills the name and user-number labels from
 * the reply. The role label comes from AppConstant.POSITIONTYPE_CURRENT, not from the reply. The
 * three rows open the modify screen, the about screen, or an exit confirmation that finishes all
 * activities through AppManager and opens the login screen.
 */
package com.dorlador.app.module.dudao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

@InjectLayout(R.layout.fragment_work)
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "WorkFragment 设置";
    /**
     * Holds the profile from the last 200 reply; it stays null until then, or when that reply has
     * no content.
     */
    private UserinfoModel userinfoModel = null;
    private ProgressDialog proDia_commit;

    @InjectView(R.id.linear_modify)
    LinearLayout linear_modify;
    @InjectView(R.id.linear_about)
    LinearLayout linear_about;
    @InjectView(R.id.linear_exit)
    LinearLayout linear_exit;
    @InjectView(R.id.ttitle)
    TextView ttitle;
    @InjectView(R.id.addTask_linear)
    RelativeLayout layoutAdd;
    @InjectView(R.id.uername_tv)
    TextView uername_tv;
    @InjectView(R.id.userrole_tv)
    TextView userrole_tv;
    @InjectView(R.id.codeNo)
    TextView codeNo;

    @Override
    protected void initViews() {
        linear_modify.setOnClickListener(this);
        linear_about.setOnClickListener(this);
        linear_exit.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        ttitle.setText("个人中心");
        layoutAdd.setVisibility(View.GONE);
        getUserinfo();

    }

    private void getUserinfo() {
        LoginService service = ZillaApi.NormalRestAdapter.create(LoginService.class);
        // The reply arrives later through the callback, so the role label below is set before, and
        // regardless of, its result.
        service.personinfo(new Callback<CommonModel<UserinfoModel>>() {
            @Override
            public void success(CommonModel<UserinfoModel> userinfoModelCommonModel, Response response) {
                int status = userinfoModelCommonModel.getStatus();
                Log.i(TAG, " info = " + new Gson().toJson(userinfoModelCommonModel));
                if (200 == status) {
                    userinfoModel = userinfoModelCommonModel.getContent();
                    // A 200 reply with no content leaves the labels as they were.
                    if (userinfoModel != null) {
                        uername_tv.setText(userinfoModel.getUserName());
                        // Wraps the user number in parentheses; for example, A12 shows as (A12).
                        codeNo.setText("(" + userinfoModel.getUserNo() + ")");
                    }
                } else if (status == 403) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(userinfoModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network, HTTP and parsing failures all get the same generic message.
                Util.toastMsg(R.string.get_failure);
            }
        });

        // Maps two position-type codes to role labels; any other value leaves the label as the
        // layout set it.
        if ("5000420".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            userrole_tv.setText("督导");
        } else if ("5000410".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            userrole_tv.setText("促销员");
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; the three rows registered in initViews are the only views using this
        // listener.
        switch (v.getId()) {
            case R.id.linear_modify:
                Intent modifyIntent = new Intent(getActivity(), ModifyActivity.class);
                startActivity(modifyIntent);
                break;
            case R.id.linear_about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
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
     * Asks for confirmation before exiting; cancelling only closes the dialog.
     */
    private void showTips() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("提醒")
                .setMessage("您确定退出程序？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A failure while finishing activities is only logged, so the login screen
                        // still opens.
                        try {
                            AppManager.getAppManager().finishAllActivity();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }
}
