/*
 * Runs the daily exercise screen. It shows the user's name, number, position and photo, loads the
 * day's topics for the promoter user and store saved in shared preferences, and submits the chosen
 * answers. initViews reads both ids and binds an empty adapter, and initDatas starts the first
 * load. A commit tap checks that every topic has an answer and asks for confirmation. collectData
 * then turns the answers into JSON, and commitData posts it. A 200 reply to the commit triggers a
 * reload, which hides the commit button and shows the answers when the server reports submitType
 * 1.
 */
package com.dorlador.app.module.sales;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.AttendanceDayExerciseAdapter;
import com.dorlador.app.module.sales.model.DayExerciceTopicCommitModel;
import com.dorlador.app.module.sales.model.DayExerciceTopicModel;
import com.dorlador.app.module.sales.model.DayExerciseModel;
import com.dorlador.app.module.service.SignService;
import com.dorlador.app.module.workbench.UserConfig;
import com.dorlador.app.widget.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 功能介绍：每日一练.
 */
@InjectLayout(R.layout.activity_attendance_day_exercise)
public class AttendanceDayExerciseActivity extends BaseActivity {
    private static final String TAG = AttendanceDayExerciseActivity.class.getSimpleName();

    /**
     * These stay package-private so the generated view injector can assign them.
     */
    TextView tvTitle;
    TextView tvCommit;
    TextView tvUserName;
    TextView tvUserNo;
    TextView tvUserPosition;
    RoundImageView imgIcon;
    RecyclerView recyclerView;
    RadioGroup rbOptions;

    private AttendanceDayExerciseAdapter exerciseAdapter;
    private Context context;

