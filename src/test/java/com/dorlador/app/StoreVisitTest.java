/*
 * Drives store visits and sales queries as promoter and supervisor. A plan row leads to sign-in,
 * the work page, a questionnaire form and leaving the store. The questionnaire is checked for
 * required answers, for child questions that appear with an option and for a rule comparing two
 * numbers. The tests also cover one visit at a time and read-only finished visits. Daily and
 * weekly sales pickers are checked for their dates, searches and promoter lists. Helpers here fill
 * forms by the labels and visible inputs of the rows under ll_task, and read lists either through
 * their adapters or by laying them out.
 */
package com.dorlador.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.module.dudaoac.SalesCommitListActivity;
import com.dorlador.app.module.dudaoac.SalesSelectUserActivity;
import com.dorlador.app.module.dudaoac.StoreVisitActivity;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanTaskAdapter;
import com.dorlador.app.module.dudaoac.model.PlanTaskDetailsModel;
import com.dorlador.app.module.dudaoac.WeeklySalesSelectUserActivity;
import com.dorlador.app.module.dudaoac.data.CheckReportActivity;
import com.dorlador.app.module.dudaoac.data.LeaveStoreActivity;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.data.SalesSelectStoreActivity;
import com.dorlador.app.module.dudaoac.data.SignAndVisitActivity;
import com.dorlador.app.module.dudaoac.data.SingleStoreSelectActivity;
import com.dorlador.app.module.dudaoac.data.StoreSearchSelectActivity;
import com.dorlador.app.module.dudaoac.data.WeeklySalesSelectStoreActivity;
import com.dorlador.app.module.salesac.work.ProcurementSalesListActivity;
import com.dorlador.app.module.salesac.work.SubBrandSalesActivity;
import com.dorlador.app.module.salesac.work.SubBrandWeeklySalesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visit a store (sign in, work page, visit questionnaire, leave), a store's sales of a day
 * (grid 7, 18, 22), weekly sales query (grid 72).
 */
public class StoreVisitTest extends AppTestBase {

