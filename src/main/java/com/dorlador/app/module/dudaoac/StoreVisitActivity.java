/*
 * Shows the planned store-visit tasks for a day chosen on a calendar, with a summary figure for
 * each month and red dots on the days that have plans. Choosing a date reloads the task list
 * through getVisitPlan. Changing month reloads the summary (getDataInfoByDate) and the dots
 * (getHasPlanDays); onResume does the same after the screen has been stopped. The full list for
 * the date is kept in taskDetailsModels. The audit-status dialog shows subsets of it without
 * refetching. Tapping a row's status opens a visit, report or finish screen, depending on its
 * audit and task codes; cancelling a row asks the server and then removes it locally.
 */
package com.dorlador.app.module.dudaoac;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanTaskAdapter;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.data.OutPlanTaskAddActivity;
import com.dorlador.app.module.dudaoac.data.OutPlanTaskFinishActivity;
import com.dorlador.app.module.dudaoac.data.OutPlanTaskReviewActivity;
import com.dorlador.app.module.dudaoac.data.SignAndVisitActivity;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.model.PlanTaskDetailsModel;
import com.dorlador.app.module.dudaoac.model.PlanTaskMonthInfoModel;
import com.dorlador.app.module.dudaoac.model.PlanTaskNetModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.service.StoreService;
import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.CalendarMode;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.materialcalendarview.OnDateSelectedListener;
import com.dorlador.app.widget.materialcalendarview.OnMonthChangedListener;
import com.dorlador.app.widget.materialcalendarview.decorators.EventDecorator;
import com.dorlador.app.widget.materialcalendarview.decorators.OneDayDecorator;
import com.dorlador.app.widget.materialcalendarview.decorators.TodayEventDecorator;
import com.dorlador.app.widget.view.ProgressChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

// 门店拜访
@InjectLayout(R.layout.activity_store_visit)
public class StoreVisitActivity extends BaseActivity implements ShowTypeDialog.OnDialogClickListener, OnDateSelectedListener, OnMonthChangedListener {
    /**
     * Set to this in initViews and used by listeners and network callbacks for toasts, dialogs and
     * intents.
     */
    private Context context;
    private static final String TAG = StoreVisitActivity.class.getSimpleName();

    /**
     * A new dialog is created for each cancel confirmation; both callbacks of cancelPlanTask
     * dismiss it.
     */
    private ProgressDialog proDialog;
    /**
     * The unfiltered rows last received for the selected date. The status filter always starts
     * from this list, so filters replace each other rather than stacking, and cancel removes
     * entries from it.
     */
    private List<PlanTaskDetailsModel> taskDetailsModels = new ArrayList<>();

    /**
     * These fields are assigned by StoreVisitActivity$$ViewInjector from the same package, so they
     * must not be made private.
     */
    TextView txtTitle;
    TextView txtRight;
    TextView txtStoreVisitCoverage;
    TextView txtStoreVisitRate;
    ProgressChart chartVisitRate;
    TextView txtVisitTotal;
    TextView txtVisited;
    TextView txtNotVisited;
    TextView txtTotalTime;
    MaterialCalendarView widget;
    TextView txtCheckTypeSelect;
    RecyclerView recyclerView;

    // 有计划的日期 如 2017/12/01
    private List<String> hasPlanDays = new ArrayList<>();
    /**
     * Highlights the tapped date; onDateSelected moves it and then redraws the decorators.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    /**
     * Kept so that the previous dot decorator can be removed before a new one is added; without
     * it, dots from earlier months would pile up.
     */
    private EventDecorator redDotDecorator;
    /**
     * Mirrors the calendar's display mode for the toggle in onClick. It starts as MONTHS, matching
     * the mode committed in initViews.
     */
    private CalendarMode calendarMode = CalendarMode.MONTHS;
    /**
     * This one pattern formats every request date and parses the plan days returned by the server,
     * so both sides have to agree on slashes.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Empty until initDatas sets it to today; after that it tracks the last tapped date.
     */
    private String selectDateStr = "";
    /**
     * Every list request asks for at most 20 rows.
     */
    private static final int PAGESIZE = 20;
    private static int pageIndex = 0;
    /**
     * Nothing in this class changes SkipCount, so each list request starts at offset 0.
     */
    private static int SkipCount = 0;
    /**
     * Filled by getPlanTaskType in the same order as typeNames, so a position picked in the
     * add-task dialog indexes this list directly.
     */
    private List<CommTypeModel> commTypeModels;
    /**
     * Empty until the type request succeeds. Until then, the add-task button shows a toast instead
     * of the dialog.
     */
    private List<String> typeNames = new ArrayList<>();

