package com.dorlador.app.module.sales;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.salesac.model.CommitscheModel;
import com.dorlador.app.module.salesac.model.SchedualDetailModel;
import com.dorlador.app.module.salesac.model.SchedualItemModel;
import com.dorlador.app.module.salesac.model.SchedualdataModel;
import com.dorlador.app.module.salesac.model.SchedualsModel;
import com.dorlador.app.module.service.VisitorPlanService;
import com.dorlador.app.widget.Calendar.CalendarView;
import com.dorlador.app.widget.Calendar.DateUtils;
import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.CalendarMode;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.materialcalendarview.OnDatePageChangeListener;
import com.dorlador.app.widget.materialcalendarview.decorators.SchelDecorator;
import com.dorlador.app.widget.materialcalendarview.decorators.TodayEventDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 排班（班次编辑）
 * <p>
 * The month schedule as a tab page: the hours of shifts A, B and C, the days of each shift and of
 * each leave type (本休, 调休, 年假, 事假, 病假, 婚假, 产假, chosen in the spinner), shown on the
 * calendar with a label per day. The current and the next month can be changed and submitted;
 * other months are read only.
 */
@InjectLayout(R.layout.fragment_visitorsales)
public class VisitorsalesFragment extends BaseFragment implements View.OnClickListener, OnDatePageChangeListener {

    /**
     * Tag for the one log line, written when a server date cannot be parsed.
     */
    private static final String TAG = VisitorsalesFragment.class.getSimpleName();

    /**
     * Shift codes; each has its own start and end fields and its own choose button.
     */
    static final String CODE_A = "50010";
    static final String CODE_B = "50020";
    static final String CODE_C = "50030";
    /** Leave types in spinner order, with their codes and calendar picker types. */
    static final List<String> LEAVE_NAMES = Arrays.asList("本休", "调休", "年假", "事假", "病假", "婚假", "产假");
    /**
     * Index i here pairs with LEAVE_NAMES at i, and the picker type for that leave is 4 + i, so 本休
     * is type 4 and 产假 is type 10.
     */
    static final List<String> LEAVE_CODES = Arrays.asList("50040", "50050", "50060", "50070", "50080", "50090", "50000");

    TextView ttitle;
    TextView commit_tv;
    EditText start_A, end_A, start_B, end_B, start_C, end_C;
    TextView choose_A, choose_B, choose_C, choose_D;
    LinearLayout class_linear;
    MaterialCalendarView widget;
    Spinner spinner;

