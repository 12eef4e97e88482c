/*
 * Robolectric tests that drive the sales and supervision screens end to end. Each test opens a
 * module or screen through AppTestBase helpers and launches the activities the app itself starts.
 * It fills forms with clicks, typed text, wheel picks and direct date callbacks, then waits on
 * toasts, result intents and list rows. The private helpers share one pattern: act, run the main
 * looper so posted work executes, then read view text back. Several tests chain two accounts,
 * PROMOTER and SUPERVISOR, in a fixed order, because each later screen reads back what an earlier
 * step submitted or decided.
 */
package com.dorlador.app;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorlador.app.module.dudaoac.StoreVisitActivity;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.sales.AttendanceRecordsActivity;
import com.dorlador.app.module.sales.ExpenseReportActivity;
import com.dorlador.app.module.sales.MyCommissionActivity;
import com.dorlador.app.module.sales.OverTimeActivity;
import com.dorlador.app.module.sales.OverTimeAddActivity;
import com.dorlador.app.module.sales.OverTimeDetailAndApproveActivity;
import com.dorlador.app.module.sales.ScheduleActivity;
import com.dorlador.app.module.sales.UserVisitCheckActivity;
import com.dorlador.app.module.sales.VacationActivity;
import com.dorlador.app.module.sales.VacationAddActivity;
import com.dorlador.app.module.sales.VacationDetailActivity;
import com.dorlador.app.module.sales.VacationDetailAndApproveActivity;
import com.dorlador.app.module.sales.WillExpireListActivity;
import com.dorlador.app.module.sales.WillExpireSkuDetailsActivity;
import com.dorlador.app.module.sales.WillExpireSubBrandActivity;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.widget.Calendar.CalendarView;
import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * My commission, attendance records, leave and its approval, overtime and its approval, the
 * month's schedule, staff visit check, near-expiry products.
 */
public class RequestsScheduleTest extends AppTestBase {

    // ---- helpers ----

