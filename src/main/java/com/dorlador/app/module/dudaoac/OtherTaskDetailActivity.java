/*
 * Shows one task's detail screen from a VisitPlanModel passed in the intent under "taskmodel".
 * initViews sets the title, copies the type, plan id and status into fields, and fills the store
 * name and address. It hides both task-content rows for type "970" and then requests the details
 * by plan id. The Retrofit callback branches on the response status. On 200 it passes the content
 * to updateUI, which fills the planned and real times, the content types and the comment. Without
 * the extra, only the title is set and no request is sent. initDatas is empty.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanModel;
import com.dorlador.app.module.dudaoac.model.OtherTaskDetaiModel;
import com.dorlador.app.module.service.VisitorPlanService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_othertask_detail)
public class OtherTaskDetailActivity extends BaseActivity {
    private static final String TAG = "OtherTaskDetailActivity";

    private String taskType = "";// 任务类型
    /**
     * Taken from the task model's status and only written to the log in this class.
     */
    private String visitStatus = "";
    private String TaskDetailTypeCode = "";
    private String taskPlanId = "";//走访计划id

    @InjectView(R.id.add1)
    TextView add1;
    @InjectView(R.id.name_tv)
    TextView name_tv;
    @InjectView(R.id.detai_tv)
    TextView detai_tv;
    @InjectView(R.id.startTime_linear)
    LinearLayout startTime_linear;
    @InjectView(R.id.startTime_tv)
    TextView startTime_tv;
    @InjectView(R.id.realStartTime_linear)
    LinearLayout realStartTime_linear;
    @InjectView(R.id.realStartTime_tv)
    TextView realStartTime_tv;
    @InjectView(R.id.endTime_linear)
    LinearLayout endTime_linear;
    @InjectView(R.id.endTime_tv)
    TextView endTime_tv;
    @InjectView(R.id.realEndTime_linear)
    LinearLayout realEndTime_linear;
    @InjectView(R.id.realEndTime_tv)
    TextView realEndTime_tv;
    @InjectView(R.id.taskConetent_linear)
    LinearLayout taskConetent_linear;
    @InjectView(R.id.realtaskConetent_linear)
    LinearLayout realtaskConetent_linear;
    @InjectView(R.id.content_tv)
    TextView content_tv;
    @InjectView(R.id.realContent_tv)
    TextView realContent_tv;
    @InjectView(R.id.comment_et)
    TextView comment_et;


    @Override
    protected void initViews() {
        add1.setText("任务详情");
        // The extra must be a Serializable VisitPlanModel; any other type fails at the cast. A
        // missing extra gives null, which skips everything below.
        VisitPlanModel taskmodel = (VisitPlanModel) getIntent().getSerializableExtra("taskmodel");
        if (taskmodel != null) {
            // The getters may return null and replace the "" defaults; the "970" check below puts
            // the constant first, so a null type is simply not equal.
            taskType = taskmodel.getTaskType();
            taskPlanId = taskmodel.getTaskPlanId();
            visitStatus = taskmodel.getTaskStatus();

            Log.i(TAG, "结束任务 visitStatus= " + visitStatus + " taskPlanId= " + taskPlanId);
            name_tv.setText(taskmodel.getStoreName());
            name_tv.setTextSize(20f);
            detai_tv.setText(taskmodel.getStoreAddress());

            // Makes the comment field enabled; updateUI later writes the server's comment into it.
            comment_et.setEnabled(true);
            if ("970".equals(taskType)) {//970没有任务条款等
                taskConetent_linear.setVisibility(View.GONE);
                realtaskConetent_linear.setVisibility(View.GONE);
            }

            // The request starts only after the store details and visibility are set, so the user
            // sees those while the rest loads.
            getOtherTaskDetail(taskPlanId);
        }

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Creates a VisitorPlanService from ZillaApi's NormalRestAdapter on every call. The callback
     * touches views directly, which relies on Retrofit's Android callback executor delivering on
     * the main thread.
     */
    private void getOtherTaskDetail(String taskPlanID) {
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getOtherTaskDetail(taskPlanID, new Callback<CommonModel<OtherTaskDetaiModel>>() {
            @Override
            public void success(CommonModel<OtherTaskDetaiModel> otherTaskDetaiModelCommonModel, Response response) {
                int status = otherTaskDetaiModelCommonModel.getStatus();
                // 200 fills the screen, 403 sends the user to login, and 500 shows a generic
                // error. 201 shows the server's message. Any other
                // status is ignored without feedback.
                if (200 == status) {
                    Log.i(TAG, otherTaskDetaiModelCommonModel.toString());
                    OtherTaskDetaiModel content = otherTaskDetaiModelCommonModel.getContent();
                    updateUI(content);
                } else if (403 == status) {
                    // The activity is finished before the login screen starts. It still works as
                    // the Intent's context, so the user lands on login with this screen already
                    // gone from the back stack.
                    OtherTaskDetailActivity.this.finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(OtherTaskDetailActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);

                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(otherTaskDetaiModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * A null content leaves every time and content field as the layout set it, with no message.
     * Each non-null field from the model replaces the matching text, and a null string shows as
     * empty text.
     */
    private void updateUI(OtherTaskDetaiModel content) {
        if (content != null) {
            startTime_tv.setText(content.getStartTime());
            realStartTime_tv.setText(content.getRealStartTime());
            endTime_tv.setText(content.getEndTime());
            realEndTime_tv.setText(content.getRealEndTime());
            content_tv.setText(content.getTaskPlanDetailType());
            realContent_tv.setText(content.getRealTaskPlanDetailType());
            comment_et.setText(content.getComment());

        }
    }
}