    /**
     * Shown around each load and each commit, and dismissed in both success and failure.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;

    /** First day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    /** Days ("yyyy-MM-dd") of each code in the month shown. */
    private final Map<String, List<String>> datesByCode = new HashMap<>();
    /** The server's record of each code in the month shown (for its month id and name). */
    private final Map<String, SchedualDetailModel> detailsByCode = new HashMap<>();
    /**
     * monthFormat keys the month request and the check for stale replies; dayFormat parses each
     * server day string in decorate.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initViews() {
        // month stays on day 1 of the shown month so that month arithmetic and the calendar always
        // point at that month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (EditText editText : new EditText[]{start_A, end_A, start_B, end_B, start_C, end_C}) {
            // The time fields open no keyboard and take no focus; a tap instead reaches onClick,
            // which opens the time picker.
            editText.setInputType(InputType.TYPE_NULL);
            editText.setFocusable(false);
            editText.setOnClickListener(this);
        }
        for (TextView textView : new TextView[]{choose_A, choose_B, choose_C, choose_D, commit_tv}) {
            textView.setOnClickListener(this);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, LEAVE_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        widget.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        widget.setCurrentDate(month.getTime());
        // The calendar can be paged from 1 January of the previous year to 31 December of the next
        // year.
        Calendar min = Calendar.getInstance();
        min.set(min.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.set(max.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        widget.state().edit()
                .setMinimumDate(min.getTime())
                .setMaximumDate(max.getTime())
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Paging the calendar now calls onDatePageSelected, which moves month and reloads.
        widget.setDatepageChangeListener(this);
    }

    @Override
    protected void initDatas() {
        showMonth();
    }

    @Override
    public void onDatePageSelected(MaterialCalendarView widget, CalendarDay date) {
        // The page's date may be any day in it, so it is moved back to day 1.
        month.setTime(date.getDate());
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    /** Whether the month shown is the current or the next one. */
    private boolean isEditable() {
        Calendar now = Calendar.getInstance();
        // The gap in whole months between the shown month and now, with 0-based months; e.g. now
        // December and shown the January after gives 1 * 12 + 0 - 11 = 1, so it is editable, while
        // the month before now gives -1 and is read only.
        int months = (month.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + month.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        return months == 0 || months == 1;
    }

    /** Resets the page to the month shown and loads its schedule. */
    private void showMonth() {
        // Calendar.MONTH is 0-based, hence the + 1 for the title.
        ttitle.setText(DateUtils.getNumerical(month.get(Calendar.MONTH) + 1) + "月排班");
        boolean editable = isEditable();
        // INVISIBLE rather than GONE keeps the toolbar layout fixed between months.
        commit_tv.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        for (View view : new View[]{start_A, end_A, start_B, end_B, start_C, end_C, choose_A, choose_B, choose_C, choose_D, spinner}) {
            view.setEnabled(editable);
        }
        // Both maps and the fields are cleared before loading, so a failed or dropped reply leaves
        // no data of the previous month here for the calendar or for commit.
        datesByCode.clear();
        detailsByCode.clear();
        for (EditText editText : new EditText[]{start_A, end_A, start_B, end_B, start_C, end_C}) {
            editText.setText("");
        }
        // The buttons go back to their default labels, because showShift only overwrites them when
        // the server gives a non-empty name.
        choose_A.setText("A班");
        choose_B.setText("B班");
        choose_C.setText("C班");
        // Redraws straight away, so only today is marked while the request is pending.
        decorate();
        getScheduleInMonth(monthFormat.format(month.getTime()));
    }

    private void getScheduleInMonth(final String date) {
        loadingDialog.show();
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.getScheduleInMonth(date, new Callback<CommonModel<SchedualsModel>>() {
            @Override
            public void success(CommonModel<SchedualsModel> commonModel, Response response) {
                loadingDialog.dismiss();
                // A reply for a month the user has paged away from is dropped.
                if (ttitle == null || !date.equals(monthFormat.format(month.getTime()))) {
                    return;
                }
                int status = commonModel.getStatus();
                // 200 fills the page, 403 sends the user to login, and any other status shows the
                // server's message.
                if (200 == status) {
                    SchedualsModel schedualsModel = commonModel.getContent();
                    if (schedualsModel != null && schedualsModel.getSchedualDetail() != null) {
                        for (SchedualDetailModel detail : schedualsModel.getSchedualDetail()) {
                            setDetail(detail);
                        }
                    }
                    // Decorated once, after every detail is stored, so each code's label comes
                    // from its own detail.
                    decorate();
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(getActivity());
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

    /**
     * A detail without a code is skipped. A repeated code replaces the earlier entry in both maps.
     * Leave codes are only stored, since just the three shift codes have time fields.
     */
    private void setDetail(SchedualDetailModel detail) {
        String code = detail.getSchedualCode();
        if (code == null) {
            return;
        }
        detailsByCode.put(code, detail);
        List<String> dates = new ArrayList<>();
        if (detail.getSchedualItemList() != null) {
            for (SchedualItemModel item : detail.getSchedualItemList()) {
                // Days stay as strings here; decorate parses them later and skips any it cannot
                // read.
                dates.add(item.getDate());
            }
        }
        datesByCode.put(code, dates);
        if (CODE_A.equals(code)) {
            showShift(detail, start_A, end_A, choose_A);
        } else if (CODE_B.equals(code)) {
            showShift(detail, start_B, end_B, choose_B);
        } else if (CODE_C.equals(code)) {
            showShift(detail, start_C, end_C, choose_C);
        }
    }

    private void showShift(SchedualDetailModel detail, EditText start, EditText end, TextView choose) {
        start.setText(detail.getStartTimeHH());
        end.setText(detail.getEndTimeHH());
        // An empty server name keeps the default label set in showMonth.
        if (!TextUtils.isEmpty(detail.getSchedualName())) {
            choose.setText(detail.getSchedualName());
        }
    }

    /** The label a code's days show on the calendar. */
    private String labelOf(String code) {
        // The server's name wins, then the fixed shift letters, then the leave name at the code's
        // index, and last the code itself; e.g. "50060" with no name gives index 2 and the label
        // 年假.
        SchedualDetailModel detail = detailsByCode.get(code);
        if (detail != null && !TextUtils.isEmpty(detail.getSchedualName())) {
            return detail.getSchedualName();
        }
        if (CODE_A.equals(code)) {
            return "A";
        } else if (CODE_B.equals(code)) {
            return "B";
        } else if (CODE_C.equals(code)) {
            return "C";
        }
        int index = LEAVE_CODES.indexOf(code);
        return index >= 0 ? LEAVE_NAMES.get(index) : code;
    }

    /** Marks today and the days of every code on the calendar. */
    private void decorate() {
        // All decorators are removed and rebuilt, and the today marker goes first, so nothing from
        // an earlier month or selection stays on the calendar.
        widget.removeDecorators();
        widget.addDecorator(new TodayEventDecorator(Collections.singletonList(CalendarDay.today()), getActivity()));
        for (Map.Entry<String, List<String>> entry : datesByCode.entrySet()) {
            List<CalendarDay> days = new ArrayList<>();
            for (String date : entry.getValue()) {
                try {
                    // One bad string is logged and skipped, and the code's other days are still
                    // marked.
                    days.add(CalendarDay.from(dayFormat.parse(date)));
                } catch (Exception e) {
                    Log.e(TAG, "decorate: not a date " + date);
                }
            }
            // A code with no readable days gets no decorator.
            if (!days.isEmpty()) {
                widget.addDecorator(new SchelDecorator(labelOf(entry.getKey()), days, getActivity()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The six time fields share one picker, which writes back into whichever field was tapped.
        switch (v.getId()) {
            case R.id.start_A:
            case R.id.end_A:
            case R.id.start_B:
            case R.id.end_B:
            case R.id.start_C:
            case R.id.end_C:
                showTimePicker((EditText) v);
                break;
            case R.id.choose_A:
                // Shifts A, B and C use picker types 1, 2 and 3.
                chooseShiftDays(CODE_A, 1, start_A, end_A);
                break;
            case R.id.choose_B:
                chooseShiftDays(CODE_B, 2, start_B, end_B);
                break;
            case R.id.choose_C:
                chooseShiftDays(CODE_C, 3, start_C, end_C);
                break;
            case R.id.choose_D:
                // Spinner returns -1 when nothing is selected; that falls back to the first leave
                // type, 本休, with type 4.
                int index = spinner.getSelectedItemPosition();
                if (index < 0) {
                    index = 0;
                }
                showCalendar(LEAVE_CODES.get(index), 4 + index);
                break;
            case R.id.commit_tv:
                // Nothing is sent until the user confirms; cancel closes the dialog and does
                // nothing more.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tip)
                        .setMessage(R.string.confirm_tip)
                        .setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commit();
                            }
                        })
                        .setNegativeButton(R.string.app_cancel, null)
                        .create().show();
                break;
            default:
                break;
        }
    }

    private void showTimePicker(final EditText target) {
        // The picker starts at 09:00 unless the field already holds a time such as "7:30", which
        // gives hour 7 and minute 30; the regex makes sure both parseInt calls succeed.
        int hour = 9;
        int minute = 0;
        String text = target.getText().toString();
        if (text.matches("\\d{1,2}:\\d{2}")) {
            hour = Integer.parseInt(text.split(":")[0]);
            minute = Integer.parseInt(text.split(":")[1]);
        }
        // The last argument asks for a 24-hour picker.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                target.setText(DateUtils.getNumerical(hourOfDay) + ":" + DateUtils.getNumerical(minute));
            }
        }, hour, minute, true).show();
    }

    private void chooseShiftDays(String code, int type, EditText start, EditText end) {
        // A shift's days can only be picked once both of its times are set; the trim makes blank
        // text count as empty.
        if (TextUtils.isEmpty(start.getText().toString().trim()) || TextUtils.isEmpty(end.getText().toString().trim())) {
            Util.toastMsg("请先选择时间！");
            return;
        }
        showCalendar(code, type);
    }

    /** Lets the user tick the days of one code in the month shown. */
    private void showCalendar(final String code, int type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.calendarshow, null);
        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        TextView txtMonth = (TextView) view.findViewById(R.id.txt_select_month);
        Button ok = (Button) view.findViewById(R.id.true_btn);
        Button cancel = (Button) view.findViewById(R.id.cancle_btn);

        // Every day of the shown month is offered; e.g. a 30-day month gives 30 day strings.
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        List<String> optional = new ArrayList<>();
        for (int day = 1; day <= DateUtils.MonthDays(year, monthOfYear); day++) {
            optional.add(year + "-" + DateUtils.getNumerical(monthOfYear) + "-" + DateUtils.getNumerical(day));
        }
        // taken holds the days of every code, including the one being edited; that code's own days
        // are passed on their own below.
        List<String> taken = new ArrayList<>();
        for (List<String> dates : datesByCode.values()) {
            taken.addAll(dates);
        }
        calendarView.setOptionalDate(optional);
        calendarView.setSelectedDates(taken);
        calendarView.setType_current(type);
        List<String> current = datesByCode.get(code);
        // A code with no days yet starts from an empty list.
        calendarView.setDatas_currentType(current == null ? new ArrayList<String>() : current);
        txtMonth.setText(calendarView.getDate());

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK writes back: a copy of the picked days replaces this code's list and the
                // calendar is redrawn, while cancel leaves the map unchanged.
                datesByCode.put(code, new ArrayList<>(calendarView.getModels()));
                decorate();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void commit() {
        // The year followed by getNumerical of the 1-based month, with no separator.
        String yearMonth = month.get(Calendar.YEAR) + DateUtils.getNumerical(month.get(Calendar.MONTH) + 1);
        List<CommitscheModel> models = new ArrayList<>();
        String[][] shifts = {
                {CODE_A, start_A.getText().toString().trim(), end_A.getText().toString().trim()},
                {CODE_B, start_B.getText().toString().trim(), end_B.getText().toString().trim()},
                {CODE_C, start_C.getText().toString().trim(), end_C.getText().toString().trim()}};
        for (String[] shift : shifts) {
            List<String> dates = datesByCode.get(shift[0]);
            boolean hasDates = dates != null && !dates.isEmpty();
            // A shift with days but a missing time stops the whole commit with a toast, and
            // nothing is sent.
            if (hasDates && (TextUtils.isEmpty(shift[1]) || TextUtils.isEmpty(shift[2]))) {
                Util.toastMsg(R.string.time_is_null);
                return;
            }
            // A shift goes out if it has days now or the server had a record of it, so a shift
            // whose days were all removed is still sent, with an empty day list.
            if (hasDates || detailsByCode.containsKey(shift[0])) {
                models.add(commitModel(yearMonth, shift[0], shift[1], shift[2]));
            }
        }
        // Every leave code is always sent, with empty times, even when it has no days.
        for (String code : LEAVE_CODES) {
            models.add(commitModel(yearMonth, code, "", ""));
        }
        commitSchedules(yearMonth, new Gson().toJson(models));
    }

    /**
     * The day list is encoded to JSON on its own and travels as a string inside the outer JSON;
     * the month id is 0 when the server had no record of this code.
     */
    private CommitscheModel commitModel(String yearMonth, String code, String start, String end) {
        List<SchedualdataModel> days = new ArrayList<>();
        List<String> dates = datesByCode.get(code);
        if (dates != null) {
            for (String date : dates) {
                SchedualdataModel day = new SchedualdataModel();
                day.setDate(date);
                days.add(day);
            }
        }
        SchedualDetailModel detail = detailsByCode.get(code);
        return new CommitscheModel(yearMonth, detail == null ? 0 : detail.getSchedualMonthId(), code,
                start, end, new Gson().toJson(days));
    }

    private void commitSchedules(String yearMonth, String scheduleMonthString) {
        loadingDialog.show(getString(R.string.submittingdata));
        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        service.commitSchedules(yearMonth, "", scheduleMonthString, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    // On success the month is loaded again, so the page shows what the server
                    // stored; this is skipped when ttitle is null.
                    if (ttitle != null) {
                        showMonth();
                    }
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(getActivity());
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
