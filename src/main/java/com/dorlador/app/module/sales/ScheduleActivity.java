/*
 * Runs the monthly shift and leave scheduling screen. It loads one month's schedule from
 * VisitorPlanService, fills the A, B, C and Q shift rows, the leave spinner and per-type date
 * lists, and starts background tasks that mark each type's dates on the month calendar. Paging the
 * calendar resets the date lists, recomputes which month is editable and reloads. Picking a time
 * writes into the field chosen by whichTime, and the date dialog writes its selection into the
 * list chosen by flag and DType_current. commitScheduleData turns those lists into one entry per
 * type, commitSchedules sends them, and a successful reply triggers a reload of the selected
 * month.
 */
package com.dorlador.app.module.sales;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.Util.NetUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.sales.model.WorkModeListModel;
import com.dorlador.app.module.sales.model.WorkModeTypeModel;
import com.dorlador.app.module.salesac.model.CommitscheModel;
import com.dorlador.app.module.salesac.model.SchedualDetailModel;
import com.dorlador.app.module.salesac.model.SchedualItemModel;
import com.dorlador.app.module.salesac.model.SchedualdataModel;
import com.dorlador.app.module.salesac.model.SchedualsModel;
import com.dorlador.app.module.salesac.model.ScheduleMealTimeModel;
import com.dorlador.app.module.service.VisitorPlanService;
import com.dorlador.app.widget.Calendar.CalendarView;
import com.dorlador.app.widget.Calendar.DateUtils;
import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.CalendarMode;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.materialcalendarview.OnDatePageChangeListener;
import com.dorlador.app.widget.materialcalendarview.decorators.SchelDecorator;
import com.dorlador.app.widget.materialcalendarview.decorators.TodayEventDecorator;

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
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * @ClassName: ScheduleActivity
 * @Description: 排班界面
 */
@InjectLayout(R.layout.activity_schedule)
public class ScheduleActivity extends BaseActivity implements View.OnClickListener, OnDatePageChangeListener, OnDateSetListener {

    private static final String TAG = ScheduleActivity.class.getSimpleName();
    /**
     * Injected through the lifecycle annotation and shown while a month is loading;
     * getScheduleInMonth dismisses it in both callbacks, so it must not be shown twice for one
     * request.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    TextView tvCommit, tvTitle;
    /**
     * A new dialog is created for each submit in commitSchedules and dismissed in both callbacks;
     * it stays null until the first submit.
     */
    private ProgressDialog proDia;
    MaterialCalendarView calendarView;
    /**
     * Set by onClick just before the time picker opens: 1 and 2 are the A start and end fields, 3
     * and 4 are B, 5 and 6 are C, 7 and 8 are Q. onDateSet reads it to pick the target field, and
     * at its initial 0 a picked time is ignored.
     */
    private int whichTime = 0;
    /**
     * Built once in initDatas and shared by all eight time fields; whichTime, not the dialog,
     * records which field asked.
     */
    TimePickerDialog mDialogHourMinute;
    LinearLayout class_linear;
    TextView choose_Q, choose_A, choose_B, choose_C, choose_D;
    /**
     * Chosen by the choose_* clicks: 1 for A, 2 for B, 3 for C, 5 for Q and 4 for the leave row.
     * showCalendar and its OK handler both branch on it, so a new row needs a value in all three
     * places.
     */
    private int flag = 0;
    /**
     * Replaced as a whole by getMealTimeData; each entry's start and end bound a span of shift
     * minutes, and getMealTimeTips returns the label of the first entry that contains a span.
     */
    private List<ScheduleMealTimeModel> mealTimeModels = new ArrayList<>();    //就餐时间集合
    private List<CommitscheModel> commitscheModelList = new ArrayList<>();
    /**
     * Cursor of the loop in getScheduleInMonth's reply; it holds the last detail handled after the
     * loop ends.
     */
    private SchedualDetailModel schedualDetailModel = null;
    /**
     * Hidden until a loaded month contains a detail with code 50100; the reply's first pass is the
     * only place that shows it.
     */
    LinearLayout layoutScheduleQ;
    View lineScheduleQ;

    TextView txtScheduleA;
    TextView txtScheduleB;
    TextView txtScheduleC;
    TextView txtScheduleQ;
    TextView txtScheduleD;
    /**
     * Time fields take no keyboard input (initViews sets TYPE_NULL); they are changed only through
     * the time picker, and their text is what commitScheduleData sends.
     */
    EditText start_A, end_A, start_B, end_B, start_C, end_C, start_Q, end_Q;
    /**
     * Every date held by any shift or leave type in the last load, repeats included; showCalendar
     * passes it to the dialog as the already selected days.
     */
    ArrayList<String> mSelectedDates = new ArrayList<>();
    private Context context;
    private ArrayAdapter<String> adapter;
    /**
     * Year, zero-based month (as in Calendar.MONTH) and day of the page shown; static, so every
     * instance of this screen reads the same values. commitScheduleData and initData build the
     * submitted month and the dialog's days from them.
     */
    public static int YY_seleceted, MM_seleceted, DD_selected;
    /**
     * list holds the spinner's leave names in reply order; mDatas holds every day of the selected
     * month for the date dialog and is rebuilt by each initData call.
     */
    private List<String> list, mDatas;
    Spinner spinner;    //休假类型下拉框
    /**
     * Trimmed texts of the time fields, read at each commit; startHH and endHH take the pair of
     * whichever shift entry is being built.
     */
    private String startA = "", endA = "", startB = "", endB = "", startC = "", endC = "",
            startQ = "", endQ = "", startHH = "", endHH = "";
    private List<SchedualDetailModel> schedualDetailModels = new ArrayList<>();
    /**
     * Scratch list reused for each detail in the reply loop; the per-type lists copy out of it
     * because it is cleared again on the next detail.
     */
    private List<SchedualItemModel> schedualItemModels = new ArrayList<>();
    /**
     * Item lists per type as loaded: they feed the calendar decorator tasks, and the A, B, C and Q
     * lists also feed the past-date check in onClick.
     */
    private List<SchedualItemModel> schedualItemModels_A = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_B = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_C = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_Q = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D1 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D2 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D3 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D4 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D5 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D6 = new ArrayList<>();
    private List<SchedualItemModel> schedualItemModels_D7 = new ArrayList<>();
    /**
     * Union of the per-type item lists of the last load, used only to rebuild mSelectedDates.
     */
    private List<SchedualItemModel> schedualItemModels_All = new ArrayList<>();//全部日期集合
    /**
     * Date strings per type: these are what the date dialog edits and what commitScheduleData
     * submits. clear() swaps in new empty lists on a page change, and a load refills only the
     * types that came back with items.
     */
    private List<String> schedualDate_A = new ArrayList<>();
    private List<String> schedualDate_B = new ArrayList<>();
    private List<String> schedualDate_C = new ArrayList<>();
    private List<String> schedualDate_Q = new ArrayList<>();
    private List<String> schedualDate_D1 = new ArrayList<>();
    private List<String> schedualDate_D2 = new ArrayList<>();
    private List<String> schedualDate_D3 = new ArrayList<>();
    private List<String> schedualDate_D4 = new ArrayList<>();
    private List<String> schedualDate_D5 = new ArrayList<>();
    private List<String> schedualDate_D6 = new ArrayList<>();
    private List<String> schedualDate_D7 = new ArrayList<>();
    /**
     * Scratch list reused for each type while commitScheduleData builds its JSON; cleared before
     * each type.
     */
    private List<SchedualdataModel> schedualdatamodels = new ArrayList<>();
    /**
     * Detail of each type from the last load, null when the reply lacked that code. A commit sends
     * a shift entry only when its model is set, while leave entries are always sent, with month id
     * 0 when their model is null.
     */
    private SchedualDetailModel modelA = null,
            modelB = null,
            modelC = null,
            modelQ = null,
            modelD1 = null,
            modelD2 = null, modelD3 = null,
            modelD4 = null,
            modelD5 = null,
            modelD6 = null,
            modelD7 = null;

    /**
     * Leave code selected in the spinner; it starts as 50040 and spinnerChangeListener changes it
     * by item name.
     */
    private String DType_current = null;    //休假类型
    /**
     * SchedualItemString is the JSON of one type's date models; SchedualMonthString is the JSON of
     * the full commitscheModelList.
     */
    private String SchedualItemString, SchedualMonthString;
    /**
     * Shared "yyyy-MM" formatter; initViews and updateUi split its output on "-" into year and
     * two-digit month.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    String Months = sdf.format(new Date()); // 当前日期
    /**
     * Filled by initViews in "yyyy-MM" form; both the title and the empty-time checks in
     * commitScheduleData read it.
     */
    String currentMonth = "";

    /**
     * "HH:mm" formatter used both to print picked times and to parse them back, so field text and
     * parsing stay in the same form.
     */
    SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
    /**
     * Taken when the activity object is built; initViews seeds the static selected year, month and
     * day from it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * False until getIsShowMealTime's reply says to show meal times; setMealTimeTips and the load
     * reply read it to decide whether the meal labels are shown at all.
     */
    private boolean isNeedShow = false;             //是否需要显示就餐时间
    TextView txtMealTimeTitle;                      //就餐时间提示title
    TextView txtMealTimeD;
    TextView txtMealTimeA;
    TextView txtMealTimeB;
    TextView txtMealTimeC;
    TextView txtMealTimeQ;

