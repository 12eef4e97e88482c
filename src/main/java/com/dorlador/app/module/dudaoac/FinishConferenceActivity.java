/*
 * Screen for finishing one visit task. It reads the task from the intent, shows its store, loads
 * the list of finish types for the task's type into a spinner, and submits the finish after the
 * user confirms. The intent model fills taskType and taskPlanId, which the type request and the
 * finish request both send. The spinner selection sets TaskDetailTypeCode, and commitData hands it
 * on with the trimmed comment. Both server calls handle status 200, 403, 201 and 500, and any
 * other status is ignored without a message.
 */
package com.dorlador.app.module.dudaoac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.TaskTypeAdapter;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanModel;
import com.dorlador.app.module.model.TaskTypeModel;
import com.dorlador.app.module.service.SystemParamService;
import com.dorlador.app.module.service.VisitorPlanService;
import com.dorlador.app.widget.DateSlider.dateslider.DateSlider;
import com.dorlador.app.widget.DateSlider.dateslider.TimeSlider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 结束任务
 */
@InjectLayout(R.layout.activity_finish_conference)
public class FinishConferenceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View fields are package-visible so the view injector can assign them; they are null until
     * injection runs.
     */
    TextView add1;
    Button finishBtn;
    TextView name_tv;
    TextView detai_tv;
    LinearLayout spiner_linear;
    Spinner taskType_spinner;
    EditText comment_et;

    private static final String TAG = "FinishConference";
    private static final int TIMESELECTOR_ID = 1;//时间选择控件
    /**
     * Set by onClick just before showDialog, so the time listener can tell which time row opened
     * the dialog (1 or 2).
     */
    private int whichTime = 0;//那个时间段
    private String taskType = "";
    private String visitStatus = "";
    /**
     * Stays an empty string until the spinner reports a selection. If no selection event fires,
     * the finish request sends an empty type code.
     */
    private String TaskDetailTypeCode = "";
    /**
     * Empty until initViews reads it from the intent model. With no model, the finish request is
     * sent with an empty id.
     */
    private String taskPlanId = "";
    /**
     * Replaced by the server list in getTaskType. The adapter is refreshed with the same list.
     */
    private List<TaskTypeModel> tasklist = null;
    private TaskTypeAdapter taskTypeAdapter;
    /**
     * Created again on each submit. The field is read by the request callbacks so they dismiss the
     * dialog that is currently shown.
     */
    private ProgressDialog proDia;

    @Override
    protected void initViews() {
        add1.setText("结束任务");
        // The task arrives as a Serializable extra under the key "taskmodel". If it is absent, the
        // store fields keep their layout text and the ids stay empty.
        VisitPlanModel model = (VisitPlanModel) getIntent().getSerializableExtra("taskmodel");
        if (model != null) {
            taskType = model.getTaskType();
            taskPlanId = model.getTaskPlanId();
            visitStatus = model.getTaskStatus();
            Log.i(TAG, "结束任务 visitStatus= " + visitStatus + " taskType = " + taskType);
            name_tv.setText(model.getStoreName());
            name_tv.setTextSize(20);
            detai_tv.setText(model.getStoreAddress());
            //970 的时候不显示 结束类型
            if ("970".equals(taskType)) {
                // Only the spinner row is hidden. The type list is still requested and bound in
                // initDatas.
                spiner_linear.setVisibility(View.GONE);
            }
        }
        // The finish button does not submit directly: it opens a confirm dialog, and only the
        // positive button calls commitData.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FinishConferenceActivity.this);
                builder.setMessage(R.string.finish_task_tip);
                builder.setTitle(R.string.tip);
                builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commitData();
                    }
                }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling just closes the dialog; nothing is sent.
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });


    }

    @Override
    protected void initDatas() {
        //结束类型
        getTaskType(taskType);
        // getTaskType's success callback calls taskTypeAdapter, so it relies on the adapter being
        // created here before the response is handled. taskType must already hold the value read
        // in initViews.
        tasklist = new ArrayList<>();
        taskTypeAdapter = new TaskTypeAdapter(this, tasklist);
        taskType_spinner.setAdapter(taskTypeAdapter);
        taskType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected item back from the adapter by position and keeps only its
                // parameter code.
                TaskTypeModel taskTypeModel = (TaskTypeModel) taskTypeAdapter.getItem(position);
                TaskDetailTypeCode = taskTypeModel.getParameterCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 结束任务
     */
    private void commitData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String endtime = sdf.format(new Date());
        // The comment is trimmed, so a comment of only spaces is sent as an empty string.
        String comment = comment_et.getText().toString().trim();
        Log.i(TAG, "finish task : taskPlanId = " + taskPlanId + "  TaskDetailTypeCode = " + TaskDetailTypeCode + " comment = " + comment);
        finishOther(taskPlanId, TaskDetailTypeCode, comment);
    }


    /**
     * taskType ---结束类型
     *
     * @param typeCode
     */
    private void getTaskType(String typeCode) {
        // Response codes are read from the CommonModel body status, not from the HTTP status.
        SystemParamService service = ZillaApi.NormalRestAdapter.create(SystemParamService.class);
        service.getTaskType(typeCode, new Callback<CommonModel<List<TaskTypeModel>>>() {
            @Override
            public void success(CommonModel<List<TaskTypeModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                // On 200 the server list replaces tasklist. A null content keeps the adapter on
                // its current data.
                if (200 == status) {
                    tasklist = listCommonModel.getContent();
                    if (tasklist != null) {
                        taskTypeAdapter.updateData(tasklist);
                    }
                } else if (403 == status) {
                    // Closes this screen first, then shows the relogin message and opens the login
                    // screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(FinishConferenceActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    // 201 shows the message text supplied by the server.
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                // Network failures go to ZillaApi's shared handler; the spinner keeps whatever it
                // already shows.
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * 结束任务
     *
     * @param TaskPalnId            拜访计划ID
     * @param RealTaskDetailTypeCode 任务类型代码
     * @param comment
     */
    private void finishOther(String TaskPalnId, String RealTaskDetailTypeCode, String comment) {
        //显示进度条
        proDia = new ProgressDialog(this);
        // The dialog cannot be closed by touching outside it, so it stays up until one of the
        // callbacks dismisses it.
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();
        //请求数据
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        // Sends the plan id, the chosen type code and the comment. The callback handles the reply
        // and closes the dialog first.
        service.finishOther(TaskPalnId, RealTaskDetailTypeCode, comment, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                //关闭进度条
                if (FinishConferenceActivity.this.proDia != null) {
                    FinishConferenceActivity.this.proDia.dismiss();
                }
                int status = commonModel.getStatus();
                // Only 200 closes the screen after a toast. On 201 or 500 the screen stays open,
                // so the user can try again.
                if (200 == status) {
                    Util.toastMsg("成功结束！");
                    finish();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(FinishConferenceActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                //关闭进度条
                if (FinishConferenceActivity.this.proDia != null) {
                    // The dialog is dismissed on failure as well, so the screen does not stay
                    // blocked behind it.
                    FinishConferenceActivity.this.proDia.dismiss();
                }
                error.printStackTrace();
                ZillaApi.dealNetError(error);
            }
        });
    }

    private DateSlider.OnDateSetListener mTimeSetListener = new DateSlider.OnDateSetListener() {
        @Override
        public void onDateSet(DateSlider view, Calendar selectedDate) {
            if (whichTime == TIMESELECTOR_ID) {

            } else {
                switch (whichTime) {
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        Dialog d = null;
        switch (id) {
            // TIMESELECTOR_ID is the only id handled; any other id makes this return null.
            case TIMESELECTOR_ID:
                // The slider starts at the current time from Calendar.getInstance() and reports
                // the result through mTimeSetListener.
                d = new TimeSlider(this, mTimeSetListener, c, 1);
                break;
        }

        return d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTime_linear:
                // whichTime must be set before showDialog, because the listener reads it when the
                // time is set.
                whichTime = 1;
                showDialog(TIMESELECTOR_ID);
                break;
            case R.id.endTime_linear:
                whichTime = 2;
                showDialog(TIMESELECTOR_ID);
                break;
        }
    }
}
