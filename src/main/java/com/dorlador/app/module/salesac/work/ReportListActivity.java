package com.dorlador.app.module.salesac.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.Util;

/**
 * Base of the one-list report screens of a store (stock, facing, display, gift use, purchases, out
 * of stock, prices): a title, a "提交" button and a list of rows edited in place. A subclass reads
 * its extras, makes the adapter, loads the rows and sends them; this class runs the progress
 * dialog, the answer codes (200 ok, 403 log in again, 201/500 the server's message) and the
 * confirm-then-submit step. A 200 answer to the submit closes the screen with RESULT_OK.
 */
public abstract class ReportListActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvCommit;
    TextView txtInfo;
    ListView listView;

    protected Context context;
    protected String storeId;
    /** The logged-in promoter (pref "PromoterUserId"); a subclass may replace it from its extras. */
    protected String userId;
    /** Read-only when false: the submit button is hidden and the rows cannot be edited. */
    protected boolean canEdit = true;
    private ProgressDialog proDia;

    /** Reads the subclass's own extras (and canEdit) and returns the screen title. */
    protected abstract String readExtras(Intent intent);

    /** The adapter of the rows, built once canEdit is known. */
    protected abstract ListAdapter createAdapter();

    /** Requests the rows; the answer goes through {@link #loadCallback}. */
    protected abstract void loadData();

    /** Sends the edited rows; the answer goes through {@link #commitCallback}. */
    protected abstract void commitData();

    @Override
    protected void initViews() {
        context = this;
        storeId = getIntent().getStringExtra("storeId");
        userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        txtInfo.setVisibility(View.GONE);
        tvTitle.setText(readExtras(getIntent()));
        tvCommit.setText("提交");
        tvCommit.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.tip)
                        .setMessage(R.string.confirm_tip)
                        .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgress(getString(R.string.submittingdata));
                                commitData();
                            }
                        })
                        .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
        listView.setAdapter(createAdapter());
    }

    @Override
    protected void initDatas() {
        showProgress("正在获取数据");
        loadData();
    }

    private void showProgress(String title) {
        proDia = new ProgressDialog(context);
        proDia.setTitle(title);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
    }

    private void dismissProgress() {
        if (proDia != null && !isFinishing()) {
            proDia.dismiss();
        }
    }

    private void relogin() {
        Util.toastMsg(R.string.relogin);
        startActivity(new Intent(context, LoginWorkBenchActivity.class));
        finish();
    }

    /** What a load does with the Content of a 200 answer. */
    interface OnContent<M> {
        void onContent(M content);
    }

    /**
     * Callback of a load: a 200 answer hands its Content to onContent (a null or empty list also
     * shows "暂无数据").
     */
    protected <M> Callback<CommonModel<M>> loadCallback(final OnContent<M> onContent) {
        return new Callback<CommonModel<M>>() {
            @Override
            public void success(CommonModel<M> commonModel, Response response) {
                dismissProgress();
                int status = commonModel.getStatus();
                if (200 == status) {
                    M content = commonModel.getContent();
                    if (content == null || (content instanceof List && ((List) content).isEmpty())) {
                        Util.toastMsg("暂无数据");
                    }
                    onContent.onContent(content);
                } else if (403 == status) {
                    relogin();
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgress();
                Util.toastMsg(R.string.get_failure);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        };
    }

    /** Callback of a submit: a 200 answer shows "提交成功" and closes the screen with RESULT_OK. */
    protected Callback<CommonModel> commitCallback() {
        return new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                dismissProgress();
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(R.string.submit_success);
                    setResult(RESULT_OK);
                    finish();
                } else if (403 == status) {
                    relogin();
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgress();
                Util.toastMsg(R.string.submit_failure);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        };
    }
}