    private static void idle() {
        // Runs every task already queued on the main looper, so posted callbacks and UI updates
        // land before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (ButterKnife's debounce is released by a posted task). */
    private static void click(View view) {
        // Fails at once if the view has no click listener, which catches a wrong id or a disabled
        // control early.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Shorthand that looks the id up in the activity's own hierarchy, so it finds the first view
     * carrying that id.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Sets the text without a click or focus change, so only a text watcher, or code that reads
     * the field later, sees it.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Throws if the id is missing or the view is not a TextView; callers rely on that to fail
     * loudly.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures with a zero spec, which is MeasureSpec.UNSPECIFIED, then lays out 480 by 8000
     * pixels so that every row has a view before texts() collects the strings. The texts are read
     * again on each call, so the list reflects the adapter's current data.
     */
    private static List<String> rows(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        return texts(list);
    }

    /** A finger tap on a row (for lists that listen to touches). */
    private static void tap(RecyclerView list, int position) {
        // The layout pass must run first; without it findViewHolderForAdapterPosition returns null
        // for rows that were never bound.
        rows(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Touches 5 pixels inside the row's top-left corner, measured in the list's coordinates,
        // so the point falls inside that row and no neighbour.
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A down followed by an up 20 ms later with no move reads as a tap, not a long press or a
        // scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Turns the wheel of the open ShowTypeDialog to the item and confirms. */
    private static void pickWheel(int index) {
        // Assumes the wheel dialog is the most recent dialog shown; opening another dialog in
        // between would make it pick from the wrong one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = dialog.findViewById(R.id.wellType);
        // Calls NumberPicker's private setValueInternal with notify set to true, so the
        // value-change listener fires the same way a real scroll would. Setting the value alone
        // would leave the dialog unaware of the choice.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                from(int.class, index), from(boolean.class, true));
        click(dialog.findViewById(R.id.tv_sure));
    }

    /**
     * Parses in the default time zone, so the millis returned are local wall-clock time. For
     * example, "2025-07-02 18:00" becomes that evening's epoch milliseconds.
     */
    private static long millis(String dateTime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(dateTime).getTime();
    }

    /** Opens the form's store picker, picks the first store and hands the result back. */
    private static void pickStore(Activity form) {
        // The store row only starts StoreListSelectActivity; the picker is launched by hand from
        // that captured intent.
        click(form, R.id.rl_store_select);
        Intent started = nextStarted(form);
        StoreListSelectActivity picker = launch(StoreListSelectActivity.class, started);
        RecyclerView stores = picker.findViewById(R.id.recycler_store_select);
        // Stores load asynchronously, so tapping before the adapter has rows would hit an empty
        // list.
        waitFor("the stores", () -> stores.getAdapter().getItemCount() > 0);
        tap(stores, 0);
        // Hands the picker's result intent to the form under the same request intent, which drives
        // the form's onActivityResult just as a returning activity would.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static void waitForToast(String text) {
        // Polls until the latest toast matches exactly; a prefix or older toast does not count.
        waitFor("the toast " + text, () -> text.equals(latestToast()));
    }

    private static void waitForRows(View list, String text) {
        // Joins all row texts with "|" so one expected string can span several text views of a
        // row, as in "date range|type|hours|status".
        waitFor(text + " in the list", () -> String.join("|", rows(list)).contains(text));
    }

    /**
     * Builds the minimal model the detail-and-approve screens receive in their "applicationModel"
     * extra: only an id and the pending status string.
     */
    private static ApplicationModel application(String id) {
        ApplicationModel m = new ApplicationModel();
        m.setId(id);
        m.setStatus("未审批");
        return m;
    }

    /** Leave form with type, store, times, hours and reason filled; the type is the wheel index. */
    private static VacationAddActivity leaveForm(VacationActivity list, int typeIndex, String start,
                                                 String end, String hours) throws Exception {
        // The add button starts VacationAddActivity; nextStarted captures that intent and launch
        // builds the form from it.
        click(list, R.id.toolbar_layout_add);
        VacationAddActivity add = launch(VacationAddActivity.class, nextStarted(list));
        // The type wheel is built from typeNames, so opening it before the types arrive would
        // offer nothing to pick.
        waitFor("the leave types", () -> !((List<?>) ReflectionHelpers.getField(add, "typeNames")).isEmpty());
        click(add, R.id.llType);
        pickWheel(typeIndex);
        // The store is picked after the type, so the wheel dialog is still the latest dialog when
        // pickWheel reads it.
        pickStore(add);
        // Each time row is clicked first, then the date is delivered straight through onDateSet as
        // epoch millis, bypassing the picker widgets.
        click(add, R.id.llStartTime);
        add.onDateSet(null, millis(start));
        click(add, R.id.llEndTime);
        add.onDateSet(null, millis(end));
        type(add, R.id.editHours, hours);
        type(add, R.id.editRemark, "家里有事");
        return add;
    }

    // ---- my commission ----

    @Test
    public void myCommissionShowsTheTotalAndTheRewards() {
        // Logs in as the promoter; tab index 1 of the workbench is where the commission total
        // appears.
        WorkBenchTabActivity workbench = logIn(PROMOTER, PROMOTER_PASSWORD);
        ((TabHost) workbench.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The total arrives asynchronously, so the test waits for "330.50" before opening the
        // details.
        waitFor("the commission total", () -> "330.50".equals(text(workbench, R.id.txt_my_commission)));
        // The details screen must repeat the same total and list three reward rows, one of them
        // with this name and amount.
        click(workbench, R.id.txt_my_commission_details);
        MyCommissionActivity screen = launch(MyCommissionActivity.class, nextStarted(workbench));
        assertEquals("330.50", text(screen, R.id.txt_all_commission));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        waitFor("the rewards", () -> list.getAdapter().getItemCount() == 3);
        // containsAll checks single row texts, so the name and the amount may come from different
        // text views.
        assertTrue(rows(list).containsAll(java.util.Arrays.asList("新品推广奖励", "80.50")));
    }

    // ---- attendance records ----

    @Test
    public void attendanceRecordsJudgeEachDayAndStopAtThisMonth() throws Exception {
        // HH:mm strings are zero-padded, so comparing them as strings orders them by time. The
        // minutes before and after the punch bracket the on-duty time the list must show.
        SimpleDateFormat minute = new SimpleDateFormat("HH:mm", Locale.ROOT);
        String before = minute.format(Calendar.getInstance().getTime());
        PromoterWorkTest.punchOnDutyAtS001();
        String after = minute.format(Calendar.getInstance().getTime());
        // The Intent returned for module 49 opens the attendance records screen.
        AttendanceRecordsActivity screen = launch(AttendanceRecordsActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 49));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        Calendar today = Calendar.getInstance();
        // This month lists one row per day up to today; on the 15th, for example, it waits for 15
        // rows.
        waitFor("a row per day", () -> list.getAdapter().getItemCount() == today.get(Calendar.DAY_OF_MONTH));
        List<String> all = rows(list);
        // Each day fills five text views: date, shift, on-duty, off-duty, and verdict. Counting
        // back from the end, the third-last text is today's on-duty time.
        String on = all.get(all.size() - 3).replace("上班：", "");
        assertTrue(on + " is not the punch's time", on.compareTo(before) >= 0 && on.compareTo(after) <= 0);
        String last = String.join("|", all.subList(all.size() - 5, all.size()));
        // Builds today's five texts. The verdict is the late mark when the punch is after "09:00",
        // otherwise the normal mark; a punch at exactly 09:00 counts as normal.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd|", Locale.ROOT).format(today.getTime())
                + "班次：09:00-18:00|上班：" + on + "|下班：未打卡|" + (on.compareTo("09:00") > 0 ? "迟到" : "正常"), last);
        // Paging forward from the current month is refused with a toast and loads nothing.
        click(screen, R.id.txt_attendance_records_next);
        assertEquals("已是本月", latestToast());
        click(screen, R.id.txt_attendance_records_previous);
        // Moves the comparison calendar back too, so the expected count is last month's length.
        // From a July date, that gives June's 30 days.
        today.add(Calendar.MONTH, -1);
        waitFor("last month's days", () -> list.getAdapter().getItemCount() == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertTrue(rows(list).contains("缺卡"));
    }

    // ---- leave requests ----

    @Test
    public void newLeaveRequestIsListedAsPending() throws Exception {
        // Waits for an already approved seeded row, so the list has loaded before the add button
        // is used.
        VacationActivity list = launch(VacationActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 11));
        ListView rows = list.findViewById(R.id.listVacation);
        waitForRows(rows, "已同意");
        // Wheel index 0 gives the type the list later shows for this request. The 8 typed hours
        // are listed as 8.0.
        VacationAddActivity add = leaveForm(list, 0, "2025-07-01 09:00", "2025-07-01 18:00", "8");
        click(add, R.id.toolbar_tv_commit);
        waitForToast("提交成功，等待审批");
        assertTrue(add.isFinishing());
        // A fresh VacationActivity reads the list again. The request must appear with the pending
        // status string.
        VacationActivity again = launch(VacationActivity.class, new Intent(list, VacationActivity.class));
        ListView fresh = again.findViewById(R.id.listVacation);
        waitForRows(fresh, "2025-07-01 09:00 ~ 2025-07-01 18:00|事假|8.0|未审批");
    }

    @Test
    public void rejectedLeaveIsEditedAndResubmittedOthersAreReadOnly() {
        VacationActivity list = launch(VacationActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 11));
        ListView rows = list.findViewById(R.id.listVacation);
        waitForRows(rows, "已拒绝");
        int rejected = -1;
        int agreed = -1;
        // Finds the rows of requests V1002 and V1001 by id, so the test does not depend on list
        // order. A missing id leaves its index at -1.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String id = ((com.dorlador.app.module.sales.model.VacationModel) rows.getAdapter().getItem(i)).getId();
            rejected = "V1002".equals(id) ? i : rejected;
            agreed = "V1001".equals(id) ? i : agreed;
        }
        // Clicks through the ListView's item listener with no row view. The agreed request must
        // open its form with commit and remark disabled.
        rows.performItemClick(null, agreed, agreed);
        VacationAddActivity readOnly = launch(VacationAddActivity.class, nextStarted(list));
        waitFor("the agreed request", () -> "事假".equals(text(readOnly, R.id.tvType)));
        assertFalse(readOnly.findViewById(R.id.toolbar_tv_commit).isEnabled());
        assertFalse(readOnly.findViewById(R.id.editRemark).isEnabled());

        // The rejected request opens the same form with its old values loaded, and the start time
        // is checked as proof.
        rows.performItemClick(null, rejected, rejected);
        VacationAddActivity edit = launch(VacationAddActivity.class, nextStarted(list));
        waitFor("the rejected request", () -> "病假".equals(text(edit, R.id.tvType)));
        assertEquals("2024-06-03 09:00", text(edit, R.id.tvStartTime));
        type(edit, R.id.editRemark, "发烧，已补病历");
        // Resubmitting an edited request gives a different toast from a new one, and the list
        // shows it as pending again.
        click(edit, R.id.toolbar_tv_commit);
        waitForToast("修改成功，等待审批");
        VacationActivity again = launch(VacationActivity.class, new Intent(list, VacationActivity.class));
        waitForRows(again.findViewById(R.id.listVacation), "2024-06-03 09:00 ~ 2024-06-03 18:00|病假|8.0|未审批");
    }

    // ---- leave approval ----

    @Test
    public void approverAgreesToAnnualLeaveAndTheBalanceDrops() throws Exception {
        // The promoter first submits an annual leave request (wheel index 2) for 8 hours.
        VacationActivity mine = launch(VacationActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 11));
        waitForRows(mine.findViewById(R.id.listVacation), "已同意");
        VacationAddActivity asked = leaveForm(mine, 2, "2025-09-01 09:00", "2025-09-01 18:00", "8");
        click(asked, R.id.toolbar_tv_commit);
        waitForToast("提交成功，等待审批");

        // Called only for its side effects before the supervisor screens; the returned Intent is
        // not used.
        openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 11);
        // Opens the approval screen for id V1003. The type, store and 8.0 hours checked next are
        // those of the request just submitted.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VacationDetailAndApproveActivity.class)
                .putExtra("applicationModel", application("V1003"));
        VacationDetailAndApproveActivity approve = launch(VacationDetailAndApproveActivity.class, start);
        waitFor("the request", () -> "年休假".equals(text(approve, R.id.txt_vacation_type)));
        assertEquals("万达广场店", text(approve, R.id.txt_store_name));
        assertEquals("8.0", text(approve, R.id.txt_hours));
        // The agree and reject buttons sit in layout_action, which is visible only for a request
        // that can still be decided.
        assertEquals(View.VISIBLE, approve.findViewById(R.id.layout_action).getVisibility());
        click(approve, R.id.btn_agree);
        waitFor("the screen to close", approve::isFinishing);
        // Agreeing finishes the screen with a result carrying status "210".
        assertEquals("210", shadowOf(approve).getResultIntent().getStringExtra("status"));