    /**
     * This class never creates the dialog. The LifeCircleInject annotation marks it to be supplied
     * through the library's lifecycle injection.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private String userId;//业务员id
    private String storeId;//门店id
    private UserConfig userConfig;
    @Override
    protected void initViews() {
        // context is set first because UserConfig, Glide and the dialogs below all use it.
        context = this;
        userConfig = new UserConfig(context);
        // The commit button stays hidden until a load returns topics that have not been submitted.
        tvCommit.setVisibility(View.INVISIBLE);
        // Both ids are read once here. Every load and commit request uses these values.
        userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        tvTitle.setText("每日一练");
        tvUserName.setText(userConfig.getUserName());
        tvUserNo.setText(userConfig.getUserNo());
        tvUserPosition.setText(userConfig.getUserPosition());
        // Glide decodes the photo as a bitmap and hands it to a SimpleTarget, which puts it into
        // imgIcon when it is ready.
        Glide.with(context).load(userConfig.getThemePhotoPath())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imgIcon.setImageBitmap(resource);
                    }
                });

        // The listener only logs the checked id and changes no state.
        rbOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.e(TAG, "onCheckedChanged: i=" + i);
            }
        });

        // The adapter starts empty, and getExerciseData replaces its data.
        exerciseAdapter = new AttendanceDayExerciseAdapter(new ArrayList<>(), false);
        recyclerView.setAdapter(exerciseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initDatas() {
        getExerciseData();
    }

    /**
     * The injector's debouncing listener calls this. Only the commit view's id is acted on.
     */
    void onClick(View v) {
        if (v.getId() == R.id.toolbar_tv_commit) {
            //判断所有题目是否已经选完
            List<DayExerciceTopicModel> topicModels = exerciseAdapter.getData();

            // Any topic whose answer is null or empty stops the submit. For example, 5 topics with
            // one unanswered show the toast and return before the dialog.
            for (DayExerciceTopicModel topicModel : topicModels) {
                if (TextUtils.isEmpty(topicModel.getChooseAnswer())) {
                    Toast.makeText(this, "请答完所有题目后再提交", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Only the positive button leads on to collectData. The negative button just closes
            // the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(R.string.confirm_tip).setTitle(R.string.tip);
            builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    collectData();
                }
            }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Builds one commit model per topic, in adapter order, copying the topic id, the chosen answer
     * and its detail. Gson serializes the list as one JSON array string for the request.
     */
    private void collectData() {
        List<DayExerciceTopicCommitModel> commitModels = new ArrayList<>();
        for (DayExerciceTopicModel exerciceTopicModel : exerciseAdapter.getData()) {
            Log.e(TAG, "onClick: getChooseAnswer()=======" + exerciceTopicModel.getChooseAnswer());
            Log.e(TAG, "onClick: getChooseAnswerDetail()=" + exerciceTopicModel.getChooseAnswerDetail());
            DayExerciceTopicCommitModel commitModel = new DayExerciceTopicCommitModel();
            commitModel.setTopicId(exerciceTopicModel.getTopicId());
            commitModel.setAnswerValue(exerciceTopicModel.getChooseAnswer());
            commitModel.setAnswerDetail(exerciceTopicModel.getChooseAnswerDetail());

            commitModels.add(commitModel);
        }

        String data = new Gson().toJson(commitModels);
        Log.e(TAG, "onClick: data=" + data);
        commitData(data);
    }

    /*
    * 获取每日一练题目
    * */
    private void getExerciseData() {
        loadingDialog.show("数据加载中");
        // The adapter is cleared before the request so old topics are not shown while loading or
        // after a failure. The submit button is hidden with them until a load shows it again.
        exerciseAdapter.setNewData(new ArrayList<DayExerciceTopicModel>());
        tvCommit.setVisibility(View.INVISIBLE);
        // The request sends the userId and storeId that initViews read.
        SignService service = ZillaApi.create(SignService.class);
        service.getDayExerciseData(userId, storeId, new Callback<CommonModel<DayExerciseModel>>() {
            @Override
            public void success(CommonModel<DayExerciseModel> dayExerciseModelCommonModel, Response response) {

                Log.e(TAG, "dayExerciseModelCommonModel: =" + new Gson().toJson(dayExerciseModelCommonModel));
                loadingDialog.dismiss();
                int status = dayExerciseModelCommonModel.getStatus();
                if (200 == status) {
                    // On a 200 reply the content is read without a null check.
                    List<DayExerciceTopicModel> topicModels = dayExerciseModelCommonModel.getContent().getExerciceTopic();
                    // A null or empty topic list shows a toast and leaves the adapter empty, so
                    // the commit button stays hidden.
                    if (topicModels == null || topicModels.size() == 0) {
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                        exerciseAdapter.setNewData(new ArrayList<DayExerciceTopicModel>());
                    } else {
                        exerciseAdapter.setNewData(topicModels);
                        // submitType 1 marks the day as already submitted, which hides commit and
                        // shows the answers. Any other value, for example 0, shows commit and
                        // hides the answers.
                        final boolean hasCommit = dayExerciseModelCommonModel.getContent().getSubmitType() == 1;
                        Log.e(TAG, "success: hasCommit=" + hasCommit);
                        tvCommit.setVisibility(hasCommit ? View.INVISIBLE : View.VISIBLE);
                        exerciseAdapter.setShowAnswer(hasCommit);

                    }
                    // This single refresh comes after both setNewData and setShowAnswer, so the
                    // rows redraw with the current answer flag.
                    exerciseAdapter.notifyDataSetChanged();
                } else if (403 == dayExerciseModelCommonModel.getStatus()) {
                    // finishAllActivity sits in a try block so that an exception there is logged
                    // and the login screen still opens.
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Intent intent = new Intent(AttendanceDayExerciseActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else {
                    Util.toastMsg(dayExerciseModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // After a failure the adapter stays empty from the clear done before the request,
                // and commit stays hidden.
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });
    }

    /*
    * commit每日一练数据
    * */
    private void commitData(String commitDataString) {
        loadingDialog.show("数据提交中...");
        SignService service = ZillaApi.create(SignService.class);
        Log.e(TAG, "commitData: userId=" + userId);
        Log.e(TAG, "commitData: storeId=" + storeId);
        // The answers travel as one JSON string alongside the same user and store ids used for
        // loading.
        service.commitExerciseData(userId, storeId, commitDataString, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                int status = commonModel.getStatus();
                Log.e(TAG, "commitExerciseData success: =" + new Gson().toJson(commonModel));
                if (200 == status) {
                    // A successful commit reloads from the server rather than changing local
                    // state, so the returned submitType decides the commit button and answer
                    // display.
                    getExerciseData();
                } else if (403 == commonModel.getStatus()) {
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Intent intent = new Intent(AttendanceDayExerciseActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });

    }
}