    /**
     * Formats dates as the sales screens show and pass them, for example "2024/03/07" for the 7th
     * of March 2024. daysAgo, week and the assertions on dataDate all rely on this format.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy/MM/dd");

    @Before
    public void allowLocation() {
        // Sign-in waits for a location before it can be pressed, so both location permissions are
        // granted before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void signInReportAQuestionnaireAndLeaveTheStore() {
        StoreVisitActivity calendar = launch(StoreVisitActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 2));
        RecyclerView plans = (RecyclerView) calendar.findViewById(R.id.recycler_view_visit);
        // The plan list is read through a layout, so the wait ends once the store's row is
        // actually drawn, not only once it is held in the adapter.
        waitFor("today's plans", () -> shown(plans).contains("人民广场店"));
        List<PlanTaskDetailsModel> today = ((VisitPlanTaskAdapter) plans.getAdapter()).getData();
        int row = 0;
        // Looks up the adapter position of the store's plan in the data behind the list, since the
        // plans' order is not fixed. The wait above ensures that the store is present, so the loop
        // ends before running past the list.
        while (!"人民广场店".equals(today.get(row).getStoreName())) {
            row++;
        }
        plans.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_plan_task_status).performClick();
        Intent signIntent = nextStarted(calendar);
        SignAndVisitActivity sign = launch(SignAndVisitActivity.class, signIntent);
        assertEquals("人民广场店", text(sign, R.id.txt_sign_store_name));
        // The location label keeps its placeholder text until a fix arrives, and sign-in is
        // pressed only after it changes.
        waitFor("a location", () -> !"正在定位...".equals(text(sign, R.id.txt_sign_location)));
        sign.findViewById(R.id.btn_sign_in).performClick();
        Intent workIntent = nextStarted(sign);
        assertEquals("签到成功", latestToast());
        MonthreportActivity work = launch(MonthreportActivity.class, workIntent);
        ListView rows = (ListView) work.findViewById(R.id.lv_questionnaire);
        // The count of 6 is 4 menu rows and 2 questionnaire rows. In the texts below each menu row
        // gives one string and each questionnaire row gives two, its name and its status, for 8
        // strings in all.
        waitFor("menus and questionnaires", () -> rows.getAdapter().getCount() == 6);
        waitFor("the store name", () -> "人民广场店".equals(text(work, R.id.textView28)));
        assertEquals(Arrays.asList("销量提报", "进货管理", "库存盘点", "周销量提报", "门店陈列问卷", "未提报",
                "竞品活动问卷", "未提报"), rowTexts(rows));

        // Adapter position 4 is the first questionnaire, the store display one. Its status is the
        // string at index 5 of rowTexts.
        rows.performItemClick(null, 4, 4);
        Intent formIntent = nextStarted(work);
        CheckReportActivity form = openForm(formIntent);
        // Each child of ll_task is a question row. Child 0 is the heading, child 1 a choice, child
        // 2 a follow-up that appears only on B, children 3 and 4 two counts, child 6 a time field
        // and child 7 another choice.
        ViewGroup q = (ViewGroup) form.findViewById(R.id.ll_task);
        assertEquals("陈列情况", texts(q.getChildAt(0)).get(0));
        click(q.getChildAt(1), "B.不达标");
        assertEquals(View.VISIBLE, q.getChildAt(2).getVisibility());
        edit(q.getChildAt(2)).setText("排面被竞品占用");
        edit(q.getChildAt(3)).setText("20");
        edit(q.getChildAt(4)).setText("8");
        click(q.getChildAt(6), "记录时间");
        // The time row shows its button label until the server's time arrives. The wait ends once
        // that label is replaced.
        waitFor("the server time", () -> !texts(q.getChildAt(6)).contains("记录时间"));
        click(q.getChildAt(7), "A.海报");
        submit(form);
        waitFor("the form to close", form::isFinishing);
        assertEquals("提交成功", latestToast());
        // The form's result is handed back to the work page by hand. With RESULT_OK the page marks
        // the questionnaire as reported, which the next line reads.
        shadowOf(work).receiveResult(formIntent, Activity.RESULT_OK, null);
        assertEquals("已提报", rowTexts(rows).get(5));

        // Opening the same intent again shows the saved answers: the checked option and the texts
        // typed above.
        CheckReportActivity again = openForm(formIntent);
        ViewGroup saved = (ViewGroup) again.findViewById(R.id.ll_task);
        assertTrue(((CompoundButton) find(saved.getChildAt(1), "B.不达标")).isChecked());
        assertEquals("排面被竞品占用", edit(saved.getChildAt(2)).getText().toString());
        assertEquals("20", edit(saved.getChildAt(3)).getText().toString());

        work.findViewById(R.id.toolbar_tv_commit).performClick();
        // The supplier gives the latest dialog only when it is an AppCompat AlertDialog, and null
        // otherwise, so waitFor hands the dialog itself to confirm.
        Dialog confirm = waitFor("the leave warning",
                () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog ? ShadowDialog.getLatestDialog() : null);
        // The warning names the one questionnaire still unreported, the competitor one, because
        // only the display questionnaire was submitted.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("还有1份问卷未提报（竞品活动问卷），确定离店吗？"));
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the work page to close", work::isFinishing);
        assertEquals("离店成功", latestToast());
    }

    @Test
    public void questionnaireEnforcesRequiredAnswersChildQuestionsAndCompareRules() {
        openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 2);
        MonthreportActivity work = launch(MonthreportActivity.class, workPage("TP-R1", "S002", "5001010"));
        ListView rows = (ListView) work.findViewById(R.id.lv_questionnaire);
        waitFor("the questionnaires", () -> rows.getAdapter().getCount() == 6);
        rows.performItemClick(null, 4, 4);
        CheckReportActivity form = openForm(nextStarted(work));
        ViewGroup q = (ViewGroup) form.findViewById(R.id.ll_task);

        // An empty submit is refused with the required-fields toast.
        submit(form);
        assertEquals("请完成必填项的填报再提交！", latestToast());
        click(q.getChildAt(1), "B.不达标");
        assertEquals(View.VISIBLE, q.getChildAt(2).getVisibility());
        // Clearing the toasts makes the next check see a new toast. Otherwise the identical
        // earlier message would still be the latest one, and the assertion would pass even with no
        // second refusal.
        org.robolectric.shadows.ShadowToast.reset();
        // Answering B shows a child question that is still empty, so the submit is refused again.
        submit(form);
        assertEquals("请完成必填项的填报再提交！", latestToast());
        click(q.getChildAt(1), "A.达标");
        // Switching to A hides the child question, so its empty answer no longer blocks the
        // submit.
        assertEquals(View.GONE, q.getChildAt(2).getVisibility());

        // The second count must not exceed the first. With 10 and 12 the form refuses and names
        // that question. With 10 and 8 it submits and finishes with RESULT_OK.
        edit(q.getChildAt(3)).setText("10");
        edit(q.getChildAt(4)).setText("12");
        submit(form);
        assertEquals("题目: \"其中本品排面数\" 数据有问题", latestToast());
        assertFalse(form.isFinishing());
        edit(q.getChildAt(4)).setText("8");
        submit(form);
        waitFor("the form to close", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void oneVisitAtATimeAndAFinishedVisitIsReadOnly() {
        // Both plans below are for store S001 and sign in through the same helper. The server
        // allows only one visit in progress at a time.
        openModule(PROMOTER, PROMOTER_PASSWORD, 2);
        SignAndVisitActivity first = signIn("TP-R2", "S001");
        assertEquals(MonthreportActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        // TP-R2 is still in progress, so signing in to TP-R3 is refused and no screen follows.
        SignAndVisitActivity second = signIn("TP-R3", "S001");
        waitFor("the refusal", () -> "请先结束处于拜访中的计划！".equals(latestToast()));
        assertNull(nextScreen(second));

        // LeaveStoreActivity is joined by the manifest only; it ends a visit by its plan id.
        Intent leave = new Intent(RuntimeEnvironment.getApplication(), LeaveStoreActivity.class)
                .putExtra("storeName", "万达广场店").putExtra("storeNo", "MD0001").putExtra("visitPlanId", "TP-R2");
        LeaveStoreActivity leaving = launch(LeaveStoreActivity.class, leave);
        assertEquals("万达广场店", text(leaving, R.id.storename_tv));
        // addTask is the leave button here, and the alert's positive button confirms it. Leaving
        // ends TP-R2 and closes the screen.
        leaving.findViewById(R.id.addTask).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the visit to end", leaving::isFinishing);
        assertEquals("您已离店！", latestToast());
        // A second leave for the same plan id is refused and the screen stays open.
        LeaveStoreActivity twice = launch(LeaveStoreActivity.class, leave);
        twice.findViewById(R.id.addTask).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "您已离店".equals(latestToast()));
        assertFalse(twice.isFinishing());
        // A plan whose visit has ended cannot be signed in to again.
        signIn("TP-R2", "S001");
        waitFor("the refusal", () -> "该任务已完成拜访".equals(latestToast()));

        // Status 5001030 opens the work page of a finished visit. The commit button is hidden on
        // the page and on its forms, and the answers cannot be changed.
        MonthreportActivity done = launch(MonthreportActivity.class, workPage("TP-R2", "S001", "5001030"));
        assertEquals(View.INVISIBLE, done.findViewById(R.id.toolbar_tv_commit).getVisibility());
        ListView rows = (ListView) done.findViewById(R.id.lv_questionnaire);
        waitFor("the questionnaires", () -> rows.getAdapter().getCount() == 6);
        // Position 5 is the second questionnaire, the competitor one, whose option A must be
        // disabled.
        rows.performItemClick(null, 5, 5);
        CheckReportActivity form = openForm(nextStarted(done));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.toolbar_tv_commit).getVisibility());
        ViewGroup q = (ViewGroup) form.findViewById(R.id.ll_task);
        assertFalse(find(q.getChildAt(1), "A.有").isEnabled());
    }

    @Test
    public void salesOfADayByStoreAndPromoter() {
        SalesSelectStoreActivity stores = launch(SalesSelectStoreActivity.class,
                openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 7));
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.recycle_view);
        // Ten texts are five stores, each with a name and a status.
        waitFor("the stores", () -> shown(list).size() == 10);
        assertEquals(DAY.format(new Date()), text(stores, R.id.txt_sales_current_day));
        assertEquals(Arrays.asList("万达广场店", "已提报1/2", "人民广场店", "已提报", "徐家汇店", "未提报",
                "五角场店", "未提报", "七宝万科店", "未提报"), shown(list));
        EditText search = (EditText) stores.findViewById(R.id.searchContent);
        search.setText("万达");
        // The search keeps only matching stores: two texts are one row. Clearing the text restores
        // all five rows.
        waitFor("the search", () -> shown(list).size() == 2);
        search.setText("");
        waitFor("all stores again on an erased search", () -> shown(list).size() == 10);
        // This list reacts to touches, not clicks, so the row is tapped with touch events.
        tap(list, 0);
        Intent users = nextStarted(stores);
        assertEquals("S001", users.getStringExtra("storeId"));
        SalesSelectUserActivity pick = launch(SalesSelectUserActivity.class, users);
        ListView promoters = (ListView) pick.findViewById(R.id.listview_promoter);
        waitFor("the promoters", () -> rowTexts(promoters).contains("已提报"));
        // Each promoter row gives a name, a code and a status. Position 1 is the second promoter,
        // whose user id U1003 and today's date go to the sub-brand sales screen.
        assertEquals(Arrays.asList("李晓梅", "CX1001", "已提报", "陈佳怡", "CX1003", "未提报"), rowTexts(promoters));
        promoters.performItemClick(null, 1, 1);
        Intent sales = nextStarted(pick);
        assertEquals(SubBrandSalesActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("U1003", sales.getStringExtra("userId"));
        assertEquals(DAY.format(new Date()), sales.getStringExtra("dataDate"));
    }

    @Test
    public void salesDayStepsBackThreeDaysAndASinglePromoterOpensDirectly() {
        SalesSelectStoreActivity stores = launch(SalesSelectStoreActivity.class,
                openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 7));
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.recycle_view);
        waitFor("the stores", () -> shown(list).size() == 10);
        // On today's date the next-day button is disabled.
        assertFalse(stores.findViewById(R.id.txt_sales_next_day).isEnabled());
        stores.findViewById(R.id.txt_sales_last_day).performClick();
        waitFor("yesterday's stores", () -> shown(list).size() == 10);
        assertEquals(daysAgo(1), text(stores, R.id.txt_sales_current_day));
        // Yesterday only the third store, at position 2, has reported.
        assertEquals(Arrays.asList("未提报", "未提报", "已提报", "未提报", "未提报"), statuses(shown(list)));
        tap(list, 2);
        SubBrandSalesActivity xujiahui = launch(SubBrandSalesActivity.class, nextStarted(stores));
        RecyclerView subs = (RecyclerView) xujiahui.findViewById(R.id.recycler_view_brand);
        waitFor("the sub-brands", () -> shown(subs).size() == 8);
        // The tapped store shows four sub-brands, eight texts, of which only the last has
        // reported.
        assertEquals(Arrays.asList("未提报", "未提报", "未提报", "已提报"), statuses(shown(subs)));
        // Two more steps back reach three days ago. The back button is then disabled and the
        // forward one enabled, so the day cannot go further than three days back.
        for (int back = 2; back <= 3; back++) {
            stores.findViewById(R.id.txt_sales_last_day).performClick();
            waitFor("the stores of the day before", () -> shown(list).size() == 10);
        }
        assertEquals(daysAgo(3), text(stores, R.id.txt_sales_current_day));
        assertFalse(stores.findViewById(R.id.txt_sales_last_day).isEnabled());
        assertTrue(stores.findViewById(R.id.txt_sales_next_day).isEnabled());
        // Position 1 is the second store. With a single promoter it skips the promoter list and
        // opens that promoter's sales for the chosen day.
        tap(list, 1);
        Intent sales = nextStarted(stores);
        assertEquals(SubBrandSalesActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("U1003", sales.getStringExtra("userId"));
        assertEquals(daysAgo(3), sales.getStringExtra("dataDate"));
    }

    @Test
    public void storePickersOpenTheStoresRecordsReadOnly() {
        SingleStoreSelectActivity single = launch(SingleStoreSelectActivity.class,
                openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 18));
        RecyclerView list = (RecyclerView) single.findViewById(R.id.recycler_store_select);
        // The last store must be drawn before searching, so the list is known to be loaded.
        waitFor("the stores", () -> shown(list).contains("七宝万科店"));
        ((EditText) single.findViewById(R.id.searchContent)).setText("徐家汇");
        waitFor("the search", () -> shown(list).contains("徐家汇店"));
        assertFalse(shown(list).contains("七宝万科店"));
        // After the search, position 0 is the matching store, whose id is S003.
        tap(list, 0);
        Intent records = nextStarted(single);
        assertEquals(SalesCommitListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("S003", records.getStringExtra("storeId"));
        // Defaulting to true makes this pass only when canEdit is present and false.
        assertFalse(records.getBooleanExtra("canEdit", true));

        StoreSearchSelectActivity search = launch(StoreSearchSelectActivity.class,
                openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 22));
        RecyclerView stores = (RecyclerView) search.findViewById(R.id.recycler_store_select);
        waitFor("the stores", () -> shown(stores).contains("人民广场店"));
        // Position 1 is the second store, S002. Its goods screen opens read-only like the one
        // above.
        clickRow(stores, 1);
        Intent goods = nextStarted(search);
        assertEquals(ProcurementSalesListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("S002", goods.getStringExtra("storeId"));
        assertFalse(goods.getBooleanExtra("canEdit", true));
    }

    @Test
    public void weeklySalesByStoreAndPromoterAcrossWeeks() {
        WeeklySalesSelectStoreActivity stores = launch(WeeklySalesSelectStoreActivity.class,
                openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 72));
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.recycle_view);
        waitFor("the stores", () -> shown(list).size() == 10);
        // The date label shows this week's Monday-Sunday range, in the format produced by week(0).
        assertEquals(week(0), text(stores, R.id.txt_weekly_sales_data_date));
        assertEquals(Arrays.asList("已提报1/2", "未提报", "未提报", "未提报", "未提报"), statuses(shown(list)));
        tap(list, 0);
        Intent users = nextStarted(stores);
        // weekIndex 7 is the week shown, and after one step back the promoter screen passes 6.
        assertEquals(7, users.getIntExtra("weekIndex", -1));
        WeeklySalesSelectUserActivity pick = launch(WeeklySalesSelectUserActivity.class, users);
        ListView promoters = (ListView) pick.findViewById(R.id.listview_promoter);
        waitFor("the promoters", () -> rowTexts(promoters).contains("已提报"));
        assertEquals(Arrays.asList("李晓梅", "CX1001", "未提报", "陈佳怡", "CX1003", "已提报"), rowTexts(promoters));
        // Stepping back one week reloads the promoters with last week's statuses, where the first
        // promoter has reported instead of the second.
        pick.findViewById(R.id.img_weekly_sales_last_week).performClick();
        waitFor("last week", () -> week(1).equals(text(pick, R.id.txt_weekly_sales_data_date)));
        waitFor("last week's promoters", () -> Arrays.asList("李晓梅", "CX1001", "已提报", "陈佳怡", "CX1003", "未提报")
                .equals(rowTexts(promoters)));
        promoters.performItemClick(null, 0, 0);
        Intent sales = nextStarted(pick);
        assertEquals(SubBrandWeeklySalesActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("U1001", sales.getStringExtra("userId"));
        assertEquals(6, sales.getIntExtra("weekIndex", -1));
    }

    // ---- helpers ----

    /** The extras StoreVisitActivity puts for a type-940 task waiting to be visited. */
    private static Intent planTask(String plan, String storeId, String storeName) {
        return new Intent(RuntimeEnvironment.getApplication(), SignAndVisitActivity.class)
                .putExtra("taskType", "940").putExtra("sname", storeName).putExtra("saddress", "上海市")
                .putExtra("sPlanId", plan).putExtra("StoreId", storeId).putExtra("StoreNo", "MD")
                .putExtra("taskPlanType", "1");
    }