        // Module 10 for the supervisor is an inbox of waiting requests; its first row must be this
        // annual leave.
        ExpenseReportActivity inbox = launch(ExpenseReportActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 10));
        RecyclerView waiting = inbox.findViewById(R.id.recycler_view_approved);
        waitForRows(waiting, "请假 年休假");
        tap(waiting, 0);
        VacationDetailActivity detail = launch(VacationDetailActivity.class, nextStarted(inbox));
        waitFor("the new request", () -> "2025-09-01 09:00".equals(text(detail, R.id.tvStartTime)));
        assertEquals("年休假", text(detail, R.id.tvType));
        // Confirming from the detail screen must also close it.
        click(detail, R.id.btnYes);
        waitFor("the screen to close", detail::isFinishing);

        VacationActivity list = launch(VacationActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 11));
        waitForRows(list.findViewById(R.id.listVacation), "2025-09-01 09:00 ~ 2025-09-01 18:00|年休假|8.0|已同意");
        // Both the new and the seeded annual leave are listed as agreed, and both count against
        // the balance checked below.
        waitForRows(list.findViewById(R.id.listVacation), "2024-06-20 09:00 ~ 2024-06-20 18:00|年休假|8.0|已同意");
        click(list, R.id.toolbar_layout_add);
        VacationAddActivity add = launch(VacationAddActivity.class, nextStarted(list));
        waitFor("the leave types", () -> !((List<?>) ReflectionHelpers.getField(add, "typeNames")).isEmpty());
        // The balance arrives in its own request, so the test waits until nianTime is filled
        // before choosing the type.
        waitFor("the annual leave balance", () -> !"".equals(ReflectionHelpers.getField(add, "nianTime")));
        click(add, R.id.llType);
        pickWheel(2);
        // Picking annual leave reveals the remaining-balance label and value; here it must read 24
        // hours.
        assertEquals("剩余年假时长", text(add, R.id.tvLeft));
        assertEquals("24小时", text(add, R.id.tvLeftTime));
    }

    // ---- overtime requests ----

    @Test
    public void newOvertimeComputesItsHoursAndIsListed() throws Exception {
        // Module 13 lists overtime requests; the wait on an agreed row makes sure the list has
        // loaded.
        OverTimeActivity list = launch(OverTimeActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 13));
        waitForRows(list.findViewById(R.id.listOverTime), "已同意");
        click(list, R.id.toolbar_layout_add);
        OverTimeAddActivity add = launch(OverTimeAddActivity.class, nextStarted(list));
        waitFor("the overtime types", () -> !((List<?>) ReflectionHelpers.getField(add, "typeNames")).isEmpty());
        click(add, R.id.llType);
        pickWheel(0);
        assertEquals("工作日加班", text(add, R.id.tvType));
        pickStore(add);
        click(add, R.id.llStartTime);
        // From 2025-07-02 18:00 to 2025-07-03 21:30 is 27 hours 30 minutes, so the form fills the
        // hours field with 27.5 by itself.
        add.onDateSet(null, millis("2025-07-02 18:00"));
        click(add, R.id.llEndTime);
        add.onDateSet(null, millis("2025-07-03 21:30"));
        assertEquals("27.5", text(add, R.id.editHours));
        type(add, R.id.editRemark, "新品上架");
        click(add, R.id.toolbar_tv_commit);
        waitForToast("提交成功，等待审批");
        OverTimeActivity again = launch(OverTimeActivity.class, new Intent(list, OverTimeActivity.class));
        // The overtime list appends the hours unit to the number, unlike the leave list.
        waitForRows(again.findViewById(R.id.listOverTime), "2025-07-02 18:00 ~ 2025-07-03 21:30|工作日加班|27.5小时|未审批");
    }

    // ---- overtime approval ----

    @Test
    public void approverRejectsOvertimeOnlyWithAReason() {
        openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 13);
        // Opens request O2003 directly with a pending model, as the supervisor's inbox would.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OverTimeDetailAndApproveActivity.class)
                .putExtra("applicationModel", application("O2003"));
        OverTimeDetailAndApproveActivity approve = launch(OverTimeDetailAndApproveActivity.class, start);
        waitFor("the request", () -> "工作日加班".equals(text(approve, R.id.txt_overtime_type)));
        assertEquals("2.5", text(approve, R.id.txt_hours));
        // Rejecting with an empty reason must only show a toast and leave the screen open.
        click(approve, R.id.btn_reject);
        waitForToast("请填写拒绝理由");
        assertFalse(approve.isFinishing());
        type(approve, R.id.edit_reject_reason, "盘点不算加班");
        click(approve, R.id.btn_reject);
        waitFor("the screen to close", approve::isFinishing);
        // A rejection closes the screen with status "220", where an agreement gave "210".
        assertEquals("220", shadowOf(approve).getResultIntent().getStringExtra("status"));
        // a decided request cannot be decided again
        OverTimeDetailAndApproveActivity again = launch(OverTimeDetailAndApproveActivity.class, start);
        waitFor("the request", () -> "盘点".equals(text(again, R.id.txt_remark)));
        click(again, R.id.btn_agree);
        waitForToast("该申请已审批");

        // Back as the promoter, the decided request is listed with its real times and the rejected
        // status.
        OverTimeActivity list = launch(OverTimeActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 13));
        waitForRows(list.findViewById(R.id.listOverTime), "2024-06-12 18:00 ~ 2024-06-12 20:30|工作日加班|2.5小时|已拒绝");
    }

    @Test
    public void formsRefuseAMissingTypeAnInvertedRangeAndTooMuchAnnualLeave() throws Exception {
        // Submitting an empty leave form first must fail on the missing type, before any other
        // check.
        VacationActivity list = launch(VacationActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 11));
        click(list, R.id.toolbar_layout_add);
        VacationAddActivity empty = launch(VacationAddActivity.class, nextStarted(list));
        click(empty, R.id.toolbar_tv_commit);
        assertEquals("请选择假期类型", latestToast());
        // Asks for 100 annual hours, far more than the balance. The message starts with a fixed
        // text and ends with the remaining amount.
        VacationAddActivity annual = leaveForm(list, 2, "2025-08-04 09:00", "2025-08-08 18:00", "100");
        click(annual, R.id.toolbar_tv_commit);
        // String.valueOf guards against a null latestToast while the check is still pending.
        waitFor("the balance message", () -> String.valueOf(latestToast()).startsWith("剩余年假不足，仅剩"));
        assertFalse(annual.isFinishing());

        // The overtime list is opened directly from the application context, without logging in
        // again.
        OverTimeActivity overtime = launch(OverTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverTimeActivity.class));
        click(overtime, R.id.toolbar_layout_add);
        OverTimeAddActivity add = launch(OverTimeAddActivity.class, nextStarted(overtime));
        waitFor("the overtime types", () -> !((List<?>) ReflectionHelpers.getField(add, "typeNames")).isEmpty());
        click(add, R.id.llType);
        pickWheel(1);
        pickStore(add);
        click(add, R.id.llStartTime);
        add.onDateSet(null, millis("2025-07-05 18:00"));
        click(add, R.id.llEndTime);
        // The end is twelve hours before the start on the same day. The hours field shows -12.0,
        // and committing is refused with a toast.
        add.onDateSet(null, millis("2025-07-05 06:00"));
        assertEquals("-12.0", text(add, R.id.editHours));
        type(add, R.id.editRemark, "夜间补货");
        click(add, R.id.toolbar_tv_commit);
        assertEquals("开始时间小于结束时间", latestToast());
        assertFalse(add.isFinishing());
    }

    // ---- the month's schedule ----

    @Test
    public void scheduleNeedsAWorkModeThenShowsTheNewShiftDay() {
        // Module 9 is the month's schedule; shift A starting at 09:00 shows the shifts have
        // loaded.
        ScheduleActivity screen = launch(ScheduleActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 9));
        waitFor("the month's shifts", () -> "09:00".equals(text(screen, R.id.start_A)));
        MaterialCalendarView month = screen.findViewById(R.id.calendarView);
        Calendar day1 = Calendar.getInstance();
        day1.set(Calendar.DAY_OF_MONTH, 1);
        // The 1st of the month is seeded as a rest day, and its day cell must show that mark.
        waitFor("the seeded rest day", () -> month.getDayView(CalendarDay.from(day1)).getText().toString().contains("本休"));

        Calendar pick = Calendar.getInstance();
        // The chosen day is today, or the 2nd when today is the 1st, so it never falls on the
        // seeded rest day.
        if (pick.get(Calendar.DAY_OF_MONTH) == 1) {
            pick.set(Calendar.DAY_OF_MONTH, 2);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(pick.getTime());
        click(screen, R.id.choose_A);
        Dialog calendar = ShadowAlertDialog.getLatestAlertDialog();
        // toggle must report success for the date, or the dialog would confirm with no day chosen.
        assertTrue(((CalendarView) calendar.findViewById(R.id.calendarView)).toggle(date));
        click(calendar.findViewById(R.id.true_btn));

        // The first commit passes the confirm dialog with no work mode chosen, and is refused with
        // a toast.
        click(screen, R.id.toolbar_tv_commit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("请选择工作班次");
        // The work-mode selector appears only after the refusal, and the wheel is read from it.
        waitFor("the work modes", () -> screen.findViewById(R.id.edit_zc_work_mode_select).getVisibility() == View.VISIBLE);
        click(screen, R.id.edit_zc_work_mode_select);
        pickWheel(1);
        assertEquals("综合工时", text(screen, R.id.edit_zc_work_mode_select));
        // The month's shifts show the meal time only when the meal setting answered first; the reload after the commit does.
        waitFor("the meal time setting", () -> ReflectionHelpers.<Boolean>getField(screen, "isNeedShow"));
        // With a mode chosen, the second commit succeeds. The reloaded month then marks the chosen
        // day with shift A and shows a 60-minute meal time.
        click(screen, R.id.toolbar_tv_commit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("排班提交成功");
        waitFor("the new A day", () -> month.getDayView(CalendarDay.from(pick)).getText().toString().contains("A班"));
        waitFor("the meal time", () -> "就餐60分钟".equals(text(screen, R.id.text_meal_time_A)));
    }

    @Test
    public void scheduleRefusesOneDayUnderTwoCodes() {
        // Shift B starting at 12:00 shows the month's shifts have loaded.
        ScheduleActivity screen = launch(ScheduleActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 9));
        waitFor("the month's shifts", () -> "12:00".equals(text(screen, R.id.start_B)));
        Calendar day = Calendar.getInstance();
        // Uses the 20th of this month, or the 21st when today is the 20th.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 20 ? 21 : 20);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
        // The same date is chosen under both A and B, so the commit must be refused naming the
        // date and its A shift.
        for (int id : new int[]{R.id.choose_A, R.id.choose_B}) {
            click(screen, id);
            Dialog calendar = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(((CalendarView) calendar.findViewById(R.id.calendarView)).toggle(date));
            click(calendar.findViewById(R.id.true_btn));
        }
        waitFor("the work modes", () -> screen.findViewById(R.id.edit_zc_work_mode_select).getVisibility() == View.VISIBLE);
        click(screen, R.id.edit_zc_work_mode_select);
        pickWheel(0);
        click(screen, R.id.toolbar_tv_commit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(date + "已安排A班，不能重复排班");
    }

    // ---- staff visit check ----

    @Test
    public void visitCheckListsTheDaysVisitsAndTheSummary() {
        // Module 54 for the supervisor lists the day's staff visits.
        UserVisitCheckActivity screen = launch(UserVisitCheckActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 54));
        RecyclerView details = screen.findViewById(R.id.recycler_view_details);
        waitForRows(details, "李晓梅");
        String shown = String.join("|", rows(details));
        // One staff member's in-progress visit shows a start time and no end. The finished visit
        // shows actual and planned times with their durations.
        assertTrue(shown, shown.contains("李晓梅|促销员|1/1|CX1001  13800000001|上海|万达广场店|拜访中|实际时间：08:40- |计划时间：08:30-09:30"));
        assertTrue(shown, shown.contains("上海|万达广场店|已拜访|实际时间：13:00-14:20 1小时20分钟|计划时间：13:00-14:00 1小时0分钟"));
        assertFalse(shown.contains("郑浩"));
        // The unplanned tab lists different staff and none of the planned stores.
        click(screen, R.id.txt_visit_check_details_unplanned);
        waitForRows(details, "周明");
        assertFalse(String.join("|", rows(details)).contains("人民广场店"));

        // Location permissions are granted before the visit screens open, since the visit screen
        // needs a location before it can be submitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StoreVisitActivity calendar = launch(StoreVisitActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 2));
        RecyclerView plans = calendar.findViewById(R.id.recycler_view_visit);
        waitForRows(plans, "万达广场店");
        // Clicks the status text of the first plan, which starts the visit screen for task TP2001.
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_plan_task_status).performClick();
        Intent visiting = nextStarted(calendar);
        assertEquals("TP2001", visiting.getStringExtra("taskId"));
        MonthreportActivity work = launch(MonthreportActivity.class, visiting);
        // Waits until the screen's Location field is filled, since the visit can only end with a
        // location.
        waitFor("a location", () -> !"".equals(ReflectionHelpers.getField(work, "Location")));
        click(work, R.id.toolbar_tv_commit);
        // The supplier returns the support AlertDialog once it is the latest dialog, or null until
        // then. The warning is taken from it and its positive button ends the visit.
        Dialog warning = waitFor("the leave warning", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? ShadowDialog.getLatestDialog() : null);
        ((android.support.v7.app.AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the visit to end", work::isFinishing);

        // The supervisor's list now shows that visit as done.
        UserVisitCheckActivity again = launch(UserVisitCheckActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 54));
        RecyclerView after = again.findViewById(R.id.recycler_view_details);
        waitForRows(after, "李晓梅|促销员|1/1|CX1001  13800000001|上海|万达广场店|已拜访");
        click(again, R.id.txt_visit_check_summary);
        // The summary tab shows the totals, 60% and 4, and a page of at least five rows.
        waitFor("the totals", () -> "60%".equals(text(again, R.id.txt_visit_check_summary_percent)));
        assertEquals("4", text(again, R.id.txt_visit_check_summary_count));
        RecyclerView summary = again.findViewById(R.id.recycler_view_summary);
        waitFor("a page of five", () -> summary.getAdapter().getItemCount() >= 5);
    }

    // ---- near-expiry products ----

    @Test
    public void nearExpiryCollectionIsAddedOncePerDayAndOlderOnesAreReadOnly() {
        // Module 41 lists near-expiry collections; one seeded record exists.
        WillExpireListActivity list = launch(WillExpireListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 41));
        RecyclerView records = list.findViewById(R.id.recycle_view);
        waitFor("the old collection", () -> records.getAdapter().getItemCount() == 1);
        tap(records, 0);
        WillExpireSkuDetailsActivity old = launch(WillExpireSkuDetailsActivity.class, nextStarted(list));
        // The old record opens a detail list holding the seeded date and stock.
        waitForRows(old.findViewById(R.id.recycle_view), "临期日期：2099-01-15    库存数：6.0(瓶)");

        // Stock 0 is refused with a toast naming the first SKU. The form stays open, so the stock
        // is corrected and submitted again.
        WillExpireSubBrandActivity add = addCollection(list, "0");
        waitForToast("清润洗发露400ml的库存数必须大于0");
        type(add, R.id.edit_will_expire_sku_count, "3");
        click(add, R.id.toolbar_tv_commit);
        waitForToast("提交成功");
        assertTrue(add.isFinishing());

        // Copies the list's own intent to reload it. Today's new record makes two rows, and a
        // second add the same day is refused.
        WillExpireListActivity again = launch(WillExpireListActivity.class, new Intent(list.getIntent()));
        RecyclerView fresh = again.findViewById(R.id.recycle_view);
        waitFor("today's collection", () -> fresh.getAdapter().getItemCount() == 2);
        addCollection(again, "2");
        waitForToast("今日已采集，请在当天的记录中修改");
    }

    /** "新增", one row for the first SKU with the stock given and a date next year, submitted. */
    private static WillExpireSubBrandActivity addCollection(WillExpireListActivity list, String stock) {
        // Here the toolbar commit button is the list's add action.
        click(list, R.id.toolbar_tv_commit);
        WillExpireSubBrandActivity add = launch(WillExpireSubBrandActivity.class, nextStarted(list));
        RecyclerView skus = add.findViewById(R.id.recycle_view);
        // The SKU list holds three entries once loaded.
        waitFor("the SKUs", () -> skus.getAdapter().getItemCount() == 3);
        rows(skus);
        // The add control on row 0 inserts an input row at position 1, which the second layout
        // pass binds before it is read.
        click(skus.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_will_expire_add));
        rows(skus);
        View row = skus.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) row.findViewById(R.id.edit_will_expire_sku_count)).setText(stock);
        click(row.findViewById(R.id.edit_will_expire_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // Month 0 is January, so the date is January 31 of next year, always in the future.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's posted work finish before the form is committed.
        idle();
        click(add, R.id.toolbar_tv_commit);
        // Returns the form so the caller can check the toast and correct and resubmit.
        return add;
    }
}