    TextView txtWorkModeLabel;
    /**
     * Filled by getShowWorkMode when work modes are visible; showTypeSelectDialog maps a picked
     * name back to its id through it.
     */
    private List<CommTypeModel> commTypeModels = new ArrayList<>();    //工作班次集合
    /**
     * Names in the same order as commTypeModels; this is the list the selection dialog shows.
     */
    private List<String> typeNames = new ArrayList<>();                 //工作班次名称列表
    EditText editWorkModeSelect;                    //工作班次选择输入框
    /**
     * Sent with every submit; set by getRecentWorkMode or by the selection dialog, and left empty
     * when work modes are hidden or no recent mode came back.
     */
    private String workTypeId = "";                 //班次ID

    @Override
    protected void initViews() {
        context = this;
        // Until the first page change these static values point at the launch month, so a commit
        // before paging targets that month.
        YY_seleceted = calendar.get(Calendar.YEAR);
        MM_seleceted = calendar.get(Calendar.MONTH);
        DD_selected = calendar.get(Calendar.DATE);
        currentMonth = sdf.format(new Date());
        String[] data = currentMonth.split("-");
        // currentMonth is "yyyy-MM", so data[1] is the two-digit month. commitScheduleData parses the
        // title back into that value.
        tvTitle.setText(data[1] + "月排班");
        // Hidden here and made visible again further down the method, so the submit button ends
        // visible after initViews.
        tvCommit.setVisibility(View.INVISIBLE);
        list = new ArrayList<>();

        tvCommit.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening; the click listeners set below open the
        // time picker instead.
        start_A.setInputType(InputType.TYPE_NULL);
        end_A.setInputType(InputType.TYPE_NULL);
        start_B.setInputType(InputType.TYPE_NULL);
        end_B.setInputType(InputType.TYPE_NULL);
        start_C.setInputType(InputType.TYPE_NULL);
        end_C.setInputType(InputType.TYPE_NULL);
        start_Q.setInputType(InputType.TYPE_NULL);
        end_Q.setInputType(InputType.TYPE_NULL);
        start_A.setOnClickListener(this);
        end_A.setOnClickListener(this);
        start_B.setOnClickListener(this);
        end_B.setOnClickListener(this);
        start_C.setOnClickListener(this);
        end_C.setOnClickListener(this);
        start_Q.setOnClickListener(this);
        end_Q.setOnClickListener(this);
        tvCommit.setVisibility(View.VISIBLE);
        // The launch month is editable, so every choice button and the spinner start enabled;
        // updateUi later disables them for months outside the current and next one.
        choose_A.setEnabled(true);
        choose_B.setEnabled(true);
        choose_C.setEnabled(true);
        choose_Q.setEnabled(true);
        choose_D.setEnabled(true);
        spinner.setEnabled(true);
        // A click on this layout reaches onClick, whose case for it does nothing.
        class_linear.setOnClickListener(this);
        choose_A.setOnClickListener(this);
        choose_B.setOnClickListener(this);
        choose_C.setOnClickListener(this);
        choose_Q.setOnClickListener(this);
        choose_D.setOnClickListener(this);
        editWorkModeSelect.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

        // These three requests and getScheduleInMonth run at the same time. isNeedShow is read
        // when the schedule reply arrives, and the meal-time reply also updates the labels of
        // shifts already loaded.
        getShowWorkMode();              //*是否配置排班班次列表可见
        getIsShowMealTime();            //*是否展示就餐时间
        getMealTimeData();              //*获取就餐时间列表


        // The adapter wraps list itself, which is empty now; the load reply fills it and calls
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Default leave code, matching the first name the reply usually adds; a load reply resets
        // it to this value as well.
        DType_current = "50040";                //本休
        spinner.setOnItemSelectedListener(new spinnerChangeListener());
        // Days of neighbouring months are drawn when decorated but cannot be selected.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);

        Calendar instance = Calendar.getInstance();
        Log.e(TAG, "day =====" + instance.getTime());
        calendarView.setCurrentDate(instance.getTime());


        // 设置最小日期和最大日期
        Calendar instance_min = Calendar.getInstance();
        // The allowed range runs from 1 January of last year to 31 December of next year, three
        // full years around the launch year; paging stops at those ends.
        instance_min.set(instance_min.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        Calendar instance_max = Calendar.getInstance();
        instance_max.set(instance_max.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        calendarView.state().edit()
                .setMinimumDate(instance_min.getTime())
                .setMaximumDate(instance_max.getTime())
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();


        // The tasks run on the shared AsyncTask thread pool, so the decorator tasks run in
        // parallel instead of queuing behind one another.
        new ApiSimulatorToday().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Fixed tile size of 50 by 38 dp for the month grid.
        calendarView.setTileWidthDp(50);
        calendarView.setTileHeightDp(38);

        // Clears any marks before the load; the today task and the per-type tasks add theirs only
        // when they finish, two seconds later.
        calendarView.removeDecorators();

        // Paging the calendar calls onDatePageSelected, which resets the date lists and loads the
        // new month.
        calendarView.setDatepageChangeListener(this);

        //获取排班数据
        getScheduleInMonth(currentMonth);

        // The picker reports through this activity's onDateSet; it is built after the load request
        // starts, and a user can only reach it after clicking a time field.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setmMinM(0)
                .setmMaxM(30)
                .setTitleStringId("选择时间")
                .setThemeColor(getResources().getColor(R.color.kcred))
                .setCallBack(ScheduleActivity.this)
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked instant is reduced to "HH:mm", the same form the load fills in and the submit
        // sends.
        String date = sf.format(new Date(millseconds));
        Log.e(TAG, "onDateSet date= " + date);
        // Each branch writes one field and then recomputes the tip from both fields of that shift,
        // so the tip uses the other field's current text; an empty partner makes getBetweenMinutes
        // return -1 and the tip goes invisible.
        if (1 == whichTime) {
            start_A.setText(date);
            setMealTimeTips(start_A, end_A, txtMealTimeA);
        } else if (2 == whichTime) {
            end_A.setText(date);
            setMealTimeTips(start_A, end_A, txtMealTimeA);
        } else if (3 == whichTime) {
            start_B.setText(date);
            setMealTimeTips(start_B, end_B, txtMealTimeB);
        } else if (4 == whichTime) {
            end_B.setText(date);
            setMealTimeTips(start_B, end_B, txtMealTimeB);
        } else if (5 == whichTime) {
            start_C.setText(date);
            setMealTimeTips(start_C, end_C, txtMealTimeC);
        } else if (6 == whichTime) {
            end_C.setText(date);
            setMealTimeTips(start_C, end_C, txtMealTimeC);
        } else if (7 == whichTime) {
            start_Q.setText(date);
            setMealTimeTips(start_Q, end_Q, txtMealTimeQ);
        } else if (8 == whichTime) {
            end_Q.setText(date);
            setMealTimeTips(start_Q, end_Q, txtMealTimeQ);
        }
    }

    /**
     * 判断是否显示吃饭时间提示
     *
     * @param txtStart 开始时间
     * @param txtEnd   结束时间
     * @param txtTips  就餐时间文本
     */
    private void setMealTimeTips(TextView txtStart, TextView txtEnd, TextView txtTips) {

        // Three outcomes: GONE when meal times are off, INVISIBLE (space kept) when the span is
        // not positive or no range matches, and VISIBLE with the matched label otherwise.
        if (isNeedShow) {   //如果需要显示就餐时间
            int minutes = getBetweenMinutes(txtStart.getText().toString(), txtEnd.getText().toString());
            Log.e(TAG, "setMealTimeTips: minutes~~~" + minutes);
            // For two parseable times the span is never zero, because equal times count as 1440
            // minutes; -1 means a field was empty or unparseable.
            if (minutes > 0) {
                String tips = getMealTimeTips(minutes);
                if (tips.isEmpty()) {
                    txtTips.setVisibility(View.INVISIBLE);
                } else {
                    txtTips.setVisibility(View.VISIBLE);
                    txtTips.setText(tips);
                }
            } else {
                txtTips.setVisibility(View.INVISIBLE);
            }
        } else {
            txtTips.setVisibility(View.GONE);
        }
    }

    /**
     * 获取开始与结束时间的间隔分钟数
     *
     * @param startStr
     * @param endStr
     * @return int
     */
    private int getBetweenMinutes(String startStr, String endStr) {
        // -1 is returned when either string fails to parse, for example an empty field.
        int minutes = -1;
        try {
            // Both values parse onto the same base day, so their difference is just the clock
            // difference.
            Date start = sf.parse(startStr);
            Date end = sf.parse(endStr);

            // An end at or before the start is taken as the next day: 22:00 to 06:00 gives -960 +
            // 1440 = 480 minutes, and 08:00 to 08:00 gives 1440. The cast applies to the
            // millisecond difference, which stays under one day and fits in an int.
            if (end.before(start) || end.equals(start)) { //结束时间在第二天
                minutes = (int) (end.getTime() - start.getTime()) / 1000 / 60 + 24 * 60;
            } else {                                      //同一天内
                // Same-day span: 09:00 to 18:00 gives 32,400,000 ms, divided by 1000 and 60 into
                // 540 minutes.
                minutes = (int) (end.getTime() - start.getTime()) / 1000 / 60;
            }
        } catch (ParseException e) {
        }
        return minutes;
    }

    /**
     * 获取就餐时间提示
     *
     * @param minutes int
     * @return String
     */
    private String getMealTimeTips(int minutes) {
        Log.e(TAG, "getMealTimeTips: minutes=" + minutes);
        // The first range wins: an entry with start 240 and end 480 matches 480 minutes but not
        // 240, since the start is exclusive and the end inclusive.
        for (ScheduleMealTimeModel timeModel : mealTimeModels) {
            if (timeModel.getStart() < minutes && timeModel.getEnd() >= minutes) {
                Log.e(TAG, "success: timeModel 吃饭时间：=" + timeModel.getLunchTime());
                return timeModel.getLunchTime();
            }
        }
        // Returned when no range matches, including before getMealTimeData has replied and while
        // the list is still empty.
        return "";
    }

    /**
     * 通过月份获取当月最新排班数据
     *
     * @param Date
     * @return void
     */
    private void getScheduleInMonth(String Date) {
        // Reset everything the reply rebuilds, so a month without some type shows none of the
        // previous month's data. The schedualDate lists are not reset here; onDatePageSelected
        // clears them through clear().
        loadingDialog.show();

        schedualDetailModels.clear();
        schedualItemModels_All.clear();
        modelA = modelB = modelC = modelQ = null;
        modelD1 = modelD2 = modelD3 = modelD4 = modelD5 = modelD6 = modelD7 = null;

        // Spinner entries are rebuilt from the reply's leave codes in the order they arrive.
        list.clear();
        mSelectedDates.clear();
        schedualItemModels_A.clear();
        schedualItemModels_B.clear();
        schedualItemModels_C.clear();
        schedualItemModels_Q.clear();
        schedualItemModels_D1.clear();
        schedualItemModels_D2.clear();
        schedualItemModels_D3.clear();
        schedualItemModels_D4.clear();
        schedualItemModels_D5.clear();
        schedualItemModels_D6.clear();
        schedualItemModels_D7.clear();

        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        // Called with "yyyy-MM" from initDatas and with an unpadded month from updateUi and
        // commitSchedules, for example year + "-3" for March.
        service.getScheduleInMonth(Date, new Callback<CommonModel<SchedualsModel>>() {
            @Override
            public void success(CommonModel<SchedualsModel> listCommonModel, Response response) {
                // The loading dialog is dismissed before the status is examined, so it closes on
                // every reply.
                loadingDialog.dismiss();

                // Status 200 carries data, 201 and 500 show the server's message, 403 goes through
                // MyUtils.gotoLoginActivity, and any other status shows a fixed failure toast.
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    SchedualsModel schedualsModel = listCommonModel.getContent();
                    // With no detail list the screen stays in the cleared state set before the
                    // request.
                    if (schedualsModel.getSchedualDetail() != null) {

                        // First pass only reveals the Q row; the row is filled in the second loop
                        // below.
                        for (SchedualDetailModel detailModel : schedualsModel.getSchedualDetail()) {

                            if (detailModel.getSchedualCode().equals("50100")) {
                                layoutScheduleQ.setVisibility(View.VISIBLE);
                                lineScheduleQ.setVisibility(View.VISIBLE);
                            }
                        }
                        schedualDetailModels.addAll(schedualsModel.getSchedualDetail());
                        // Each detail is matched against every code by separate ifs; a detail with
                        // an unknown code changes nothing except the spinner reset at the end of
                        // the pass.
                        for (int i = 0; i < schedualDetailModels.size(); i++) {
                            schedualDetailModel = schedualDetailModels.get(i);
                            String code = schedualDetailModel.getSchedualCode();
                            // A null item list leaves the scratch list empty, so that type gets no
                            // dates and no decorator task.
                            schedualItemModels.clear();
                            if (null != schedualDetailModel.getSchedualItemList()) {
                                schedualItemModels.addAll(schedualDetailModel.getSchedualItemList());
                            }
                            //code=50010 A班时间
                            if ("50010".equals(code)) {
                                // Fills the A row: name label, both times, the server's meal
                                // label, and a copy of the items. The decorator task copies the
                                // item list when created, so the clear on the next load does not
                                // touch its run.
                                txtScheduleA.setText(schedualDetailModel.getSchedualName());
                                modelA = schedualDetailModel;
                                schedualItemModels_A.clear();
                                schedualItemModels_A.addAll(schedualItemModels);
                                start_A.setText(schedualDetailModel.getStartTimeHH());
                                end_A.setText(schedualDetailModel.getEndTimeHH());
                                // isNeedShow may still be false if the meal-time setting reply has
                                // not arrived; getIsShowMealTime then shows the label through
                                // showShiftMealTime.
                                if (isNeedShow) {
                                    txtMealTimeA.setVisibility(View.VISIBLE);
                                    txtMealTimeA.setText(schedualDetailModel.getLunchTimeStr());
                                } else {
                                    txtMealTimeA.setVisibility(View.GONE);
                                }

                                // The A dates join the union used for mSelectedDates, and the task
                                // is started only when there is at least one date to mark.
                                if (null != schedualItemModels_A && schedualItemModels_A.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_A);
                                    new ApiSimulatorA().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //code=50020 B班时间
                            if ("50020".equals(code)) {
                                // Same steps as the A row, for code 50020 and the B fields.
                                txtScheduleB.setText(schedualDetailModel.getSchedualName());
                                modelB = schedualDetailModel;
                                start_B.setText(schedualDetailModel.getStartTimeHH());
                                end_B.setText(schedualDetailModel.getEndTimeHH());

                                schedualItemModels_B.clear();
                                schedualItemModels_B.addAll(schedualItemModels);
                                if (isNeedShow) {
                                    txtMealTimeB.setVisibility(View.VISIBLE);
                                    txtMealTimeB.setText(schedualDetailModel.getLunchTimeStr());
                                } else {
                                    txtMealTimeB.setVisibility(View.GONE);
                                }
                                if (null != schedualItemModels_B && schedualItemModels_B.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_B);
                                    new ApiSimulatorB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //code=50030 C班时间
                            if ("50030".equals(code)) {
                                // Same steps as the A row, for code 50030 and the C fields.
                                txtScheduleC.setText(schedualDetailModel.getSchedualName());
                                modelC = schedualDetailModel;
                                start_C.setText(schedualDetailModel.getStartTimeHH());
                                end_C.setText(schedualDetailModel.getEndTimeHH());

                                schedualItemModels_C.clear();
                                schedualItemModels_C.addAll(schedualItemModels);
                                if (isNeedShow) {
                                    txtMealTimeC.setVisibility(View.VISIBLE);
                                    txtMealTimeC.setText(schedualDetailModel.getLunchTimeStr());
                                } else {
                                    txtMealTimeC.setVisibility(View.GONE);
                                }
                                if (null != schedualItemModels_C && schedualItemModels_C.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_C);
                                    new ApiSimulatorC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //code=50100 Q班时间
                            if ("50100".equals(code)) {
                                // Same steps as the A row, for code 50100; the row itself was made
                                // visible in the first pass.
                                txtScheduleQ.setText(schedualDetailModel.getSchedualName());
                                modelQ = schedualDetailModel;
                                start_Q.setText(schedualDetailModel.getStartTimeHH());
                                end_Q.setText(schedualDetailModel.getEndTimeHH());

                                schedualItemModels_Q.clear();
                                schedualItemModels_Q.addAll(schedualItemModels);
                                if (isNeedShow) {
                                    txtMealTimeQ.setVisibility(View.VISIBLE);
                                    txtMealTimeQ.setText(schedualDetailModel.getLunchTimeStr());
                                } else {
                                    txtMealTimeQ.setVisibility(View.GONE);
                                }
                                if (null != schedualItemModels_Q && schedualItemModels_Q.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_Q);
                                    new ApiSimulatorQ().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }


                            //50040 本休
                            if ("50040".equals(code)) {
                                // Leave types have no times; each adds its name to the spinner
                                // list, and spinnerChangeListener maps that name back to this
                                // code, so the name strings here and there must match.
                                modelD1 = schedualDetailModel;
                                list.add("本休");
                                schedualItemModels_D1.clear();
                                schedualItemModels_D1.addAll(schedualItemModels);
                                if (null != schedualItemModels_D1 && schedualItemModels_D1.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D1);
                                    new ApiSimulatorD1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //50050 调休
                            if ("50050".equals(code)) {
                                modelD2 = schedualDetailModel;
                                list.add("调休");
                                schedualItemModels_D2.clear();
                                schedualItemModels_D2.addAll(schedualItemModels);
                                if (null != schedualItemModels_D2 && schedualItemModels_D2.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D2);
                                    new ApiSimulatorD2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }

                            //50060 年假
                            if ("50060".equals(code)) {
                                modelD3 = schedualDetailModel;
                                list.add("年假");
                                schedualItemModels_D3.clear();
                                schedualItemModels_D3.addAll(schedualItemModels);
                                if (null != schedualItemModels_D3 && schedualItemModels_D3.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D3);
                                    new ApiSimulatorD3().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }


                            //50070 事假
                            if ("50070".equals(code)) {
                                modelD4 = schedualDetailModel;
                                list.add("事假");
                                schedualItemModels_D4.clear();
                                schedualItemModels_D4.addAll(schedualItemModels);
                                if (null != schedualItemModels_D4 && schedualItemModels_D4.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D4);
                                    new ApiSimulatorD4().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //50080 病假
                            if ("50080".equals(code)) {
                                modelD5 = schedualDetailModel;
                                list.add("病假");
                                schedualItemModels_D5.clear();
                                schedualItemModels_D5.addAll(schedualItemModels);
                                if (null != schedualItemModels_D5 && schedualItemModels_D5.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D5);
                                    new ApiSimulatorD5().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //50090 婚假
                            if ("50090".equals(code)) {
                                modelD6 = schedualDetailModel;
                                list.add("婚假");
                                schedualItemModels_D6.clear();
                                schedualItemModels_D6.addAll(schedualItemModels);
                                if (null != schedualItemModels_D6 && schedualItemModels_D6.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D6);
                                    new ApiSimulatorD6().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                            //50000 产假
                            if ("50000".equals(code)) {
                                modelD7 = schedualDetailModel;
                                list.add("产假");
                                schedualItemModels_D7.clear();
                                schedualItemModels_D7.addAll(schedualItemModels);
                                if (null != schedualItemModels_D7 && schedualItemModels_D7.size() > 0) {
                                    schedualItemModels_All.addAll(schedualItemModels_D7);
                                    new ApiSimulatorD7().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }

                            // Runs inside the loop, so after every detail the leave selection goes
                            // back to code 50040 and position 0. For the brand that isBrand
                            // checks, the spinner is cut down to the single 50040 name.
                            DType_current = "50040";                //本休
                            spinner.setSelection(0);
                            if (isBrand()) {
                                list.clear();
                                list.add("本休");
                            }
                            adapter.notifyDataSetChanged();


                        }

                        Log.e(TAG, "schedualItemModels_All =" + new Gson().toJson(schedualItemModels_All));

                        //初始化mSelectedDates数据
                        mSelectedDates.clear();
                        for (int i = 0; i < schedualItemModels_All.size(); i++) {
                            String dateString = schedualItemModels_All.get(i).getDate();
                            mSelectedDates.add(dateString);
                        }

                        // Date strings are derived only for types that came back with items; a
                        // type without items keeps its list as it was, which after a page change
                        // is the empty list from clear().
                        if (null != schedualItemModels_A && schedualItemModels_A.size() > 0) {
                            schedualDate_A = getDateStr(schedualItemModels_A);
                        }
                        if (null != schedualItemModels_B && schedualItemModels_B.size() > 0) {
                            schedualDate_B = getDateStr(schedualItemModels_B);
                        }
                        if (null != schedualItemModels_C && schedualItemModels_C.size() > 0) {
                            schedualDate_C = getDateStr(schedualItemModels_C);
                        }
                        if (null != schedualItemModels_Q && schedualItemModels_Q.size() > 0) {
                            schedualDate_Q = getDateStr(schedualItemModels_Q);
                        }
                        if (null != schedualItemModels_D1 && schedualItemModels_D1.size() > 0) {
                            schedualDate_D1 = getDateStr(schedualItemModels_D1);
                        }
                        if (null != schedualItemModels_D2 && schedualItemModels_D2.size() > 0) {
                            schedualDate_D2 = getDateStr(schedualItemModels_D2);
                        }
                        if (null != schedualItemModels_D3 && schedualItemModels_D3.size() > 0) {
                            schedualDate_D3 = getDateStr(schedualItemModels_D3);
                        }
                        if (null != schedualItemModels_D4 && schedualItemModels_D4.size() > 0) {
                            schedualDate_D4 = getDateStr(schedualItemModels_D4);
                        }
                        if (null != schedualItemModels_D5 && schedualItemModels_D5.size() > 0) {
                            schedualDate_D5 = getDateStr(schedualItemModels_D5);
                        }
                        if (null != schedualItemModels_D6 && schedualItemModels_D6.size() > 0) {
                            schedualDate_D6 = getDateStr(schedualItemModels_D6);
                        }
                        if (null != schedualItemModels_D7 && schedualItemModels_D7.size() > 0) {
                            schedualDate_D7 = getDateStr(schedualItemModels_D7);
                        }

                    }
                } else if (201 == status || 500 == status) {
                    // The loaded data stays cleared on these statuses; only the message is shown.
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Toast.makeText(context, "排班数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On transport failure the screen keeps the cleared state and
                // ZillaApi.dealNetError reports the error.
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }


    /**
     * Parses "yyyy-MM-dd" at midnight; returns null, after printing the error, when the string
     * does not parse.
     */
    private Date StringToDate(String dateStr) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formatting and parsing again drops the time of day, so today's own date is not "before" this
     * value while yesterday's is.
     */
    private Date getNowDate() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date());
        Date dateNow = null;
        try {
            dateNow = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateNow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Blocks the picker if any A date lies before today: with A dates yesterday and
            // tomorrow, the loop returns at yesterday and no time can be changed. An empty A list
            // always lets the picker open.
            case R.id.start_A:
                whichTime = 1;
                for (int a = 0; a < schedualItemModels_A.size(); a++) {
                    if (StringToDate(schedualItemModels_A.get(a).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            case R.id.end_A:
                whichTime = 2;
                for (int a = 0; a < schedualItemModels_A.size(); a++) {
                    if (StringToDate(schedualItemModels_A.get(a).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            // Same past-date check as A, over the B items loaded for this month.
            case R.id.start_B:
                whichTime = 3;
                for (int a = 0; a < schedualItemModels_B.size(); a++) {
                    if (StringToDate(schedualItemModels_B.get(a).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            case R.id.end_B:
                whichTime = 4;
                for (int a = 0; a < schedualItemModels_B.size(); a++) {
                    if (StringToDate(schedualItemModels_B.get(a).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            // Same past-date check over the C items; these items come from the last load, not from
            // dates picked since.
            case R.id.start_C:
                whichTime = 5;
                for (int c = 0; c < schedualItemModels_C.size(); c++) {
                    if (StringToDate(schedualItemModels_C.get(c).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            case R.id.end_C:
                whichTime = 6;
                for (int c = 0; c < schedualItemModels_C.size(); c++) {
                    if (StringToDate(schedualItemModels_C.get(c).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            // Same past-date check over the Q items.
            case R.id.start_Q:
                whichTime = 7;
                for (int c = 0; c < schedualItemModels_Q.size(); c++) {
                    if (StringToDate(schedualItemModels_Q.get(c).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            case R.id.end_Q:
                whichTime = 8;
                for (int c = 0; c < schedualItemModels_Q.size(); c++) {
                    if (StringToDate(schedualItemModels_Q.get(c).getDate()).before(getNowDate())) {
                        Util.toastMsg("无法修改历史时间！");
                        return;
                    }
                }
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            // Submission needs a network connection and a confirmation; only the positive button
            // calls commitScheduleData.
            case R.id.toolbar_tv_commit:
                if (NetUtil.checkNetworkConnection(getApplicationContext())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.confirm_tip);
                    builder.setTitle(R.string.tip);
                    builder.setPositiveButton(R.string.app_sure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    //确定提交
                                    commitScheduleData();
                                }
                            }).setNegativeButton(R.string.app_cancel,
                            new DialogInterface.OnClickListener() {
                                // The negative button only closes the dialog, which the platform
                                // does after any dialog button.
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();

                } else {
                    Util.toastMsg("请检查网络！");
                }
                break;
            // Dates can be picked for a shift only after both of its times are filled, because the
            // commit sends the times with the dates.
            case R.id.choose_A:
                flag = 1;
                startA = start_A.getText().toString().trim();
                endA = end_A.getText().toString().trim();
                String[] datatimee = currentMonth.split("-");
                if (TextUtils.isEmpty(startA) || TextUtils.isEmpty(endA)) {
                    Util.toastMsg("请先选择时间！");
                } else {
                    showCalendar();
                }
                break;
            case R.id.choose_B:
                flag = 2;
                startB = start_B.getText().toString().trim();
                endB = end_B.getText().toString().trim();
                if (TextUtils.isEmpty(startB) || TextUtils.isEmpty(endB)) {
                    Util.toastMsg("请先选择时间！");
                } else {
                    showCalendar();
                }
                break;
            case R.id.choose_C:
                flag = 3;
                startC = start_C.getText().toString().trim();
                endC = end_C.getText().toString().trim();
                if (TextUtils.isEmpty(startC) || TextUtils.isEmpty(endC)) {
                    Util.toastMsg("请先选择时间！");
                } else {
                    showCalendar();
                }
                break;
            case R.id.choose_Q:
                flag = 5;
                startQ = start_Q.getText().toString().trim();
                endQ = end_Q.getText().toString().trim();
                if (TextUtils.isEmpty(startQ) || TextUtils.isEmpty(endQ)) {
                    Util.toastMsg("请先选择时间！");
                } else {
                    showCalendar();
                }
                break;
            // DType_current is set to a leave code in initDatas and only ever replaced by another
            // code, so after setup this row normally opens the dialog.
            case R.id.choose_D:
                flag = 4;
                if (TextUtils.isEmpty(DType_current)) {
                    Util.toastMsg("请先选择时间！");
                } else {
                    showCalendar();
                }
                break;
            case R.id.class_linear:
                break;
            // Reachable only when getShowWorkMode has made the field visible.
            case R.id.edit_zc_work_mode_select: //选择工作班次
                showTypeSelectDialog();
                break;
        }
    }

    /**
     * 提交排班数据
     *
     * @param
     * @return void
     */
    private void commitScheduleData() {
        // Collects the days that still have no type: from today to month end when the title shows
        // today's month, otherwise every day of next month. Each type's loop below removes its
        // dates, so what remains are the gaps.
        List<String> nowToEnd = new ArrayList<>();
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The title has the form "MM月排班", so the part before "月" is the two-digit month, for
        // example "03"; only the month is compared, not the year.
        String nowMonth = tvTitle.getText().toString().split("月")[0];
        if (nowMonth.equals(now.split("-")[1])) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            // Moves to the last day of the current month; with today the 28th of a 30-day month
            // the loop adds the 28th, 29th and 30th.
            ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
            String lastDay = format.format(ca.getTime());
            int statrt = Integer.parseInt(now.split("-")[2]);
            int end = Integer.parseInt(lastDay.split("-")[2]);
            for (int i = statrt; i < end + 1; i++) {
                String day;
                // Days below 10 get a leading zero so they match the "yyyy-MM-dd" strings held in
                // the date lists; nowToEnd.remove compares strings.
                if (i < 10) {
                    day = "0" + i;
                } else {
                    day = i + "";
                }
                nowToEnd.add(now.split("-")[0] + "-" + now.split("-")[1] + "-" + day);
            }

        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            // Here the other branch always means next month, which is the only other month that
            // updateUi leaves editable; a 31-day month adds 31 entries.
            ca.add(Calendar.MONTH, 1);
            ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
            String lastDay = format.format(ca.getTime());
            int end = Integer.parseInt(lastDay.split("-")[2]);
            for (int i = 1; i < end + 1; i++) {
                String day;
                if (i < 10) {
                    day = "0" + i;
                } else {
                    day = i + "";
                }
                nowToEnd.add(lastDay.split("-")[0] + "-" + lastDay.split("-")[1] + "-" + day);
            }
        }
        String yearmonth;
        // yearmonth is "yyyyMM" with no separator: MM_seleceted 2 becomes year + "03", and 11
        // becomes year + "12".
        if (MM_seleceted + 1 < 10) {
            yearmonth = YY_seleceted + "0" + (MM_seleceted + 1);
        } else {
            yearmonth = YY_seleceted + "" + (MM_seleceted + 1);
        }

        startA = start_A.getText().toString().trim();
        endA = end_A.getText().toString().trim();
        // currentMonth holds the month at launch, so these checks run only while the selected page is that
        // month. A shift with no assigned dates may keep empty times.
        String[] datatimee = currentMonth.split("-");
        // The same check repeats for B, C and Q below; the first shift failing it stops the whole
        // submit with a toast.
        if (YY_seleceted == Integer.parseInt(datatimee[0]) && MM_seleceted + 1 == Integer.parseInt(datatimee[1])) {
            if (schedualDate_A.size() > 0 ) {
                if (TextUtils.isEmpty(startA) || TextUtils.isEmpty(endA)) {
                    Util.toastMsg(R.string.time_is_null);
                    return;
                }
            }
        }
        startB = start_B.getText().toString().trim();
        endB = end_B.getText().toString().trim();
        if (YY_seleceted == Integer.parseInt(datatimee[0]) && MM_seleceted + 1 == Integer.parseInt(datatimee[1])) {
            if (schedualDate_B.size() > 0) {
                if (TextUtils.isEmpty(startB) || TextUtils.isEmpty(endB)) {
                    Util.toastMsg(R.string.time_is_null);
                    return;
                }
            }
        }
        startC = start_C.getText().toString().trim();
        endC = end_C.getText().toString().trim();
        if (YY_seleceted == Integer.parseInt(datatimee[0]) && MM_seleceted + 1 == Integer.parseInt(datatimee[1])) {
            if (schedualDate_C.size() > 0) {
                if (TextUtils.isEmpty(startC) || TextUtils.isEmpty(endC)) {
                    Util.toastMsg(R.string.time_is_null);
                    return;
                }
            }
        }
        startQ = start_Q.getText().toString().trim();
        endQ = end_Q.getText().toString().trim();
        if (YY_seleceted == Integer.parseInt(datatimee[0]) && MM_seleceted + 1 == Integer.parseInt(datatimee[1])) {
            if (schedualDate_Q.size() > 0) {
                if (TextUtils.isEmpty(startQ) || TextUtils.isEmpty(endQ)) {
                    Util.toastMsg(R.string.time_is_null);
                    return;
                }
            }
        }
        // Rebuilt from scratch on every commit, so a failed submit leaves no entries behind for
        // the next one.
        commitscheModelList.clear();
        // A shift entry is sent only when that shift was in the loaded month; its dates are
        // removed from the gap list as they are added.
        if (null != modelA) {
            startHH = startA;
            endHH = endA;
            schedualdatamodels.clear();
            for (String datea : schedualDate_A) {
                nowToEnd.remove(datea);
                SchedualdataModel datamodel = new SchedualdataModel();
                datamodel.setDate(datea);
                schedualdatamodels.add(datamodel);
            }
            // JSON array of SchedualdataModel objects, one per date in the A list; an empty list
            // becomes "[]".
            SchedualItemString = new Gson().toJson(schedualdatamodels);
            Log.e(TAG, "SchedualItemStringA=" + SchedualItemString);
            // Arguments are the target month, the loaded detail's month id, the fixed shift code,
            // the start and end times, and the date JSON.
            CommitscheModel model1 = new CommitscheModel(yearmonth,
                    modelA.getSchedualMonthId(),
                    "50010",
                    startHH,
                    endHH,
                    SchedualItemString
            );
            commitscheModelList.add(model1);

        }
        if (null != modelB) {
            startHH = startB;
            endHH = endB;
            schedualdatamodels.clear();
            for (String dateb : schedualDate_B) {
                nowToEnd.remove(dateb);
                SchedualdataModel datamodel = new SchedualdataModel();
                datamodel.setDate(dateb);
                schedualdatamodels.add(datamodel);
            }
            SchedualItemString = new Gson().toJson(schedualdatamodels);
            Log.e(TAG, "SchedualItemStringB=" + SchedualItemString);
            CommitscheModel model2 = new CommitscheModel(yearmonth,
                    modelB.getSchedualMonthId(),
                    "50020",
                    startHH,
                    endHH,
                    SchedualItemString
            );
            commitscheModelList.add(model2);
        }
        if (null != modelC) {
            startHH = startC;
            endHH = endC;
            schedualdatamodels.clear();
            for (String datec : schedualDate_C) {
                nowToEnd.remove(datec);
                SchedualdataModel datamodel = new SchedualdataModel();
                datamodel.setDate(datec);
                schedualdatamodels.add(datamodel);
            }
            SchedualItemString = new Gson().toJson(schedualdatamodels);
            Log.e(TAG, "SchedualItemStringC=" + SchedualItemString);
            CommitscheModel model3 = new CommitscheModel(yearmonth,
                    modelC.getSchedualMonthId(),
                    "50030",
                    startHH,
                    endHH,
                    SchedualItemString
            );
            commitscheModelList.add(model3);
        }

        if (null != modelQ) {
            startHH = startQ;
            endHH = endQ;
            schedualdatamodels.clear();
            for (String datec : schedualDate_Q) {
                nowToEnd.remove(datec);
                SchedualdataModel datamodel = new SchedualdataModel();
                datamodel.setDate(datec);
                schedualdatamodels.add(datamodel);
            }
            SchedualItemString = new Gson().toJson(schedualdatamodels);
            Log.e(TAG, "SchedualItemStringQ=" + SchedualItemString);
            CommitscheModel model = new CommitscheModel(yearmonth,
                    modelQ.getSchedualMonthId(),
                    "50100",
                    startHH,
                    endHH,
                    SchedualItemString
            );
            commitscheModelList.add(model);
        }


        //50040 本休
        schedualdatamodels.clear();
        // Leave entries are always sent, with empty times; when the month had no 50040 detail the
        // month id stays 0.
        for (String dated1 : schedualDate_D1) {
            nowToEnd.remove(dated1);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated1);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD1=" + SchedualItemString);
        int SchedualMonthId1 = 0;
        if (null != modelD1) {
            SchedualMonthId1 = modelD1.getSchedualMonthId();
        }
        CommitscheModel model4 = new CommitscheModel(yearmonth,
                SchedualMonthId1,
                "50040",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model4);


        //50050 调休
        schedualdatamodels.clear();
        // Same build as the 50040 entry, for code 50050 and its date list.
        for (String dated2 : schedualDate_D2) {
            nowToEnd.remove(dated2);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated2);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD2=" + SchedualItemString);
        int SchedualMonthId2 = 0;
        if (null != modelD2) {
            SchedualMonthId2 = modelD2.getSchedualMonthId();
        }
        CommitscheModel model5 = new CommitscheModel(yearmonth,
                SchedualMonthId2,
                "50050",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model5);

        //50060 年假
        schedualdatamodels.clear();
        // Same build for code 50060.
        for (String dated3 : schedualDate_D3) {
            nowToEnd.remove(dated3);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated3);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD3=" + SchedualItemString);
        int SchedualMonthId3 = 0;
        if (null != modelD3) {
            SchedualMonthId3 = modelD3.getSchedualMonthId();
        }
        CommitscheModel model6 = new CommitscheModel(yearmonth,
                SchedualMonthId3,
                "50060",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model6);

        //50070 事假
        schedualdatamodels.clear();
        // Same build for code 50070.
        for (String dated4 : schedualDate_D4) {
            nowToEnd.remove(dated4);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated4);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD4=" + SchedualItemString);
        int SchedualMonthId4 = 0;
        if (null != modelD4) {
            SchedualMonthId4 = modelD4.getSchedualMonthId();
        }
        CommitscheModel model7 = new CommitscheModel(yearmonth,
                SchedualMonthId4,
                "50070",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model7);

        //50080 病假
        schedualdatamodels.clear();
        // Same build for code 50080.
        for (String dated5 : schedualDate_D5) {
            nowToEnd.remove(dated5);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated5);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD5=" + SchedualItemString);
        int SchedualMonthId5 = 0;
        if (null != modelD5) {
            SchedualMonthId5 = modelD5.getSchedualMonthId();
        }
        CommitscheModel model8 = new CommitscheModel(yearmonth,
                SchedualMonthId5,
                "50080",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model8);

        //50090 婚假
        schedualdatamodels.clear();
        // Same build for code 50090.
        for (String dated6 : schedualDate_D6) {
            nowToEnd.remove(dated6);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated6);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD6=" + SchedualItemString);
        int SchedualMonthId6 = 0;
        if (null != modelD6) {
            SchedualMonthId6 = modelD6.getSchedualMonthId();
        }
        CommitscheModel model9 = new CommitscheModel(yearmonth,
                SchedualMonthId6,
                "50090",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model9);

        //50000 产假
        schedualdatamodels.clear();
        // Same build for code 50000, the last of the seven leave entries.
        for (String dated7 : schedualDate_D7) {
            nowToEnd.remove(dated7);
            SchedualdataModel datamodel = new SchedualdataModel();
            datamodel.setDate(dated7);
            schedualdatamodels.add(datamodel);
        }
        SchedualItemString = new Gson().toJson(schedualdatamodels);
        Log.e(TAG, "SchedualItemStringD7=" + SchedualItemString);
        int SchedualMonthId7 = 0;
        if (null != modelD7) {
            SchedualMonthId7 = modelD7.getSchedualMonthId();
        }
        CommitscheModel model0 = new CommitscheModel(yearmonth,
                SchedualMonthId7,
                "50000",
                "",
                "",
                SchedualItemString
        );
        commitscheModelList.add(model0);


        // The final payload is the JSON array of all entries, shifts first, then the seven leave
        // codes in fixed order.
        SchedualMonthString = new Gson().toJson(commitscheModelList);
        Log.e(TAG, "SchedualMonthString=" + SchedualMonthString);
        // Marks are dropped before the gap check, and only today's mark is re-added; type marks
        // return when getScheduleInMonth next loads, after a successful submit or a page change.
        calendarView.removeDecorators();
        new ApiSimulatorToday().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.e(TAG, "yearMonth = " + yearmonth);

        //判断当月排班时间是否有空闲，如果有部分剩余时间段未排班，点击提交按钮，提示“排班时间到月底不能有空”
        final String code = SharedPreferenceService.getInstance().get("brandCode", "");
        if (!nowToEnd.isEmpty() && code.equals("Mills")) {
            Util.toastMsg("排班时间到月底不能有空");
            return;
        }

        commitSchedules(yearmonth, SchedualMonthString);
    }

    /**
     * 提交排班数据
     *
     * @param yearMonth
     * @param scheduleMonthString
     * @return void
     */
    private void commitSchedules(String yearMonth, String scheduleMonthString) {
        // A new blocking dialog per submit; touches outside it do not close it.
        proDia = new ProgressDialog(
                context);
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();

        VisitorPlanService service = ZillaApi.NormalRestAdapter
                .create(VisitorPlanService.class);

        // workTypeId is sent as it stands, which is an empty string when no work mode was set.
        service.commitSchedules(yearMonth, workTypeId, scheduleMonthString, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                Log.e(TAG, "commitSchedules success: commonModel=" + new Gson().toJson(commonModel));

                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    // Reload of the submitted month, built as year + "-" + unpadded month, so the
                    // screen shows what the server now holds.
                    String date = YY_seleceted + "-" + (MM_seleceted + 1);
                    Log.e(TAG, "重新加载数据,并刷新页面...");
                    getScheduleInMonth(date);

                } else if (201 == status || 500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Toast.makeText(context, "数据提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * @Description 根据已选日期刷新排班数据
     */
    private void reFreshPaiBanData() {
        // Rebuilds the item lists from the edited date lists, giving each item only its date, and
        // restarts the decorator tasks for A, B, C and the seven leave types.
        loadingDialog.show();
        schedualItemModels_A.clear();
        // The schedualDate lists are never set to null in the shown code, so each of these checks
        // passes.
        if (null != schedualDate_A) {

            for (String date : schedualDate_A) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_A.add(model);
            }
        }


        schedualItemModels_B.clear();
        if (null != schedualDate_B) {

            for (String date : schedualDate_B) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_B.add(model);
            }
        }

        schedualItemModels_C.clear();
        if (null != schedualDate_C) {

            for (String date : schedualDate_C) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_C.add(model);
            }
        }

        schedualItemModels_D1.clear();
        if (null != schedualDate_D1) {

            for (String date : schedualDate_D1) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D1.add(model);
            }
        }

        schedualItemModels_D2.clear();
        if (null != schedualDate_D2) {

            for (String date : schedualDate_D2) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D2.add(model);
            }
        }

        schedualItemModels_D3.clear();
        if (null != schedualDate_D3) {

            for (String date : schedualDate_D3) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D3.add(model);
            }
        }

        schedualItemModels_D4.clear();
        if (null != schedualDate_D4) {

            for (String date : schedualDate_D4) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D4.add(model);
            }
        }

        schedualItemModels_D5.clear();
        if (null != schedualDate_D5) {

            for (String date : schedualDate_D5) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D5.add(model);
            }
        }

        schedualItemModels_D6.clear();
        if (null != schedualDate_D6) {

            for (String date : schedualDate_D6) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D6.add(model);
            }
        }

        schedualItemModels_D7.clear();
        if (null != schedualDate_D7) {

            for (String date : schedualDate_D7) {
                SchedualItemModel model = new SchedualItemModel();
                model.setDate(date);
                schedualItemModels_D7.add(model);
            }
        }

        // Each task copies its item list when created, so all ten work from the lists just
        // rebuilt.
        new ApiSimulatorA().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD3().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD4().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD5().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD6().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ApiSimulatorD7().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Dismissed as soon as the tasks are started; their marks appear about two seconds later.
        loadingDialog.dismiss();
    }

    /**
     * 是否是品牌用户
     *
     * @return
     */
    private boolean isBrand() {
        // An empty stored code, the default, gives false.
        String code = SharedPreferenceService.getInstance().get("brandCode", "");
        if (code.equals("Mills")) {
            return true;
        }
        return false;
    }

    private void showCalendar() {
        // The dialog is shown first and its window content is then replaced by the custom calendar
        // layout at wrap-content size.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        //设置布局
        window.setContentView(R.layout.calendarshow);
        //设置布局参数
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);// 添加dialog动画

        //初始化真实的可选日期
        initData();
        Button ok = window.findViewById(R.id.true_btn); // 确定
        final Button cancel = window.findViewById(R.id.cancle_btn); // 取消
        final TextView mTextSelectMonth = window.findViewById(R.id.txt_select_month); // 显示日期
        // This local calendar belongs to the dialog and hides the activity's month calendar field
        // inside this method.
        final CalendarView calendarView = (CalendarView) window.findViewById(R.id.calendarView); // 日历控件

        Log.e(TAG, "可选日期=" + new Gson().toJson(mDatas));
        calendarView.setOptionalDate(mDatas);

        Log.e(TAG, "已选择日期 =" + new Gson().toJson(mSelectedDates));
        // The already-selected days come from the last load, not from dates chosen in other
        // dialogs since then.
        calendarView.setSelectedDates(mSelectedDates); // 设置要选中的日期

        //根据flag设置calendarView的type_current
        if (1 == flag) {
            calendarView.setType_current(1);
            calendarView.setDatas_currentType(schedualDate_A);
        } else if (2 == flag) {
            calendarView.setType_current(2);
            calendarView.setDatas_currentType(schedualDate_B);
        } else if (3 == flag) {
            calendarView.setType_current(3);
            calendarView.setDatas_currentType(schedualDate_C);
        } else if (5 == flag) {
            calendarView.setType_current(55);
            calendarView.setDatas_currentType(schedualDate_Q);
        } else if (4 == flag) {
            if ("50040".equals(DType_current)) {//本休
                calendarView.setType_current(4);
                calendarView.setDatas_currentType(schedualDate_D1);
            } else if ("50050".equals(DType_current)) {//调休
                calendarView.setType_current(5);
                calendarView.setDatas_currentType(schedualDate_D2);
            } else if ("50060".equals(DType_current)) {     //年假
                calendarView.setType_current(6);
                calendarView.setDatas_currentType(schedualDate_D3);
            } else if ("50070".equals(DType_current)) {     //事假
                calendarView.setType_current(7);
                calendarView.setDatas_currentType(schedualDate_D4);
            } else if ("50080".equals(DType_current)) {     //病假
                calendarView.setType_current(8);
                calendarView.setDatas_currentType(schedualDate_D5);
            } else if ("50090".equals(DType_current)) {     //婚假
                calendarView.setType_current(9);
                calendarView.setDatas_currentType(schedualDate_D6);
            } else if ("50000".equals(DType_current)) {     //产假
                calendarView.setType_current(10);
                calendarView.setDatas_currentType(schedualDate_D7);
            }
        }

        // Date taps need no handling here; the widget tracks its own selection.
        calendarView.setOnClickDate(new CalendarView.OnClickListener() {
            public void onClickDateListener(int year, int month, int date) {
            }
        });
        Log.e(TAG, "showCalendar: calendarView.getDate()=" + calendarView.getDate());
        mTextSelectMonth.setText(calendarView.getDate());

        // OK replaces the whole date list of the type that opened the dialog with the widget's
        // result; Cancel keeps the list unchanged.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 根据flag保存对应班别的日期
                if (flag == 1) {
                    schedualDate_A.clear();
                    schedualDate_A.addAll(calendarView.getModels());
                    Log.e(TAG, "flag =1  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));

                } else if (flag == 2) {
                    schedualDate_B.clear();
                    schedualDate_B.addAll(calendarView.getModels());
                    Log.e(TAG, "flag =2  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                } else if (flag == 3) {
                    schedualDate_C.clear();
                    schedualDate_C.addAll(calendarView.getModels());
                    Log.e(TAG, "flag =3  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    Log.e(TAG, "flag =3  schedualDate_C=" + new Gson().toJson(schedualDate_C));
                } else if (flag == 5) {
                    schedualDate_Q.clear();
                    schedualDate_Q.addAll(calendarView.getModels());
                    Log.e(TAG, "flag =5  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    Log.e(TAG, "flag =5  schedualDate_Q=" + new Gson().toJson(schedualDate_Q));
                } else if (flag == 4) {
                    //在此处进行 flag ==4时的相关判定
                    if ("50040".equals(DType_current)) {//本休
                        schedualDate_D1.clear();
                        schedualDate_D1.addAll(calendarView.getModels());
                        Log.e(TAG, "flag =4    ..D1  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50050".equals(DType_current)) {//调休
                        schedualDate_D2.clear();
                        schedualDate_D2.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D2  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50060".equals(DType_current)) {     //年假
                        schedualDate_D3.clear();
                        schedualDate_D3.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D3  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50070".equals(DType_current)) {     //事假
                        schedualDate_D4.clear();
                        schedualDate_D4.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D4 mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50080".equals(DType_current)) {     //病假
                        schedualDate_D5.clear();
                        schedualDate_D5.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D5  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50090".equals(DType_current)) {     //婚假
                        schedualDate_D6.clear();
                        schedualDate_D6.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D6  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    } else if ("50000".equals(DType_current)) {     //产假
                        schedualDate_D7.clear();
                        schedualDate_D7.addAll(calendarView.getModels());
                        Log.e(TAG, "flag = 4 .. D7  mSelectedDates=" + new Gson().toJson(calendarView.getSelectedDates()));
                    }
                }

                dialog.cancel();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();

            }
        });
    }

    /**
     * New list objects rather than clear(), so lists handed out earlier keep their content; called
     * on every page change so one month's dates never reach another month's commit or dialog.
     */
    public void clear() {
        schedualDate_A = new ArrayList<>();
        schedualDate_B = new ArrayList<>();
        schedualDate_C = new ArrayList<>();
        schedualDate_Q = new ArrayList<>();
        schedualDate_D1 = new ArrayList<>();
        schedualDate_D2 = new ArrayList<>();
        schedualDate_D3 = new ArrayList<>();
        schedualDate_D4 = new ArrayList<>();
        schedualDate_D5 = new ArrayList<>();
        schedualDate_D6 = new ArrayList<>();
        schedualDate_D7 = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // One "yyyy-MM-dd"-style string per day from 1 to DateUtils.MonthDays for the selected
        // month; these are the days the dialog allows.
        mDatas = new ArrayList<>();
        int mCurYear = YY_seleceted;
        // The stored month is zero-based, so 1 is added before asking DateUtils for the month
        // length.
        int mCurMonth = MM_seleceted + 1;
        Log.e(TAG, "initData: mCurYear=" + mCurYear);
        Log.e(TAG, "initData: mCurMonth=" + mCurMonth);
        int days = DateUtils.MonthDays(mCurYear, mCurMonth);
        for (int i = 1; i <= days; i++) {
            String datas = mCurYear + "-" + DateUtils.getNumerical(mCurMonth) + "-" + DateUtils.getNumerical(i);
            mDatas.add(datas);
        }
    }

    /**
     * 根据schedualItemModels获取字符串类型日期列表
     *
     * @param list
     * @return ArrayList<String>
     */
    private ArrayList<String> getDateStr(List<SchedualItemModel> list) {
        // Keeps the item order, and keeps a null date as a null entry.
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String dateString = list.get(i).getDate();
            dates.add(dateString);
        }
        return dates;
    }

    @Override
    public void onDatePageSelected(MaterialCalendarView widget, CalendarDay date) {
        // Reset comes first because the load only refills types that have items; without it, a
        // type empty this month would keep last month's dates.
        clear();
        updateUi(date);
    }

    private void updateUi(CalendarDay date) {
        Log.e(TAG, "updateUi: date ======== " + date.toString());
        int YY = date.getCalendar().get(java.util.Calendar.YEAR);
        int MM = date.getCalendar().get(java.util.Calendar.MONTH) + 1;
        // Stores the page's year, month and day in the static fields that the commit and the date
        // dialog read.
        YY_seleceted = date.getCalendar().get(java.util.Calendar.YEAR);
        MM_seleceted = date.getCalendar().get(java.util.Calendar.MONTH);
        DD_selected = date.getCalendar().get(java.util.Calendar.DATE);
        // The title month is zero-padded, for example "03月排班", so commitScheduleData can compare
        // it with the two-digit month of today.
        if (MM < 10) {
            tvTitle.setText("0" + MM + "月排班");
        } else {
            tvTitle.setText(MM + "月排班");
        }
        // The load key uses the unpadded month, for example year + "-3".
        String dateStr2 = YY + "-" + MM;

        // Today's month plus one, formatted as "yyyy-MM" and split into year and month for the
        // editable check below.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.MONTH, 1);
        Date laD = ca.getTime();
        String time_nextMonth = sdf.format(laD);
        String[] data = time_nextMonth.split("-");

        String today = sdf.format(new Date()); // 当前日期
        final String[] todaydata = today.split("-");
        Log.e(TAG, "updateUi:  year =" + data[0] + " month =" + data[1]);
        // Next month and the current month are editable; any other page hides submit and disables
        // every time field, choice button and the spinner.
        if (YY == Integer.parseInt(data[0]) && MM == Integer.parseInt(data[1])) {//下个月可编辑
            tvCommit.setVisibility(View.VISIBLE);
            start_A.setEnabled(true);
            end_A.setEnabled(true);
            choose_A.setEnabled(true);
            start_B.setEnabled(true);
            end_B.setEnabled(true);
            choose_B.setEnabled(true);
            start_C.setEnabled(true);
            end_C.setEnabled(true);
            choose_C.setEnabled(true);
            start_Q.setEnabled(true);
            end_Q.setEnabled(true);
            choose_Q.setEnabled(true);
            choose_D.setEnabled(true);
            spinner.setEnabled(true);
        } else if (YY == Integer.parseInt(todaydata[0]) && MM == Integer.parseInt(todaydata[1])) {
            tvCommit.setVisibility(View.VISIBLE);
            start_A.setEnabled(true);
            end_A.setEnabled(true);
            choose_A.setEnabled(true);
            start_B.setEnabled(true);
            end_B.setEnabled(true);
            choose_B.setEnabled(true);
            start_C.setEnabled(true);
            end_C.setEnabled(true);
            choose_C.setEnabled(true);
            start_Q.setEnabled(true);
            end_Q.setEnabled(true);
            choose_Q.setEnabled(true);
            choose_D.setEnabled(true);
            spinner.setEnabled(true);
        } else {
            tvCommit.setVisibility(View.INVISIBLE);
            start_A.setEnabled(false);
            end_A.setEnabled(false);
            choose_A.setEnabled(false);
            start_B.setEnabled(false);
            end_B.setEnabled(false);
            choose_B.setEnabled(false);
            start_C.setEnabled(false);
            end_C.setEnabled(false);
            choose_C.setEnabled(false);
            start_Q.setEnabled(false);
            end_Q.setEnabled(false);
            choose_Q.setEnabled(false);
            choose_D.setEnabled(false);
            spinner.setEnabled(false);
        }

        // Loads the page's month even when it is read-only, so past and later months are still
        // shown.
        getScheduleInMonth(dateStr2);
    }

    /**
     * 是否展示就餐时间
     *
     * @return void
     */
    private void getIsShowMealTime() {
        // Hides the meal header first and sets isNeedShow false, so any non-200 reply or failure
        // leaves meal times off.
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getIsShowMealTime(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> commonModel, Response response) {
                Log.e(TAG, "getIsShowMealTime: commonModel~~~~~~" + new Gson().toJson(commonModel));
                txtMealTimeTitle.setVisibility(View.GONE);
                txtMealTimeD.setVisibility(View.GONE);
                isNeedShow = false;
                int status = commonModel.getStatus();
                if (200 == status) {
                    // Content "0" turns meal times on; any other value keeps them off.
                    if (commonModel.getContent().equals("0")) {
                        txtMealTimeTitle.setVisibility(View.VISIBLE);
                        txtMealTimeD.setVisibility(View.VISIBLE);
                        isNeedShow = true;
                        // Shifts that loaded before this reply arrived get their meal label here;
                        // later loads set it directly.
                        showShiftMealTime(modelA, txtMealTimeA);
                        showShiftMealTime(modelB, txtMealTimeB);
                        showShiftMealTime(modelC, txtMealTimeC);
                        showShiftMealTime(modelQ, txtMealTimeQ);
                    } else {
                        txtMealTimeTitle.setVisibility(View.GONE);
                        txtMealTimeD.setVisibility(View.GONE);
                        isNeedShow = false;
                    }
                } else if (201 == status || 500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg("数据获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                txtMealTimeTitle.setVisibility(View.GONE);
                txtMealTimeD.setVisibility(View.GONE);
                isNeedShow = false;
                error.printStackTrace();
            }
        });
    }

    /**
     * Does nothing for a shift missing from the loaded month, so its label keeps its earlier
     * state.
     */
    private void showShiftMealTime(SchedualDetailModel model, TextView txtTips) {
        if (model != null) {
            txtTips.setVisibility(View.VISIBLE);
            txtTips.setText(model.getLunchTimeStr());
        }
    }

    /**
     * 获取就餐时间
     *
     * @return void
     */
    private void getMealTimeData() {
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getScheduleMealTime(new Callback<CommonModel<List<ScheduleMealTimeModel>>>() {
            @Override
            public void success(CommonModel<List<ScheduleMealTimeModel>> mealTimeModel, Response response) {
                Log.e(TAG, "getMealTimeData success: mealTimeModel=" + new Gson().toJson(mealTimeModel));
                int status = mealTimeModel.getStatus();
                if (200 == status) {
                    // Replaces the list as a whole; tips already shown are not recomputed until a
                    // time is picked again.
                    mealTimeModels = mealTimeModel.getContent();
                } else if (201 == status || 500 == status) {
                    Util.toastMsg(mealTimeModel.getMsg());
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg("数据获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 是否配置排班班次列表可见
     * void
     */
    private void getShowWorkMode() {
        // Sends the stored brand code, empty by default, and hides the work-mode field until the
        // reply says to show it.
        String code = SharedPreferenceService.getInstance().get("brandCode", "");
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getShowWorkModeData(code, new Callback<CommonModel<WorkModeListModel>>() {
            @Override
            public void success(CommonModel<WorkModeListModel> commonModel, Response response) {
                Log.e(TAG, "getShowWorkMode: commonModel~~~~~~" + new Gson().toJson(commonModel));
                txtWorkModeLabel.setVisibility(View.GONE);
                editWorkModeSelect.setVisibility(View.GONE);

                int status = commonModel.getStatus();
                if (200 == status) {
                    // Content visibility "0" shows the work-mode field, fetches the recent mode as
                    // the default, and fills the id and name lists in the same order.
                    if (commonModel.getContent().getIsVisible().equals("0")) {  //显示班次排班
                        getRecentWorkMode();    //*获取最近使用班次
                        txtWorkModeLabel.setVisibility(View.VISIBLE);
                        editWorkModeSelect.setVisibility(View.VISIBLE);
                        List<WorkModeTypeModel> listBeans = commonModel.getContent().getScheduleWorkTypeList();
                        // Appends without clearing; the method is called once, from initDatas.
                        for (WorkModeTypeModel bean : listBeans) {
                            CommTypeModel typeModel = new CommTypeModel();
                            typeModel.setSubTypeCode(bean.getId());
                            typeModel.setSubTypeName(bean.getWorkTypeName());
                            commTypeModels.add(typeModel);
                            typeNames.add(typeModel.getSubTypeName());
                        }
                    } else {        //不显示班次排班
                        // Only the label is hidden here; the select field stays hidden from the
                        // reset at the top of this callback.
                        txtWorkModeLabel.setVisibility(View.GONE);
                        txtWorkModeLabel.setVisibility(View.GONE);
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
                txtWorkModeLabel.setVisibility(View.GONE);
                editWorkModeSelect.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取默认展示的班次模式
     * void
     */
    private void getRecentWorkMode() {
        // The recent mode sets both the shown name and workTypeId; a null content leaves both
        // unchanged.
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getRecentWorkModeData(new Callback<CommonModel<WorkModeTypeModel>>() {
            @Override
            public void success(CommonModel<WorkModeTypeModel> commonModel, Response response) {
                Log.e(TAG, "getRecentWorkMode: commonModel~~~~~~" + new Gson().toJson(commonModel));

                int status = commonModel.getStatus();
                if (200 == status) {
                    WorkModeTypeModel typeModel = commonModel.getContent();
                    if (typeModel != null) {
                        editWorkModeSelect.setText(typeModel.getWorkTypeName());
                        workTypeId = typeModel.getId();
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 选择班次模式
     * void
     */
    private void showTypeSelectDialog() {
        // Shows the names collected by getShowWorkMode; the list is empty when work modes are
        // hidden or not yet loaded.
        ShowTypeDialog dialog = new ShowTypeDialog(ScheduleActivity.this, "", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                editWorkModeSelect.setText(string);
                // Matches by name, so when two modes share a name the last one in the list sets
                // workTypeId.
                for (CommTypeModel typeModel : commTypeModels) {
                    if (typeModel.getSubTypeName().equals(string)) {
                        workTypeId = typeModel.getSubTypeCode();
                    }
                }
            }
        });
    }


    /**
     * Marks only today, after a two-second pause on a pool thread; the mark is added on the main
     * thread in onPostExecute.
     */
    private class ApiSimulatorToday extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            dates.add(CalendarDay.today());
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // The activity's month calendar is checked before use because the task finishes two
            // seconds after it starts.
            if (calendarView != null) {
                calendarView.addDecorator(new TodayEventDecorator(calendarDays, getApplicationContext()));
            }
        }
    }


    /**
     * Maps the spinner's name back to a leave code; the names must match the ones the load reply
     * puts into list.
     */
    private class spinnerChangeListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Looks up by name, not by position, so a trimmed list (for the brand case) still maps
            // correctly; an unknown name leaves DType_current unchanged.
            String item = list.get(i);
            if ("本休".equals(item)) {
                DType_current = "50040";
            } else if ("调休".equals(item)) {
                DType_current = "50050";
            } else if ("年假".equals(item)) {
                DType_current = "50060";
            } else if ("事假".equals(item)) {
                DType_current = "50070";
            } else if ("病假".equals(item)) {
                DType_current = "50080";
            } else if ("婚假".equals(item)) {
                DType_current = "50090";
            } else if ("产假".equals(item)) {
                DType_current = "50000";
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Marks 产假 dates after a pause of 2 s. A copy of the item list, taken when the task is
     * created, is read on the background thread, and dates not in "yyyy-MM-dd" form are skipped.
     */
    private class ApiSimulatorD7 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D7);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("产假", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50090 items; the mark label is the fixed leave
     * name used in the spinner.
     */
    private class ApiSimulatorD6 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D6);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("婚假", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50080 items.
     */
    private class ApiSimulatorD5 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D5);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("病假", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50070 items.
     */
    private class ApiSimulatorD4 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D4);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("事假", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50060 items.
     */
    private class ApiSimulatorD3 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D3);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("年假", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50050 items.
     */
    private class ApiSimulatorD2 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D2);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("调休", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7, for the code 50040 items.
     */
    private class ApiSimulatorD1 extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_D1);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator("本休", calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Same steps as ApiSimulatorD7 for the Q items, except that the label is read from the Q name
     * text when the task finishes, so it shows the name set by the last load.
     */
    private class ApiSimulatorQ extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_Q);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator(txtScheduleQ.getText().toString(), calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Like ApiSimulatorQ, for the C items and the C name text.
     */
    private class ApiSimulatorC extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_C);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator(txtScheduleC.getText().toString(), calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Like ApiSimulatorQ, for the B items and the B name text.
     */
    private class ApiSimulatorB extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_B);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator(txtScheduleB.getText().toString(), calendarDays, getApplicationContext()));
            }
        }
    }

    /**
     * Like ApiSimulatorQ, for the A items and the A name text; the item copy is taken when the
     * task is created, before the caller clears or refills the list.
     */
    private class ApiSimulatorA extends AsyncTask<Void, Void, List<CalendarDay>> {
        private final List<SchedualItemModel> items = new ArrayList<>(schedualItemModels_A);

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < items.size(); i++) {
                String dateString = items.get(i).getDate();
                try {
                    Date date = df.parse(dateString);
                    calendar.setTime(date);
                    final CalendarDay day = CalendarDay.from(calendar);

                    dates.add(day);
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (calendarView != null) {
                calendarView.addDecorator(new SchelDecorator(txtScheduleA.getText().toString(), calendarDays, getApplicationContext()));
            }
        }
    }
}