    private static SignAndVisitActivity signIn(String plan, String storeId) {
        // The store name is not checked by callers, so any name will do.
        SignAndVisitActivity sign = launch(SignAndVisitActivity.class, planTask(plan, storeId, "门店"));
        waitFor("a location", () -> !"正在定位...".equals(text(sign, R.id.txt_sign_location)));
        sign.findViewById(R.id.btn_sign_in).performClick();
        // Running the main looper lets the sign-in response and the resulting toast or next screen
        // arrive before the caller checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return sign;
    }

    /** The extras StoreVisitActivity puts for a task being visited (5001010) or finished (5001030). */
    private static Intent workPage(String plan, String storeId, String status) {
        return new Intent(RuntimeEnvironment.getApplication(), MonthreportActivity.class)
                .putExtra("StoreId", storeId).putExtra("taskId", plan).putExtra("status", status);
    }

    /**
     * The intent must target CheckReportActivity. The form is returned only once its questions are
     * built.
     */
    private static CheckReportActivity openForm(Intent intent) {
        assertEquals(CheckReportActivity.class.getName(), intent.getComponent().getClassName());
        CheckReportActivity form = launch(CheckReportActivity.class, intent);
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_task);
        waitFor("the questions", () -> rows.getChildCount() > 0);
        return form;
    }

    private static void submit(CheckReportActivity form) {
        form.findViewById(R.id.toolbar_tv_commit).performClick();
        // The looper runs after the click so that a validation toast, or the start of the submit,
        // is in place before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first EditText shown in a form row. */
    private static EditText edit(View row) {
        // Searches depth-first, the row itself first. Only the EditText's own visibility is
        // checked, so one inside a hidden parent still counts. A row without one fails the test.
        List<View> all = new ArrayList<>();
        descendants(row, all);
        for (View v : all) {
            if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
                return (EditText) v;
            }
        }
        throw new AssertionError("no input in the row");
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the label exactly. This
     * also matches radio buttons and check boxes, which are TextViews.
     */
    private static View find(View root, String label) {
        List<View> all = new ArrayList<>();
        descendants(root, all);
        for (View v : all) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("nothing labelled " + label);
    }

    private static void click(View root, String label) {
        find(root, label).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Adds the view before its children, so lists come out depth-first in layout order.
     */
    private static void descendants(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                descendants(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of a ListView's rows as its adapter draws them. */
    private static List<String> rowTexts(ListView list) {
        // getView is called with no view to reuse, so each row is drawn anew whether or not it is
        // on screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The texts a laid-out RecyclerView shows. */
    private static List<String> shown(RecyclerView list) {
        // Measuring and laying out at 480 by 4000 pixels makes the RecyclerView bind the rows that
        // fit. Rows below 4000 pixels are left out of the texts.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    /** Every second text: the state beside each store name. */
    private static List<String> statuses(List<String> rows) {
        List<String> out = new ArrayList<>();
        // Relies on each row giving exactly two texts, name then status. For example, [store A,
        // reported, store B, not reported] gives [reported, not reported].
        for (int i = 1; i < rows.size(); i += 2) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A finger tap on a row, for lists that listen to touches (addOnItemTouchListener). */
    private static void tap(RecyclerView list, int position) {
        // Laying the list out first makes sure that the view holder for the position exists.
        shown(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The point is 10 pixels in from the row's left edge, at half its height.
        float x = row.getLeft() + 10;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar rolls over months and years, so 1 day back from the 1st of March is the last
        // day of February.
        c.add(Calendar.DATE, -days);
        return DAY.format(c.getTime());
    }

    /** "Monday-Sunday" of the week the given number of weeks back. */
    private static String week(int weeksAgo) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so (day + 5) % 7 is the number of
        // days since Monday. On a Wednesday that is (4 + 5) % 7 = 2, on a Sunday (1 + 5) % 7 = 6,
        // and on a Monday it is 0. Each week back subtracts another 7 days.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * weeksAgo);
        String start = DAY.format(c.getTime());
        // Six days after Monday is that week's Sunday, the end of the range.
        c.add(Calendar.DATE, 6);
        return start + "-" + DAY.format(c.getTime());
    }
}