    /**
     * Sets up the toolbar, the calendar and the list decoration. The calendar range, mode and
     * decorators are fixed here, before any data arrives.
     */
    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("计划任务");
        txtRight.setText("添加任务");

        // The right toolbar text acts as the add-task button. It is guarded because the type list
        // arrives asynchronously from initDatas.
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeNames.isEmpty()) {
                    Toast.makeText(context, "类型数据为空", Toast.LENGTH_SHORT).show();
                } else {
                    showTypeSelectDialog();
                }

            }
        });

        widget.setTopbarVisible(true);
        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);
        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        widget.setSelectedDate(Calendar.getInstance().getTime());

        // If the current year is Y, the range runs from January 1 of Y-1 to December 31 of Y+1.
        // Calendar.set(y, m, d) leaves the time-of-day fields at the current time.
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.set(calendarMin.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(calendarMax.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        // Range and mode take effect only on commit. Once the range is committed, a background
        // task adds a marker for today about a second later.
        widget.state().edit()
                .setMinimumDate(calendarMin.getTime())
                .setMaximumDate(calendarMax.getTime())
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        //Add decorators
        new ApiSimulatorToday().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        widget.setTileWidthDp(50);
        widget.setTileHeightDp(44);
        widget.setSelectionColor(Color.parseColor("#1E90FF"));
        // Added once here; later taps only move its date and invalidate.
        widget.addDecorators(oneDayDecorator);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        Log.e(TAG, "initViews: ======");

    }

    /**
     * Starts the type request and sets today as the selected date. It also creates the adapter
     * that every list callback, the filter dialog and the cancel path use. The adapter has to
     * exist before getVisitPlan's callbacks run, because they dereference it.
     */
    @Override
    protected void initDatas() {
        // 获取拜访任务的类型
        getPlanTaskType();
        // 当前选中的日期，默认为当天
        selectDateStr = sdfDate.format(new Date());

        adapter = new VisitPlanTaskAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position refers to the adapter's current data, which may be a filtered
                // subset rather than taskDetailsModels.
                PlanTaskDetailsModel taskDetailsModel = (PlanTaskDetailsModel) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.txt_plan_task_status:
                        // Only tasks planned for today can be acted on; see isSameDay for how the
                        // date is compared.
                        boolean isToday = isSameDay(taskDetailsModel.getPlanStartTime());
                        // 如果是当天的计划拜访才可以进入拜访界面
                        if (isToday) {
                            // These codes match the filter dialog's labels: 5002000 is shown as
                            // approved, 5001000 as under review and 500300 as rejected. An audit
                            // code that matches none of them makes the tap do nothing.
                            if (taskDetailsModel.getAuditStatus().equals("5002000")) {
                                dealTaskByTaskStatus(adapter,taskDetailsModel);
                            } else if (taskDetailsModel.getAuditStatus().equals("5001000")) {
                                Toast.makeText(context, "任务审核中，不可操作", Toast.LENGTH_SHORT).show();
                            } else if (taskDetailsModel.getAuditStatus().equals("500300")) {
                                Toast.makeText(context, "任务审核未通过，不可操作，请联系上级领导", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "非当天任务，不可点击！", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // The confirm button shows a progress dialog and then asks the server to
                    // cancel. The row is removed only once the server replies with success.
                    case R.id.txt_plan_task_cancel:
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("您确定撤销任务吗？");
                        builder.setTitle(R.string.tip);
                        builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                proDialog = new ProgressDialog(context);
                                proDialog.setTitle(R.string.submittingdata);
                                proDialog.setMessage(getString(R.string.pleasewait));
                                proDialog.onStart();
                                proDialog.setCanceledOnTouchOutside(false);
                                proDialog.show();

                                // The position is captured at tap time. cancelPlanTask uses it to
                                // find the row in the adapter's list as it stands when the reply
                                // arrives.
                                cancelPlanTask(taskDetailsModel.getTaskPlanId(), position);
                            }
                        }).setNegativeButton(R.string.app_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                        break;
                }
            }
        });

    }

    /**
     * Set in onStop and cleared at the end of onResume. The summary and dots are therefore
     * refetched only when returning to an already created screen, not on the first resume.
     */
    private boolean currentPageHasStop = false; // 当前的Activity是否经历过onStop

    @Override
    public void onResume() {
        super.onResume();
        // 页面停止过才刷新月度数据
        Log.e(TAG, "onResume: selectDateStr=" + selectDateStr);
        Log.e(TAG, "onResume: currentPageHasStop=" + currentPageHasStop);

        // Both calls receive the full yyyy/MM/dd string of the selected date.
        if (currentPageHasStop) {
            getDataInfoByDate(selectDateStr);
            getHasPlanDays(selectDateStr);
        }
        // The list for the selected date is reloaded on every resume, including the first, so
        // changes made in the screens opened from here show up on return.
        getVisitPlan(PAGESIZE, SkipCount, selectDateStr);
        currentPageHasStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentPageHasStop = true;
    }

    /**
     * Receives clicks from the two areas wired by the injector and dispatches on the view ID.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_check_type_select:
                showTaskStatusSelectDialog();
                break;

            case R.id.layout_visit_touch:
                // Switches the calendar between month and week display; calendarMode is updated
                // before the widget so the two stay in step.
                if (calendarMode.equals(CalendarMode.MONTHS)) {
                    calendarMode = CalendarMode.WEEKS;
                    widget.state().edit()
                            .setCalendarDisplayMode(CalendarMode.WEEKS)
                            .commit();
                } else {
                    calendarMode = CalendarMode.MONTHS;
                    widget.state().edit()
                            .setCalendarDisplayMode(CalendarMode.MONTHS)
                            .commit();
                }
                break;
        }
    }

    /**
     * Created in initDatas; the list callbacks, the filter dialog and the cancel path all share
     * it.
     */
    private VisitPlanTaskAdapter adapter;

    /**
     * The day passed in is formatted as yyyy/MM/dd, and that same string is sent to both the
     * summary request and the plan-days request.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        Log.e(TAG, "onMonthChanged: date=" + sdfDate.format(date.getDate()));
        getDataInfoByDate(sdfDate.format(date.getDate()));
        getHasPlanDays(sdfDate.format(date.getDate()));
    }

    /**
     * Moves the highlight, redraws, records the date and reloads its list. The selected flag is
     * not checked, so any selection event triggers a reload.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();
        selectDateStr = sdfDate.format(date.getDate());

        Log.e(TAG, "onDateSelected: selectDateStr=" + selectDateStr);
        getVisitPlan(PAGESIZE, SkipCount, selectDateStr);
    }

    /**
     * The listener is this activity. Its onDialogClickListener treats the chosen position as an
     * index into commTypeModels.
     */
    private void showTypeSelectDialog() {
        ShowTypeDialog dialog = new ShowTypeDialog(this,
                "添加任务", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(this);
    }

    /**
     * Type code 940 opens StoreAddTaskActivity, passing only the code. Any other type opens
     * OutPlanTaskAddActivity with both name and code. The position relies on typeNames and
     * commTypeModels being in the same order.
     */
    @Override
    public void onDialogClickListener(int position, String string) {
        CommTypeModel commTypeModel = commTypeModels.get(position);
        if (commTypeModel.getSubTypeCode().equals("940")) {
            Intent intent = new Intent(context, StoreAddTaskActivity.class);
            intent.putExtra("typeCode", "940");
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, OutPlanTaskAddActivity.class);
            intent.putExtra("taskTypeName", commTypeModel.getSubTypeName());
            intent.putExtra("taskTypeCode", commTypeModel.getSubTypeCode());
            startActivity(intent);
        }

    }

    /**
     * This dialog gets its own listener, so its positions never reach the activity's type handler,
     * which would read them as type indexes.
     */
    private void showTaskStatusSelectDialog() {
        List<String> statusNames = new ArrayList<>();
        statusNames.add("全部审核状态");
        statusNames.add("已审核");
        statusNames.add("审核中");
        statusNames.add("审核未通过");
        ShowTypeDialog dialog = new ShowTypeDialog(this,
                "审核状态", false, 18);
        dialog.showDialog(statusNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                Log.e(TAG, "onDialogClickListener: string=" + string);
                txtCheckTypeSelect.setText(string);
                // 5000000 stands for all statuses and skips filtering. For example, picking
                // position 2 keeps only the rows whose audit status equals 5001000.
                String typePosition = "5000000";
                switch (position) {
                    case 0:
                        typePosition = "5000000";
                        break;

                    case 1:
                        typePosition = "5002000";
                        break;

                    case 2:
                        typePosition = "5001000";
                        break;

                    case 3:
                        typePosition = "500300";
                        break;
                }
                if (typePosition.equals("5000000")) {
                    adapter.setNewData(taskDetailsModels);
                } else {
                    // The subset is built from taskDetailsModels rather than from the adapter's
                    // data, so choosing a new filter always starts from the full list.
                    List<PlanTaskDetailsModel> selectTypeDate = new ArrayList<>();
                    for (PlanTaskDetailsModel taskDetailsModel : taskDetailsModels) {
                        if (taskDetailsModel.getAuditStatus().equals(typePosition)) {
                            selectTypeDate.add(taskDetailsModel);
                        }
                    }
                    adapter.setNewData(selectTypeDate);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * First maps the task status code to an action number, using the codes in the comments below.
     * A code not listed leaves type at -1, and the second switch then does nothing.
     */
    private void dealTaskByTaskStatus(BaseQuickAdapter adapter, PlanTaskDetailsModel taskDetailsModel) {
        int type = -1;
        switch (taskDetailsModel.getTaskStatus()) {
            case "5001010":
                // 拜访中
                type = 1;

                break;

            case "5001020":
                // 待拜访
                type = 0;
                break;

            case "5001030":
                // 已完成
                type = 2;
                break;

            case "5001040":
                // 已过期
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                Intent intent;
                boolean canDo = true;
                // 同一时间只能有一个处于拜访中的计划
                for (PlanTaskDetailsModel taskDetailsModel1 : (List<PlanTaskDetailsModel>) adapter.getData()) {
                    if ("5001010".equals(taskDetailsModel1.getTaskStatus())) {
                        canDo = false;
                        break;
                    }
                }
                if (canDo) {
                    // Type code 940 starts a sign-in-and-visit screen; any other type opens the
                    // review screen. Both receive the same extras.
                    if ("940".equals(taskDetailsModel.getTaskType())) {
                        intent = new Intent(context, SignAndVisitActivity.class);
                    } else {
                        intent = new Intent(context, OutPlanTaskReviewActivity.class);
                    }
                    intent.putExtra("taskType", taskDetailsModel.getTaskType());
                    intent.putExtra("sname", taskDetailsModel.getStoreName());
                    intent.putExtra("saddress", taskDetailsModel.getAddress());
                    intent.putExtra("sPlanId", taskDetailsModel.getTaskPlanId());
                    intent.putExtra("StoreId", taskDetailsModel.getStoreId());
                    intent.putExtra("StoreNo", taskDetailsModel.getStoreNo());
                    intent.putExtra("Latitude", taskDetailsModel.getLatitude());
                    intent.putExtra("taskPlanType", taskDetailsModel.getTaskPlanType());
                    context.startActivity(intent);
                    // The break sits inside the canDo branch. The else branch returns, so control
                    // never falls into case 1.
                    break;
                } else {
                    Toast.makeText(context, "请先结束处于拜访中的计划！", Toast.LENGTH_SHORT).show();
                    return;
                }

            // A task already in visit opens the report screen. Its extra keys (Storename,
            // Storeaddress, Storeno, taskId) differ from case 0's keys, and each receiving screen
            // reads its own set.
            case 1:
                intent = new Intent(context, MonthreportActivity.class);
                intent.putExtra("StoreId", taskDetailsModel.getStoreId());
                intent.putExtra("Storename", taskDetailsModel.getStoreName());
                intent.putExtra("Storeaddress", taskDetailsModel.getAddress());
                intent.putExtra("Storeno", taskDetailsModel.getStoreNo());
                intent.putExtra("taskId", taskDetailsModel.getTaskPlanId());
                intent.putExtra("status", taskDetailsModel.getTaskStatus());
                context.startActivity(intent);
                break;

            // A finished task of type 940 opens the report screen; any other type opens the finish
            // screen. Both get the same extras as case 1.
            case 2:
                Log.e(TAG, "已完成");
                if ("940".equals(taskDetailsModel.getTaskType())) {
                    intent = new Intent(context, MonthreportActivity.class);
                } else {
                    intent = new Intent(context, OutPlanTaskFinishActivity.class);
                }
                intent.putExtra("StoreId", taskDetailsModel.getStoreId());
                intent.putExtra("Storename", taskDetailsModel.getStoreName());
                intent.putExtra("Storeaddress", taskDetailsModel.getAddress());
                intent.putExtra("Storeno", taskDetailsModel.getStoreNo());
                intent.putExtra("taskId", taskDetailsModel.getTaskPlanId());
                intent.putExtra("status", taskDetailsModel.getTaskStatus());
                context.startActivity(intent);

                break;

            case 3:
                Toast.makeText(context, "任务已过期，不可点击！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // 判断是否是计划的那一天
    private boolean isSameDay(String dateStr) {
        // Empty or null input counts as not today.
        if (TextUtils.isEmpty(dateStr)) {
            return false;
        }
        // Today is formatted with dashes, unlike sdfDate's slashes. The value is compared only up
        // to its first space, so any time after a space is ignored, and a value without a space is
        // compared whole.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayStr = sdf1.format(new Date());

        Log.e(TAG, "isSameDay: dateStr==" + dateStr);
        Log.e(TAG, "isSameDay: dateStr~-" + dateStr.split(" ")[0]);
        Log.e(TAG, "isSameDay: todayStr=" + todayStr);

        return todayStr.equals(dateStr.split(" ")[0]);
    }

    /**
     * Waits about one second on a pool thread and then returns a list holding only today.
     * onPostExecute runs on the main thread and adds the today marker.
     */
    class ApiSimulatorToday extends AsyncTask<Void, Void, List<CalendarDay>> {
        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            List<CalendarDay> dates = new ArrayList<>();
            dates.add(CalendarDay.today());
            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // The activity may finish during the delay; returning here avoids decorating a closing
            // screen.
            if (isFinishing()) {
                return;
            }

            if (widget != null) {
                widget.addDecorator(new TodayEventDecorator(calendarDays, context));
            }
        }
    }

    // 获取某月的有计划的天
    private void getHasPlanDays(String yyyyMM) {
        // Sends the given date string unchanged. On status 200, hasPlanDays is replaced and the
        // dot task started, which reads that field on a pool thread. Status 403 opens the login
        // screen without finishing this one, 201 shows the server's message and 500 a generic
        // error. Any other status does nothing.
        StoreService service = ZillaApi.create(StoreService.class);
        service.getHasPlanDaysList(yyyyMM, new Callback<CommonModel<List<String>>>() {
            @Override
            public void success(CommonModel<List<String>> commonModel, Response response) {
                int status = commonModel.getStatus();
                if (200 == status) {
                    hasPlanDays = commonModel.getContent();
                    //初始化计划并在此处勾画红点
                    new ApiSimulatorRedDot().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Util.toastMsg(R.string.get_failure);
            }
        });
    }

    /**
     * Turns hasPlanDays into calendar days about one second after starting, then swaps the dot
     * decorator on the main thread.
     */
    class ApiSimulatorRedDot extends AsyncTask<Void, Void, List<CalendarDay>> {
        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            List<CalendarDay> dates = new ArrayList<>();
            Date date;
            // Uses its own formatter with sdfDate's pattern, because SimpleDateFormat is not safe
            // to share with the main thread, which uses sdfDate.
            SimpleDateFormat sdfPlanDay = new SimpleDateFormat(sdfDate.toPattern(), Locale.getDefault());
            for (String dateStr : hasPlanDays) {
                try {
                    date = sdfPlanDay.parse(dateStr);
                    calendar.setTime(date);
                    dates.add(CalendarDay.from(calendar));
                } catch (Exception e) {
                    Log.e(TAG, "doInBackground: e=" + e.getMessage());
                }
            }
            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            if (isFinishing()) {
                return;
            }
            // 加入小红点
            if (widget != null) {
                // Each result replaces the previous month's dots instead of adding to them.
                if (redDotDecorator != null) {
                    widget.removeDecorator(redDotDecorator);
                }
                redDotDecorator = new EventDecorator(Color.RED, calendarDays, context);
                widget.addDecorator(redDotDecorator);
            }
        }
    }

    // 当月某日的拜访计划中开展拜访的数据
    private void getDataInfoByDate(String yyyyMMdd) {
        // The user ID comes from preferences under PromoterUserId and falls back to an empty
        // string. On status 200, empty content is replaced by zero values, so the labels show 0/0
        // and the chart shows 0%.
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");

        StoreService service = ZillaApi.create(StoreService.class);
        service.getDataCountByDate(yyyyMMdd, userId, new Callback<CommonModel<PlanTaskMonthInfoModel>>() {
            @Override
            public void success(CommonModel<PlanTaskMonthInfoModel> commonModel, Response response) {
                int status = commonModel.getStatus();
                Log.e(TAG, "success: ~~~~~" + new Gson().toJson(commonModel));
                if (200 == status) {
                    PlanTaskMonthInfoModel infoModel = commonModel.getContent();
                    if (infoModel == null) {
                        infoModel = new PlanTaskMonthInfoModel();
                        infoModel.setEffectiveVisitStoreNum("0");
                        infoModel.setStoreNum("0");
                        infoModel.setVisitedStoreNum("0");
                        infoModel.setVisitRate(0f);
                        infoModel.setVisitStoreTargetNum("0");
                    }

                    // Only the numerator is coloured. For example, visited "3" and stores "10"
                    // give "3/10" with the span covering characters 0 to 1, which is just the "3".
                    Spannable coverageSpan = new SpannableStringBuilder(infoModel.getVisitedStoreNum() + "/" + infoModel.getStoreNum());
                    coverageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#298BF4")), 0, infoModel.getVisitedStoreNum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtStoreVisitCoverage.setText(coverageSpan);
                    Spannable ratSpan = new SpannableStringBuilder(infoModel.getEffectiveVisitStoreNum() + "/" + infoModel.getVisitStoreTargetNum());
                    ratSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#298BF4")), 0, infoModel.getEffectiveVisitStoreNum().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtStoreVisitRate.setText(ratSpan);

                    // The visit rate is a fraction. A rate of 0.456 sets the progress to 45.6, and
                    // the label becomes (int)(45.6 + 0.5) = 46, shown as "46%".
                    chartVisitRate.setProgress(100 * infoModel.getVisitRate());

                    int durationCount = (int) (100 * infoModel.getVisitRate() + 0.5f);
                    chartVisitRate.setValue(durationCount + "%");
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "数据获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取拜访任务的类型
    private void getPlanTaskType() {
        // Requests the types for category code 30030. On status 200, the names are appended in
        // order to typeNames, which is never cleared, so a second successful call would list every
        // name twice. Any other status is ignored.
        Service service = ZillaApi.create(Service.class);
        service.queryCommTypeList("30030", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    commTypeModels = listCommonModel.getContent();
                    for (CommTypeModel commTypeModel : commTypeModels) {
                        typeNames.add(commTypeModel.getSubTypeName());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Util.toastMsg("任务类型数据获取失败");
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    // 当前选择日期的拜访计划信息
    private void getVisitPlan(int PageSize, int SkipCount, String dateStr) {
        // The label is reset to all statuses because the incoming rows are unfiltered. The
        // SkipCount parameter hides the static field of the same name.
        txtCheckTypeSelect.setText("全部审核状态");
        Log.e(TAG, "PageSize= " + PageSize + " ; SkipCount= " + SkipCount + " ;dateStr= " + dateStr);
        StoreService service = ZillaApi.create(StoreService.class);
        service.getAllVisitPlanByDate(false, PageSize, SkipCount, dateStr, new Callback<CommonModel<PlanTaskNetModel>>() {
            @Override
            public void success(CommonModel<PlanTaskNetModel> netModelCommonModel, Response response) {
                int status = netModelCommonModel.getStatus();
                if (200 == status) {
                    PlanTaskNetModel planTaskNetModel = netModelCommonModel.getContent();
                    if (planTaskNetModel != null) {
                        // extra 格式：总数;已拜访;未拜访;总时长
                        String[] extra = planTaskNetModel.getExtra().split(";");
                        // The counters change only when extra splits into exactly four parts. For
                        // example, "12;5;7;90" sets the total to 12, visited to 5, not visited to
                        // 7 and the time to 90.
                        if (extra.length == 4) {
                            txtVisitTotal.setText(extra[0]);
                            txtVisited.setText(extra[1]);
                            txtNotVisited.setText(extra[2]);
                            txtTotalTime.setText(extra[3]);
                        }
                        // The new rows replace both the full list and the adapter's data.
                        taskDetailsModels = planTaskNetModel.getRows();
                        adapter.setNewData(taskDetailsModels);
                    }
                } else if (403 == status) {
                    // Status 403 closes this screen and opens the login screen.
                    finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(netModelCommonModel.getMsg());
                }
                // Runs for every status, so the list redraws even when no data changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                Util.toastMsg(R.string.get_failure);
                // A failed request empties both the full list and the displayed list.
                taskDetailsModels = new ArrayList<>();
                adapter.setNewData(taskDetailsModels);
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 撤销任务
    private void cancelPlanTask(String taskId, final int position) {
        // Both callbacks dismiss the progress dialog first. On status 200, the row at the captured
        // position is read before being removed from the adapter. The same object is then removed
        // from taskDetailsModels, because under a filter the positions in the two lists differ.
        StoreService service = ZillaApi.create(StoreService.class);
        service.cancelTask(taskId, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                Log.e(TAG, "success: =" + new Gson().toJson(listCommonModel));
                if (200 == status) {
                    Toast.makeText(context, "撤销成功", Toast.LENGTH_SHORT).show();
                    Object cancelledTask = adapter.getData().get(position);
                    adapter.remove(position);
                    taskDetailsModels.remove(cancelledTask);
                    adapter.notifyDataSetChanged();

                } else if (403 == status) {
                    finish();
                    Util.toastMsg("请重新登录!");
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                // Network errors are handed to ZillaApi.dealNetError; unlike getVisitPlan, no list
                // is changed.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
