/*
 * Shows one submitted questionnaire: a header built from the list entry passed in the intent, and
 * the answers fetched from the server into a multi-type list. initViews reads the extras, fills
 * the header texts and attaches an empty adapter. initDatas then shows the loading dialog and
 * starts the request. On success each answer gets an item type from its question type before the
 * adapter receives the list. A 403 status sends the user to the login screen instead.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireDetailsMultipleAdapter;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryDetailsModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryListModel;
import com.dorlador.app.module.dudaoac.service.Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 问卷调查详细列表
 */
@InjectLayout(R.layout.activity_questionnaire_query_details)
public class QuestionnaireQueryDetailsActivity extends BaseActivity {
    /**
     * Kept so that the anonymous response callback can build the login Intent.
     */
    private Context context;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_questionnaire_name)
    TextView txtQuestionnaireName;
    @InjectView(R.id.txt_questionnaire_name_store)
    TextView txtQuestionnaireNameStore;
    @InjectView(R.id.txt_questionnaire_name_user)
    TextView txtQuestionnaireNameUser;
    @InjectView(R.id.txt_questionnaire_user_phone)
    TextView txtQuestionnaireUserPhone;
    @InjectView(R.id.txt_questionnaire_commit_time)
    TextView txtQuestionnaireCommitTime;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shown in initDatas and dismissed by whichever callback runs. Both callbacks check it for
     * null first.
     */
    @LifeCircleInject
    LoadingDialog dialog;
    private QuestionnaireDetailsMultipleAdapter adapter;
    private QuestionnaireQueryListModel model;
    private String detailsId = "";
    private String questionnaireName = "";
    private static final String TAG = QuestionnaireQueryDetailsActivity.class.getSimpleName();

    /**
     * Expects the intent to carry a QuestionnaireQueryListModel under "model", whose detail id
     * becomes the request key. A missing "questionnaireName" extra shows as the text null in the
     * name line.
     */
    @Override protected void initViews() {
        context = this;
        model = (QuestionnaireQueryListModel) getIntent().getSerializableExtra("model");
        questionnaireName = getIntent().getStringExtra("questionnaireName");
        tvTitle.setText("问卷调查");
        detailsId = String.valueOf(model.getDetailId());

        txtQuestionnaireName.setText("问卷名称：" + questionnaireName);
        txtQuestionnaireNameStore.setText("门店名称：" + model.getStoreName() + "（" + model.getStoreNo() + "）");
        txtQuestionnaireNameUser.setText("提报人名称：" + model.getUserName());
        txtQuestionnaireUserPhone.setText("提报人手机：" + model.getMobile());
        txtQuestionnaireCommitTime.setText("提报时间：" + model.getUpTime());
        // The adapter starts with an empty list and is filled only when the request succeeds.
        adapter = new QuestionnaireDetailsMultipleAdapter(this, new ArrayList<QuestionnaireQueryDetailsModel>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                getResources().getDrawable(R.drawable.recy_drawable)));
    }

    @Override protected void initDatas() {
        dialog.show();
        getQuestionnaireLists();
    }

    /**
     * Returns without sending a request when the activity is finishing. Otherwise it builds the
     * Service and passes detailsId, and the callback runs later with the response.
     */
    private void getQuestionnaireLists() {
        if (isFinishing()) {
            return;
        }
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        Log.e(TAG, "getQuestionnaireLists: detailsId="+detailsId );
        service.getQuestionnaireDetails(detailsId, new Callback<CommonModel<ListCommon<List<QuestionnaireQueryDetailsModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<QuestionnaireQueryDetailsModel>>> listCommonModel, Response response) {
                Log.e(TAG, "getQuestionnaireLists===" + new Gson().toJson(listCommonModel));
                if (dialog != null) {
                    dialog.dismiss();
                }
                int status = listCommonModel.getStatus();
                // Statuses other than 200, 403, 201 and 500 change nothing on screen beyond
                // closing the dialog.
                if (200 ==status) {
                    List<QuestionnaireQueryDetailsModel> models = listCommonModel.getContent().getList();
                    // Each answer gets its item type before the adapter sees the list. Question
                    // type "800003" maps to 2 and any other value maps to 1, so a list of an
                    // "800003" answer followed by another type becomes types 2, 1.
                    for (QuestionnaireQueryDetailsModel detailsModel: models) {
                        if (detailsModel.getQuestionType().equals("800003")) {
                            detailsModel.setItemType(2);
                        } else {
                            detailsModel.setItemType(1);
                        }
                    }
                    // Hands the tagged list to the adapter in place of the empty one.
                    adapter.setNewData(models);

                } else if (403 == status) {
                    // The login screen is started and this one finished, so Back does not return
                    // to the details.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    // Statuses 201 and 500 both show the server's own message.
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            // Network and HTTP errors close the dialog and are passed to ZillaApi.dealNetError,
            // and the list stays empty.
            @Override public void failure(RetrofitError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
