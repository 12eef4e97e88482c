/*
 * Screen where the user files a task of the type passed in the clickWhich intent extra, with a
 * start and end time, a detail type and a remark. initViews labels the screen from that code and
 * wires the clicks. initDatas asks the server for the detail types that fill the spinner. Both
 * time rows open one shared TimeSlider dialog; its listener checks the pick and writes text such
 * as 09时30分 into the start or end field, whichever whichTime names. Submitting asks for
 * confirmation, then commitData checks the two times and commitOtherNew posts them with the codes
 * and the remark.
 */
package com.dorlador.app.module.dudaoac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.TaskTypeAdapter;
import com.dorlador.app.module.model.TaskTypeModel;
import com.dorlador.app.module.service.SystemParamService;
import com.dorlador.app.widget.DateSlider.dateslider.DateSlider;
import com.dorlador.app.widget.DateSlider.dateslider.TimeSlider;
import com.dorlador.app.widget.DateSlider.labeler.TimeLabeler;

import java.text.DateFormat;
import java.text.ParseException;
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
 * 会议申请
 */
@InjectLayout(R.layout.activity_conference_apply)
public class ConferenceApplyActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "ConferenceApplyActivity";
	@InjectView(R.id.add1)
	TextView title;
	@InjectView(R.id.addTask)
	TextView mCompleteBtn;                  //提交

	@InjectView(R.id.taskType_tv)
	TextView taskType_tv;                   //业务类别

	@InjectView(R.id.startTime_linear)
	LinearLayout startTime_linear;          //开始时间
	
	@InjectView(R.id.startTime_tv)
	TextView startTime_tv;
	
	@InjectView(R.id.endTime_linear)
	LinearLayout endTime_linear;			//结束时间
	
	@InjectView(R.id.endTime_tv)
	TextView endTime_tv;
	
	@InjectView(R.id.spinner_linear)
	LinearLayout spinner_linear;
	
	@InjectView(R.id.taskType_spinner) Spinner taskType_spinner;		//任务类型
	
	@InjectView(R.id.comment_et) EditText comment_et;					//备注
	
	private ProgressDialog proDia;
	
	private String TaskTypeCode = "";

	/**
	 * Written by onClick just before the dialog opens and read by mTimeSetListener; any value
	 * other than 1 or 2 makes the listener ignore the pick.
	 */
	private int whichTime = 0;							//根据点击不同view选择开始时间或结束时间，1为开始时间，2结束时间
	private List<TaskTypeModel> tasklist = null;

	private TaskTypeAdapter taskTypeAdapter;
	/**
	 * Stays empty until the spinner's listener reports a selection; whatever it holds at submit
	 * time is sent as the detail type.
	 */
	private String TaskDetailTypeCode = "";
	private String cityId = "";
	private static final int TIMESELECTOR_ID = 1;

	@Override
	protected void initViews() {
		mCompleteBtn.setText("提交");
		// getStringExtra yields null when the extra is absent; the literal-first equals calls then
		// match nothing and both labels keep their layout text. For 940 only the type label
		// changes, not the title.
		TaskTypeCode = getIntent().getStringExtra("clickWhich");
		Log.i(TAG, "TaskTypeCode ="+TaskTypeCode);
		if ("940".equals(TaskTypeCode)) {
			taskType_tv.setText("巡店");
		} else if ("920".equals(TaskTypeCode)) {
			taskType_tv.setText("文案");
			title.setText("文案");
		} else if ("930".equals(TaskTypeCode)) {
			taskType_tv.setText("零星");
			title.setText("零星");
		} else if ("910".equals(TaskTypeCode)) {
			taskType_tv.setText("会议");
			title.setText("会议");
		} else if ("950".equals(TaskTypeCode)) {
			taskType_tv.setText("出差");
			title.setText("出差");
		} else if ("960".equals(TaskTypeCode)) {
			taskType_tv.setText("休假");
			title.setText("休假");
		} else if ("970".equals(TaskTypeCode)) {
			taskType_tv.setText("招聘");
			title.setText("招聘");
			// Recruiting hides the detail-type row.
			spinner_linear.setVisibility(View.GONE);
		}
		startTime_linear.setOnClickListener(this);
		endTime_linear.setOnClickListener(this);
		mCompleteBtn.setOnClickListener(this);		//提交
		
	}

	@Override
	protected void initDatas() {
		startTime_tv.setHint(getResources().getString(R.string.please_input_starttime));
		endTime_tv.setHint(getResources().getString(R.string.please_input_endtime));
		//初始化下拉内容
		getTaskType(TaskTypeCode);
		
		// getTaskType's request answers through a Retrofit callback after this method has
		// returned, so the list and adapter created here exist by the time its success handler
		// calls updateData.
		tasklist = new ArrayList<TaskTypeModel>();
		
        taskTypeAdapter = new TaskTypeAdapter(ConferenceApplyActivity.this, tasklist);
        taskType_spinner.setAdapter(taskTypeAdapter);
		
        taskType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TaskTypeModel taskTypeModel = (TaskTypeModel) taskTypeAdapter.getItem(position);
				// Only records the code; nothing is sent until the user submits.
				TaskDetailTypeCode = taskTypeModel.getParameterCode();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startTime_linear:
			// Activity.showDialog builds the dialog through onCreateDialog only on the first call
			// for this id and reuses it afterwards, so both rows share one TimeSlider, and
			// whichTime is what tells its listener which field to fill.
			whichTime = 1;
			showDialog(TIMESELECTOR_ID);
			break;
		case R.id.endTime_linear:
			whichTime = 2;
			showDialog(TIMESELECTOR_ID);
			break;
		case R.id.addTask:
			// Submission goes through a confirm dialog; only the positive button reaches
			// commitData, and cancelling just dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(ConferenceApplyActivity.this);
			builder.setMessage(R.string.confirm_tip);
			builder.setTitle(R.string.tip);

			builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					commitData();
				}
			}).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
			break;
		}
	}
	
	private void commitData(){
		// A start or end time that the time listener rejected was cleared to empty text, so these
		// checks also block submitting after a rejected pick.
		if (TextUtils.isEmpty(startTime_tv.getText().toString().trim())) {
			Util.toastMsg(R.string.please_input_starttime);
			return;
		}
		if (TextUtils.isEmpty(endTime_tv.getText().toString().trim())) {
			Util.toastMsg(R.string.please_input_endtime);
			return;
		}
		// The slider's date is not kept in the field text, so both times are sent with today's
		// date in yyyy/MM/dd form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String today = sdf.format(new Date());
		// Turns the field text back into HH:mm; for example 09时30分 becomes 09:30, and startTime
		// becomes today's date, a space, then 09:30.
		String start_hour = startTime_tv.getText().toString().trim().replace("时", ":").replace("分", "");
		String startTime = today + " " + start_hour;

		String end_hour = endTime_tv.getText().toString().trim().replace("时", ":").replace("分", "");
		String endTime = today + " " + end_hour;
		Log.i(TAG, "startTime=" + startTime + "    endTime=" + endTime + " TaskTypeCode=" + TaskTypeCode + " TaskDetailTypeCode=" + TaskDetailTypeCode + " cityId=" + cityId);

		// Taking the part after the first space and splitting it on the colon yields the hour and
		// minute strings, for example 09 and 30, which parseInt reads as 9 and 30.
		String[] startTimeArray = startTime.substring(startTime.indexOf(" ") + 1).split(":");
		String[] endTimeArray = endTime.substring(endTime.indexOf(" ") + 1).split(":");

		if(startTimeArray != null && endTimeArray != null){
			// The hour is compared first, and the minute only when the hours match. Start 11:00
			// against end 10:59 fails on the hour, and 10:15 against 10:15 fails on the minute,
			// because equal times are rejected too.
			int startTimeHour = Integer.parseInt(startTimeArray[0]);
			int endTimeHour = Integer.parseInt(endTimeArray[0]);
			int startTimeMinute = Integer.parseInt(startTimeArray[1]);
			int endTimeMinute = Integer.parseInt(endTimeArray[1]);

			//如果开始小时大于结束小时，提示重新选择
			if (startTimeHour > endTimeHour) {
				Util.toastMsg("开始时间晚于结束时间,请重新选择任务时间!");
				return;
			}
			//如果开始小时等于结束小时，比较分钟
			if (startTimeHour == endTimeHour) {
				//如果开始分钟不小于结束分钟，提示重新选择
				if (startTimeMinute >= endTimeMinute){
					Util.toastMsg("开始时间不早于结束时间,请重新选择任务时间!");
					return;
				}
			}
		}
		// The remark may be empty; it is sent as typed, minus surrounding whitespace.
		String remark = comment_et.getText().toString().trim();

		Log.i(TAG, "startTime = " + startTime + "  endTime =" + endTime + " TaskTypeCode = " + TaskTypeCode + " TaskDetailTypeCode = " + TaskDetailTypeCode + " remark= " + remark);

		commitOtherNew(startTime, endTime, TaskTypeCode, TaskDetailTypeCode, remark);
		
	}
	
	//获取会议类型
	private void getTaskType(String typeCode) {
		SystemParamService service = ZillaApi.NormalRestAdapter.create(SystemParamService.class);
		// The status code comes inside the response body. 200 replaces tasklist with the content
		// and refreshes the adapter, 403 closes this screen and opens the login screen, 201 shows
		// the server's message and 500 a generic error; any other status does nothing.
		service.getTaskType(typeCode, new Callback<CommonModel<List<TaskTypeModel>>>() {

			@Override
			public void success(CommonModel<List<TaskTypeModel>> listCommonModel, Response response) {
				int status = listCommonModel.getStatus();
				if (200 == status) {
					tasklist = listCommonModel.getContent();
					// Null content leaves the spinner showing its previous items.
					if (tasklist != null) {
						taskTypeAdapter.updateData(tasklist);
					}

				} else if (403 == status) {
					ConferenceApplyActivity.this.finish();
					Util.toastMsg(R.string.relogin);
					Intent intent = new Intent(ConferenceApplyActivity.this, LoginWorkBenchActivity.class);
					startActivity(intent);
				} else if (201 == status) {
					Util.toastMsg(listCommonModel.getMsg());
				} else if (500 == status) {
					Util.toastMsg(R.string.background_error);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Network or conversion errors only show a toast, and the spinner stays as it was.
				Util.toastMsg(R.string.get_failure);

			}
		});
	}
	
	private void commitOtherNew(String StartTime, String EndTime,
			String TaskTypeCode, String TaskDetailTypeCode, String Comment) {
		// The progress dialog cannot be closed by a touch outside it, and both the success and
		// failure handlers dismiss it before doing anything else.
		proDia = new ProgressDialog(ConferenceApplyActivity.this);
		proDia.setTitle(R.string.submittingdata);
		proDia.setMessage(getString(R.string.pleasewait));
		proDia.setCanceledOnTouchOutside(false);
		proDia.onStart();
		proDia.show();
		SystemParamService service = ZillaApi.NormalRestAdapter.create(SystemParamService.class);
		service.commitOtherNew(StartTime, EndTime , TaskTypeCode, TaskDetailTypeCode, Comment, new Callback<CommonModel>() {

			@Override
			public void success(CommonModel commonModel, Response response) {
				if (proDia != null) {
					proDia.dismiss();
				}
				int status = commonModel.getStatus();
				// Only status 200 closes the screen; after 201 or 500 it stays open, so the user
				// can submit again.
				if (200 == status) {
					Util.toastMsg(R.string.submit_success);
					finish();
				} else if (403 == status) {
					ConferenceApplyActivity.this.finish();
					Util.toastMsg(R.string.relogin);
					Intent intent = new Intent(ConferenceApplyActivity.this, LoginWorkBenchActivity.class);
					startActivity(intent);
				} else if (201 == status) {
					Util.toastMsg(commonModel.getMsg());
				} else if (500 == status) {
					Util.toastMsg(R.string.background_error);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (proDia != null) {
					proDia.dismiss();
				}
				Util.toastMsg(R.string.submit_failure);
			}
		});
	}
	/****时间**/
	public Date getNowDate() {
		// Formats the current time to minute precision and parses it back, which drops seconds and
		// milliseconds. At 14:05:37 it returns 14:05:00, so a start picked at 14:05 is not before
		// it and is accepted. It returns null if parsing fails.
		Date date_now = null;
		String formatStr = "yyyy年MM月dd日 HH时mm分";
		DateFormat sdf = new SimpleDateFormat(formatStr);
		String dateStr = sdf.format(new Date());
		try {
			date_now = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i("leave", "now time = " + date_now);
		return date_now;
	}

	public static Date StringToDate(String dateStr) {
		// 注意format的格式要与日期String的格式相匹配
		String formatStr = "yyyy年MM月dd日 HH时mm分";
		// Returns null instead of throwing when dateStr does not fit the pattern, for example a
		// date with nothing after the space; the end-time check relies on that null.
		DateFormat sdf = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	
	private DateSlider.OnDateSetListener mTimeSetListener = new DateSlider.OnDateSetListener() {
		@Override
		public void onDateSet(DateSlider view, Calendar selectedDate) {
			int selectMinute = selectedDate.get(Calendar.MINUTE);
			// Integer division floors the minute to a multiple of TimeLabeler.MINUTEINTERVAL, so
			// with an interval of 15 a minute of 37 would become 30. This rounded value feeds only
			// time_better2.
			selectMinute = selectMinute / TimeLabeler.MINUTEINTERVAL * TimeLabeler.MINUTEINTERVAL;
			String time_better2 = String.format("%tY年%tm月%te日 %tH时%02d", selectedDate, selectedDate, selectedDate, selectedDate, (Integer) selectMinute);
			// 得到选定的日期
			String selectDate = time_better2.substring(0, time_better2.indexOf(" "));
			// 得到选定的时间
			String selectTime = String.format(" %tR分", selectedDate).replace(":", "时");
			// selectDate is the part of time_better2 before its first space, and selectTime is %tR
			// (HH:mm) with the colon turned into 时 and 分 appended. compareTime therefore reads as
			// a yyyy年MM月dd日 date followed by a time like 09时30分, the shape StringToDate parses.
			String compareTime = selectDate + " " + selectTime;
			Log.i("+++", "compareTime = " + compareTime);
			// A start time is checked against the current minute; a pick before it clears the
			// field, so commitData will refuse to submit.
			if (whichTime == 1) {
				Date dateA = StringToDate(compareTime);
				// 得到当前时间
				Date nowDate = getNowDate();

				if (dateA.before(nowDate)) {
					Util.toastMsg("开始时间必须在当前时间之后,请重新选择！");
					startTime_tv.setText("");
					startTime_tv.setHint(R.string.please_input_starttime);
				} else {
					startTime_tv.setText(String.format(" %tR分", selectedDate).replace(":", "时"));
				}
			} else if (whichTime == 2) {
				// The start field holds no date, so the start is rebuilt on the date of this pick.
				// If the start field is empty, the string ends after the space, StringToDate
				// returns null, and the end is accepted without any comparison.
				String beginDate_time = selectDate + " " + startTime_tv.getText().toString().trim();
				// The end must be strictly later than the start.
				Date pickedEnd = StringToDate(compareTime);
				Date start = StringToDate(beginDate_time);

				if (start == null || pickedEnd.after(start)) {
					endTime_tv.setText(String.format(" %tR分", selectedDate).replace(":", "时"));
				} else {
					Util.toastMsg("结束时间必须在开始时间之后,请重新选择！");
					endTime_tv.setText("");
					endTime_tv.setHint(R.string.please_input_endtime);
				}
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Calendar.getInstance gives the time at which this method runs, and because showDialog
		// reuses the dialog, that is only the first time the time dialog opens.
		final Calendar calendar = Calendar.getInstance();
		switch (id) {
		case TIMESELECTOR_ID:
			return new TimeSlider(this, mTimeSetListener, calendar, 1);
		}
		return null;
	}
}
