/*
 * Drives the promoter and supervisor screens end to end under Robolectric against a StubServer
 * restarted for each test: a module screen is opened, its data awaited, views tapped, and the
 * texts, toasts and claim statuses that follow are checked. Every screen is built through open,
 * which checks the intent's target and runs the main looper dry. Every tap goes through click,
 * confirm or tap, so posted work runs before the next check. Results of server calls are awaited
 * with waitFor from the base class rather than checked at once. punchOnDutyAtS001 and
 * devicePermissions are static and not private, so they can be called outside this class; they
 * redo the permission and storage reset themselves.
 */
package com.dorlador.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlador.app.Util.RetrofitUtil;
import com.dorlador.app.module.sales.AttendanceDayExerciseActivity;
import com.dorlador.app.module.sales.AttendanceDetailActivity;
import com.dorlador.app.module.sales.AttendanceNewActivity;
import com.dorlador.app.module.sales.DailyTaskActivity;
import com.dorlador.app.module.sales.DailyTaskDetailsActivity;
import com.dorlador.app.module.sales.ExpenseAddActivity;
import com.dorlador.app.module.sales.ExpenseActivity;
import com.dorlador.app.module.sales.ExpenseListActivity;
import com.dorlador.app.module.sales.ExpenseReportActivity;
import com.dorlador.app.module.sales.IntegralExchangeActivity;
import com.dorlador.app.module.sales.IntegralExchangeHistoryActivity;
import com.dorlador.app.module.sales.IntegralManagerActivity;
import com.dorlador.app.module.sales.LiGangActivity;
import com.dorlador.app.module.sales.LiGangDetailActivity;
import com.dorlador.app.module.sales.VerifyUserPhotoActivity;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.ExpenseModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import retrofit.RestAdapter;

import stubserver.StubServer;
import zilla.libcore.api.ZillaApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promoter work: attendance summary, punching with location and photo, daily quiz, leaving the
 * post, expense claims, expense approval, daily tasks, points; then the rules and error paths they
 * rest on.
 */
public class PromoterWorkTest extends AppTestBase {

    /** Where the stand-in puts store S001 (万达广场店). */
    private static final String S001_LAT = "31.233700";
    private static final String S001_LNG = "121.524900";

    /** Each test starts from the seed: a fresh stand-in, and the app pointed at it. */
    @Before
    public void freshServerAndDevicePermissions() throws Exception {
        devicePermissions();
        // The old server is stopped and a new one started on port 0, so the system picks a free
        // port and nothing written by an earlier test survives; pointAppAtServer has to come
        // after, because the port differs every time.
        server.stop();
        server = StubServer.start(0);
        pointAppAtServer();
    }

    /** Camera, storage and location allowed, and a fresh storage folder for FileProvider. */
    static void devicePermissions() throws Exception {
        // FileProvider keeps the first test's storage folder; each Robolectric test has its own.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible, and get(null) reads its
        // static value.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Granting on the shadow application lets every screen's permission check pass without a
        // system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The promoter punches on duty at S001 with a verified photo; returns the "HH:mm" the summary shows. */
    static String punchOnDutyAtS001() throws Exception {
        // The permission and storage reset is repeated here because this method may be called
        // without this class's @Before method having run.
        devicePermissions();
        AttendanceNewActivity summary = signOnDutyAtS001("");
        // The supplier gives null until the label starts with its prefix, so waitFor hands back
        // the whole label text once the record is shown.
        String shown = waitFor("the on-duty record", () -> text(summary, R.id.tvShangTime).startsWith("打卡时间 ")
                ? text(summary, R.id.tvShangTime) : null);
        while (nextScreen(summary) != null) {
            // the screens started for a result stay queued; the next log-in must not take them
        }
        // "打卡时间 " is five characters, the "yyyy-MM-dd" date fills indexes 5 to 14 and a space sits
        // at 15, so 16 to 20 is the time; for "打卡时间 yyyy-MM-dd 08:57 (上班时间09:00)" this returns
        // "08:57".
        return shown.substring(16, 21);
    }


    @Test
    public void summaryShowsTheShiftStoreAndQuizEntry() {
        AttendanceNewActivity summary = open(AttendanceNewActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 1)).get();
        // The shift label fills only once the day's record has loaded, so the store name is read
        // after this wait and not before.
        waitFor("the day's record", () -> text(summary, R.id.tvTimeArea).equals("A  09:00~18:00"));
        assertEquals("万达广场店", text(summary, R.id.tvStoreAddress));
        // For the promoter the quiz entry turns visible after loading.
        waitFor("the quiz entry", () -> summary.findViewById(R.id.img_day_exercise).getVisibility() == View.VISIBLE);
    }

    @Test
    public void punchOnDutyWithAVerifiedPhotoAtTheStore() throws Exception {
        AttendanceNewActivity summary = signOnDutyAtS001("早班到岗");
        waitFor("the on-duty record", () -> text(summary, R.id.tvSign).equals("下班签到"));
        // The time label must hold a full date and minutes, then the shift's start time in
        // brackets.
        assertTrue(text(summary, R.id.tvShangTime).matches("打卡时间 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\(上班时间09:00\\)"));
        assertEquals("备注:早班到岗", text(summary, R.id.tvShangMemo));
    }

    @Test
    public void quizMustBeDoneBeforeTheSupervisorMaySign() throws Exception {
        ActivityController<AttendanceNewActivity> home = open(AttendanceNewActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 1));
        AttendanceNewActivity summary = home.get();
        waitFor("the day's record", () -> text(summary, R.id.tvTimeArea).length() > 0);
        // While the supervisor's quiz is undone, the sign entry starts the quiz screen, not the
        // sign screen.
        click(summary.findViewById(R.id.laySign));
        AttendanceDayExerciseActivity quiz = open(AttendanceDayExerciseActivity.class, nextStarted(summary)).get();
        RecyclerView topics = (RecyclerView) quiz.findViewById(R.id.recycler_view_exercise);
        waitFor("the topics", () -> topics.getAdapter().getItemCount() == 3);
        // Layout makes the RecyclerView bind a holder for each of the three topics; without it
        // findViewHolderForAdapterPosition below returns null.
        lay(topics);
        // With no option chosen, the screen refuses the commit itself, so the toast is read with
        // no wait.
        click(quiz.findViewById(R.id.toolbar_tv_commit));
        assertEquals("请答完所有题目后再提交", latestToast());
        // Child 1 of each group is the second option, shown later as answer B against the correct
        // answer A.
        for (int i = 0; i < 3; i++) {
            RadioGroup options = (RadioGroup) topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rg_exercise_options);
            options.getChildAt(1).performClick();
        }
        click(quiz.findViewById(R.id.toolbar_tv_commit));
        // The commit asks for confirmation first; the positive button sends the answers.
        confirm();
        // Once answered, the commit button is hidden and the three topics reload with the answers.
        waitFor("the answers", () -> quiz.findViewById(R.id.toolbar_tv_commit).getVisibility() == View.INVISIBLE
                && topics.getAdapter().getItemCount() == 3);
        // The rows were rebuilt by the reload, so they are laid out again before their holders are
        // read.
        lay(topics);
        assertTrue(texts(topics).contains("正确答案：A    我的答案：B"));
        for (int i = 0; i < 3; i++) {
            RadioGroup options = (RadioGroup) topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rg_exercise_options);
            assertTrue("my answer shown checked", ((RadioButton) options.getChildAt(1)).isChecked());
        }

        // Pausing and resuming reloads the summary so it sees the finished quiz; the tap waits for
        // that load's dialog to close.
        home.pause().resume();
        waitForLoading();
        click(summary.findViewById(R.id.laySign));
        Intent sign = nextStarted(summary);
        assertEquals(AttendanceDetailActivity.class.getName(), sign.getComponent().getClassName());
        // Clock threads are collected before the sign screen opens, so any its clock starts are
        // new to this set.
        Set<Thread> clocks = clocks(AttendanceDetailActivity.class);
        // The shared adapter is kept and put back in finally, so later calls reach the stub server
        // again.
        RestAdapter api = ZillaApi.NormalRestAdapter;
        // The socket on a free port takes connections into its backlog but never reads or answers,
        // so the screen's request stays open until the socket closes at the end of this block.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The screen's face check is answered only after the screen is gone, and then by a failure.
            ZillaApi.NormalRestAdapter = RetrofitUtil.getMyRestAdapter("http://127.0.0.1:" + silent.getLocalPort(), request -> { });
            open(AttendanceDetailActivity.class, sign).destroy();
        } finally {
            ZillaApi.NormalRestAdapter = api;
        }
        // Half a second lets the failed call return after the socket has closed, before the
        // threads are checked.
        Thread.sleep(500);
        // The wait ends when every running clock thread was already there before the screen
        // opened; one thread left over from the destroyed screen keeps it waiting.
        waitFor("the sign screen's clock to stop", () -> clocks.containsAll(clocks(AttendanceDetailActivity.class)));
    }

    @Test
    public void leaveThePostAndReturn() {
        // Taken before the list opens, so the list's own clock is not in the set.
        Set<Thread> clocks = clocks(LiGangActivity.class);
        ActivityController<LiGangActivity> records = open(LiGangActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 15));
        LiGangActivity list = records.get();
        // With no leave record the empty view shows and the entry offers leaving.
        waitFor("no record yet", () -> list.findViewById(R.id.tvNothing).getVisibility() == View.VISIBLE);
        assertEquals("离岗登记", text(list, R.id.tvSign));
        click(list.findViewById(R.id.laySign));
        LiGangDetailActivity form = open(LiGangDetailActivity.class, nextStarted(list)).get();
        RadioGroup reasons = (RadioGroup) form.findViewById(R.id.rgReason);
        // Four reasons are loaded; the fourth, index 3, opens a free-text field for another
        // reason.
        waitFor("the reasons", () -> reasons.getChildCount() == 4);
        reasons.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.llOther).getVisibility());
        // Choosing that reason with the field left empty is refused by the form at once.
        click(form.findViewById(R.id.toolbar_tv_commit));
        assertEquals("请填写其他原因", latestToast());
        // The first reason is chosen; its label is what the record later lists.
        reasons.getChildAt(0).performClick();
        click(form.findViewById(R.id.toolbar_tv_commit));
        waitFor("the form to close", form::isFinishing);

        // Resuming reloads the list, which now offers returning and shows the reminder.
        records.pause().resume();
        waitFor("return mode", () -> text(list, R.id.tvSign).equals("返岗登记"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.layRemind).getVisibility());
        // The list is laid out on each check because its rows exist only after layout.
        waitFor("the leave record", () -> texts(lay(list.findViewById(R.id.listLiGang))).contains("离岗原因：就餐"));
        click(list.findViewById(R.id.laySign));
        // The return asks for confirmation first.
        confirm();
        waitFor("leave mode again", () -> text(list, R.id.tvSign).equals("离岗登记"));
        // The third text the list shows starts with the return-time label once the return is
        // recorded.
        waitFor("the return record", () -> texts(lay(list.findViewById(R.id.listLiGang))).get(2).startsWith("返岗时间："));
        records.destroy();
        // After destroy, no clock thread started by the list may still run.
        waitFor("the clock to stop", () -> clocks.containsAll(clocks(LiGangActivity.class)));
    }

    @Test
    public void addAnExpenseClaimAndSeeItListed() {
        ActivityController<ExpenseListActivity> claims = open(ExpenseListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 12));
        ExpenseListActivity list = claims.get();
        // At least four claims are expected before the add entry is tapped.
        waitFor("the claims", () -> ((ListView) list.findViewById(R.id.listExpenseList)).getCount() >= 4);
        click(list.findViewById(R.id.toolbar_layout_add));
        ExpenseAddActivity form = open(ExpenseAddActivity.class, nextStarted(list)).get();
        ListView rows = (ListView) form.findViewById(R.id.list_expense);
        // A new form starts with exactly one empty row.
        waitFor("the empty row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        ((EditText) form.findViewById(R.id.edit_add_start)).setText("2025-04-01");
        ((EditText) form.findViewById(R.id.edit_add_end)).setText("2025-04-02");
        View row = lay(rows).getChildAt(0);
        // The type field opens a picker dialog; its sure button takes the default type, which the
        // next line checks.
        click(row.findViewById(R.id.edit_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("交通费", ((EditText) row.findViewById(R.id.edit_type)).getText().toString());
        ((EditText) row.findViewById(R.id.editCount)).setText("128.5");
        ((EditText) row.findViewById(R.id.editDetail)).setText("门店往返打车");
        // Rows are added and typed into until the first scrolls off; then the list goes back up,
        // so the last typed row is off screen at the commit.
        int added = 0;
        while (rows.getFirstVisiblePosition() == 0) {
            click(form.findViewById(R.id.btnAddExpense));
            // The first row is position 0, so the added row's position equals the count added;
            // selecting it scrolls it into view so its view exists.
            int position = ++added;
            rows.setSelection(position);
            // Children are counted from the first visible row: row 5 with row 2 first visible is
            // child 3.
            View more = waitFor("row " + position, () -> rows.getChildAt(position - rows.getFirstVisiblePosition()));
            click(more.findViewById(R.id.edit_type));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            ((EditText) more.findViewById(R.id.editCount)).setText("10");
        }
        // Scrolling back to the top leaves the last typed row off screen when the claim is sent.
        rows.setSelection(0);
        waitFor("the first row", () -> rows.getFirstVisiblePosition() == 0);
        click(form.findViewById(R.id.toolbar_tv_commit));
        waitFor("the form to close", form::isFinishing);
        assertEquals("提交成功，等待审批", latestToast());

        // The total is 128.5 plus 10 for each added row: with 3 added, 128.5 + 30 gives "￥158.5",
        // as BigDecimal keeps the one decimal place.
        String total = "￥" + new java.math.BigDecimal("128.5").add(java.math.BigDecimal.TEN.multiply(java.math.BigDecimal.valueOf(added)));
        claims.pause().resume();
        waitFor("the new claim", () -> texts(lay(list.findViewById(R.id.listExpenseList))).contains(total));
        // The date range shows both dates joined by " ~ ".
        assertTrue(texts(list.findViewById(R.id.listExpenseList)).contains("2025-04-01 ~ 2025-04-02"));
    }

    @Test
    public void supervisorAgreesToAPendingClaim() {
        ExpenseReportActivity inbox = open(ExpenseReportActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 10)).get();
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.recycler_view_approved);
        // The claim is opened by a touch on its row, since this list listens to touches.
        ExpenseActivity detail = openApplication(inbox, list, "E1001");
        waitFor("the claim", () -> text(detail, R.id.tvStart).equals("2025-03-03"));
        waitFor("its rows", () -> texts(lay(detail.findViewById(R.id.list_expense))).contains("86.5"));
        // A pending claim shows the reason area.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llReason).getVisibility());
        click(detail.findViewById(R.id.btnYes));
        waitFor("the decision", detail::isFinishing);

        // Opening the inbox again with a new intent reloads both of its lists.
        ExpenseReportActivity again = open(ExpenseReportActivity.class, new Intent(inbox, ExpenseReportActivity.class)).get();
        RecyclerView decided = (RecyclerView) again.findViewById(R.id.recycler_view_approved);
        waitFor("the waiting list", () -> decided.getAdapter().getItemCount() > 0);
        ((android.support.design.widget.TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor("the decided list", () -> find(decided, "E1001") >= 0);
        assertEquals("已同意", application(decided, "E1001").getStatus());

        // The promoter's own list has to show the status the supervisor set.
        ExpenseListActivity mine = open(ExpenseListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 12)).get();
        ListView claims = (ListView) mine.findViewById(R.id.listExpenseList);
        waitFor("my claims", () -> claims.getCount() >= 4);
        assertEquals("已同意", claim(claims, "E1001").getStatus());
    }

    @Test
    public void fillInADailyTask() {
        ActivityController<DailyTaskActivity> tasks = open(DailyTaskActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 17));
        RecyclerView list = (RecyclerView) tasks.get().findViewById(R.id.recycler_view_daily_task);
        waitFor("the tasks", () -> list.getAdapter().getItemCount() == 2);
        // The first two texts of the list are the task's name and its status.
        assertEquals(java.util.Arrays.asList("门店陈列检查", "未完成"), texts(lay(list)).subList(0, 2));
        DailyTaskDetailsActivity form = openTask(tasks.get(), list);
        ViewGroup questions = (ViewGroup) form.findViewById(R.id.ll_task);
        // The form holds three question views; the choice question is child 1 and the count
        // question child 2.
        radio(questions.getChildAt(1), 0);
        ((EditText) questions.getChildAt(2).findViewById(R.id.edit_input_number)).setText("12");
        click(form.findViewById(R.id.toolbar_tv_commit));
        waitFor("the form to close", form::isFinishing);
        assertEquals("提交成功", latestToast());
        // Resuming reloads the list, so the status moves to done.
        tasks.pause().resume();
        waitFor("the task done", () -> texts(lay(list)).subList(0, 2).equals(java.util.Arrays.asList("门店陈列检查", "已完成")));
    }

    @Test
    public void exchangePointsForAGift() {
        ActivityController<IntegralManagerActivity> points = open(IntegralManagerActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 51));
        IntegralManagerActivity manager = points.get();
        waitFor("the balance", () -> text(manager, R.id.txt_integral_total).length() > 0);
        // The balance text must hold a plain integer, or parseInt throws.
        int before = Integer.parseInt(text(manager, R.id.txt_integral_total));
        assertTrue(texts(lay(manager.findViewById(R.id.recycle_view))).contains("三月销量达标奖励"));
        IntegralExchangeActivity shop = openShop(manager);
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.recycle_view);
        // The first gift is exchanged and costs the 500 points checked below.
        click(lay(goods).getChildAt(0).findViewById(R.id.txt_item_exchange_goods));
        confirm();
        waitFor("the exchange", shop::isFinishing);
        assertEquals("兑换成功", latestToast());
        // The shop's start-for-result intent is still queued on the manager; returning it with
        // RESULT_OK stands for the shop finishing, after which the balance is expected to drop.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // From a balance of 1200, for example, the wait is for "700".
        waitFor("the new balance", () -> text(manager, R.id.txt_integral_total).equals(String.valueOf(before - 500)));

        click(manager.findViewById(R.id.btn_integral_exchange_history));
        IntegralExchangeHistoryActivity history = open(IntegralExchangeHistoryActivity.class, nextStarted(manager)).get();
        RecyclerView exchanges = (RecyclerView) history.findViewById(R.id.recycle_view);
        waitFor("the exchanges", () -> exchanges.getAdapter().getItemCount() >= 2);
        // The newest exchange comes first in the history.
        assertEquals("兑换定制保温杯", texts(lay(exchanges)).get(0));
    }

    // ---- rules and error paths ----

    @Test
    public void signOutsideTheStoreAsksFirstAndTheServerWantsTheFacePhoto() {
        // No location is stored in this test, so the sign screen's location falls outside the
        // store's area.
        AttendanceDetailActivity detail = openSign(open(AttendanceNewActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 1)).get(), "上班签到");
        waitFor("the fix", () -> text(detail, R.id.tvAddress2).equals("上海市黄浦区人民大道200号"));
        // The sign button is tapped only after the loading dialog has closed.
        waitForLoading();
        click(detail.findViewById(R.id.btnSign));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("超出考勤有效范围，是否继续打卡?", shadowOf(ask).getMessage().toString());
        // The positive button goes on with signing despite the distance.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server then refuses a sign with no face photo, and the screen stays open for a
        // retry.
        waitFor("the server's answer", () -> "请拍摄本人照片完成人脸验证后再签到".equals(latestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRefusedSignOnKeepsItsPhotoForTheRetry() throws Exception {
        atLocation(S001_LAT, S001_LNG);
        AttendanceDetailActivity detail = openSign(open(AttendanceNewActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 1)).get(), "上班签到");
        waitFor("the store inside the sign area", () -> text(detail, R.id.tvAddress1).equals("万达广场店"));
        takeVerifiedPhoto(detail);
        EditText comment = (EditText) detail.findViewById(R.id.editComment);
        // new char[60] holds sixty '\0' characters and each becomes '忙', giving sixty characters,
        // ten over the fifty the server allows.
        comment.setText(new String(new char[60]).replace('\0', '忙'));
        click(detail.findViewById(R.id.btnSign));
        waitFor("the server's answer", () -> "备注不能超过50字".equals(latestToast()));
        comment.setText("到岗");
        // The second sign reuses the photo taken before the refusal; no new photo is taken.
        click(detail.findViewById(R.id.btnSign));
        waitFor("the screen to close after signing", detail::isFinishing);
    }

    @Test
    public void rejectingAClaimNeedsAReasonAndTheOwnerSeesIt() {
        ExpenseReportActivity inbox = open(ExpenseReportActivity.class, openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 10)).get();
        ExpenseActivity detail = openApplication(inbox, (RecyclerView) inbox.findViewById(R.id.recycler_view_approved), "E1002");
        waitFor("the claim", () -> text(detail, R.id.tvStart).equals("2025-03-10"));
        // With no reason typed, the server refuses the rejection and the screen stays.
        click(detail.findViewById(R.id.btnNo));
        waitFor("the server's answer", () -> "请填写拒绝原因".equals(latestToast()));
        assertFalse(detail.isFinishing());
        ((EditText) detail.findViewById(R.id.noReason)).setText("餐费超出标准");
        // With a reason, the rejection goes through and the screen closes.
        click(detail.findViewById(R.id.btnNo));
        waitFor("the decision", detail::isFinishing);

        ExpenseListActivity mine = open(ExpenseListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 12)).get();
        ListView claims = (ListView) mine.findViewById(R.id.listExpenseList);
        waitFor("my claims", () -> claims.getCount() >= 4);
        assertEquals("已拒绝", claim(claims, "E1002").getStatus());
    }

    @Test
    public void onlyARejectedClaimCanBeEditedAndThenWaitsAgain() {
        ActivityController<ExpenseListActivity> screen = open(ExpenseListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 12));
        ExpenseListActivity list = screen.get();
        ListView claims = (ListView) list.findViewById(R.id.listExpenseList);
        waitFor("my claims", () -> claims.getCount() >= 4);
        ExpenseAddActivity agreed = openClaim(list, claims, "E1004");
        waitFor("the agreed claim", () -> text(agreed, R.id.edit_add_start).equals("2025-01-20"));
        // An agreed claim opens read-only: commit disabled and adding rows hidden.
        assertFalse(agreed.findViewById(R.id.toolbar_tv_commit).isEnabled());
        assertEquals(View.GONE, agreed.findViewById(R.id.btnAddExpense).getVisibility());

        // The store name is read before editing, to check below that the edit keeps it.
        String store = claim(claims, "E1003").getStoreName();
        assertFalse(store.isEmpty());
        ExpenseAddActivity rejected = openClaim(list, claims, "E1003");
        ListView rows = (ListView) rejected.findViewById(R.id.list_expense);
        waitFor("the rejected claim's row", () -> text(rejected, R.id.edit_add_start).equals("2025-02-17")
                && rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        ((EditText) lay(rows).getChildAt(0).findViewById(R.id.editCount)).setText("230");
        // Only the first row's amount is changed to 230 before sending.
        click(rejected.findViewById(R.id.toolbar_tv_commit));
        waitFor("the form to close", rejected::isFinishing);
        assertEquals("修改成功，等待审批", latestToast());
        screen.pause().resume();
        // The edited claim is back to waiting, with the new amount as its total.
        waitFor("the claim waiting again", () -> "未审批".equals(claim(claims, "E1003").getStatus()));
        assertEquals("230", claim(claims, "E1003").getTotalCost());
        assertEquals(store, claim(claims, "E1003").getStoreName());
    }

    @Test
    public void expenseDatesAreCheckedByTheFormAndTheServer() {
        ExpenseListActivity list = open(ExpenseListActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 12)).get();
        click(list.findViewById(R.id.toolbar_layout_add));
        ExpenseAddActivity form = open(ExpenseAddActivity.class, nextStarted(list)).get();
        ListView rows = (ListView) form.findViewById(R.id.list_expense);
        waitFor("the empty row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // An empty start date is refused by the form, so the toast is read at once.
        click(form.findViewById(R.id.toolbar_tv_commit));
        assertEquals("开始日期不能为空", latestToast());
        ((EditText) form.findViewById(R.id.edit_add_start)).setText("2025-04-09");
        ((EditText) form.findViewById(R.id.edit_add_end)).setText("2025-04-02");
        View row = lay(rows).getChildAt(0);
        click(row.findViewById(R.id.edit_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ((EditText) row.findViewById(R.id.editCount)).setText("30");
        // An end date before the start passes the form; the server refuses it and the form stays.
        click(form.findViewById(R.id.toolbar_tv_commit));
        waitFor("the server's answer", () -> "结束日期不能早于开始日期".equals(latestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void dailyTaskChecksRequiredAnswersAndTheCountLimit() {
        DailyTaskActivity tasks = open(DailyTaskActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 17)).get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler_view_daily_task);
        waitFor("the tasks", () -> list.getAdapter().getItemCount() == 2);
        DailyTaskDetailsActivity form = openTask(tasks, list);
        ViewGroup questions = (ViewGroup) form.findViewById(R.id.ll_task);
        // With no question answered, the required ones block the commit.
        click(form.findViewById(R.id.toolbar_tv_commit));
        assertEquals("请完成必填项的填报再提交！", latestToast());
        radio(questions.getChildAt(1), 1);
        EditText count = (EditText) questions.getChildAt(2).findViewById(R.id.edit_input_number);
        // The field does not keep 60, so the count stays empty and the form is still incomplete.
        count.setText("60");
        assertEquals("", count.getText().toString());
        click(form.findViewById(R.id.toolbar_tv_commit));
        assertEquals("请完成必填项的填报再提交！", latestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() {
        IntegralManagerActivity manager = open(IntegralManagerActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 51)).get();
        waitFor("the balance", () -> text(manager, R.id.txt_integral_total).length() > 0);
        IntegralExchangeActivity shop = openShop(manager);
        // The third gift costs more than the balance; the refusal toast is read right after the
        // click, with no wait.
        click(lay((RecyclerView) shop.findViewById(R.id.recycle_view)).getChildAt(2).findViewById(R.id.txt_item_exchange_goods));
        assertEquals("积分不足，不可兑换，请攒够积分再来兑换哟", latestToast());
        assertFalse(shop.isFinishing());
    }

    // ---- helpers ----

    /** At S001, signs on duty with a verified photo and the comment; returns the summary, shown again. */
    private static AttendanceNewActivity signOnDutyAtS001(String comment) throws Exception {
        // The location is stored before the summary opens, so the sign screen places the promoter
        // inside the store's area.
        atLocation(S001_LAT, S001_LNG);
        ActivityController<AttendanceNewActivity> home = open(AttendanceNewActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 1));
        AttendanceNewActivity summary = home.get();
        AttendanceDetailActivity detail = openSign(summary, "上班签到");
        waitFor("the store inside the sign area", () -> text(detail, R.id.tvAddress1).equals("万达广场店"));
        takeVerifiedPhoto(detail);
        ((EditText) detail.findViewById(R.id.editComment)).setText(comment);
        click(detail.findViewById(R.id.btnSign));
        waitFor("the screen to close after signing", detail::isFinishing);
        // Resuming reloads the summary to show the new on-duty record.
        home.pause().resume();
        return summary;
    }

    /** Waits for the day's record, taps the sign entry and opens the sign screen it starts. */
    private static AttendanceDetailActivity openSign(AttendanceNewActivity summary, String title) {
        // The sign entry is tapped only after the day's record has loaded.
        waitFor("the day's record", () -> text(summary, R.id.tvTimeArea).length() > 0);
        click(summary.findViewById(R.id.laySign));
        Intent next = nextStarted(summary);
        // The title extra tells which sign the screen is for, such as on duty.
        assertEquals(title, next.getStringExtra("title"));
        return open(AttendanceDetailActivity.class, next).get();
    }

    /** Once the face check is asked for, takes a photo with the camera and confirms it on the face check screen. */
    private static void takeVerifiedPhoto(AttendanceDetailActivity detail) throws Exception {
        // The photo is tapped only after the face-check tip shows.
        waitFor("the face check tip", () -> detail.findViewById(R.id.txt_need_verify_tips).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.ivPhoto));
        ShadowActivity.IntentForResult camera = forResult(detail, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output URI is matched to a file of the same name under SFA in external
        // storage, where a 64 by 48 black JPEG is written, so the screen finds a real image.
        File shot = new File(Environment.getExternalStorageDirectory(), "SFA/" + output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // Returning the camera intent with RESULT_OK lets the screen go on to face checking.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult check = forResult(detail, VerifyUserPhotoActivity.class.getName());
        VerifyUserPhotoActivity verify = open(VerifyUserPhotoActivity.class, check.intent).get();
        // The commit is tapped only after the ID photo on file has loaded.
        waitFor("the ID photo on file", () -> verify.findViewById(R.id.img_verify_user_id_photo).getVisibility() == View.VISIBLE);
        click(verify.findViewById(R.id.txt_verify_user_commit_photo));
        // The face-check screen must end with RESULT_OK before that result is handed to the sign
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        shadowOf(detail).receiveResult(check.intent, Activity.RESULT_OK, null);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // Guards against opening an intent that targets another screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Idling the main looper runs work the screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The running clock threads of a screen. */
    private static Set<Thread> clocks(Class<?> screen) {
        Set<Thread> running = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is declared inside the screen class count; a plain Thread
            // has no enclosing class and is left out.
            if (thread.getClass().getEnclosingClass() == screen) {
                running.add(thread);
            }
        }
        return running;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs the handlers and messages it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V lay(V view) {
        // measure(0, 0) sets both sides unspecified; the fixed 480 by 4000 layout then lets lists
        // create child views for as many rows as fit.
        view.measure(0, 0);
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** The next screen started for a result whose action or class is the given one. */
    private static ShadowActivity.IntentForResult forResult(Activity activity, String what) {
        // waitFor ends once a match is found; intents skipped on the way are taken off the queue
        // and lost.
        return waitFor(what, () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // An intent matches when its action or its target class name equals the string, so one
            // helper finds the camera by action and the face check by class.
            while (next != null && !what.equals(next.intent.getAction())
                    && (next.intent.getComponent() == null || !what.equals(next.intent.getComponent().getClassName()))) {
                next = shadowOf(activity).getNextStartedActivityForResult();
            }
            return next;
        });
    }

    /** A finger's tap on a row, for lists that listen to touches rather than clicks. */
    private static void tap(RecyclerView list, int position) {
        // The list is laid out first, or findViewByPosition returns null.
        View row = lay(list).getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the row's centre, 50 ms apart, make a short tap that touch listeners see.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Presses the positive button of the latest alert dialog, then runs the work it posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest loading dialog has closed. */
    private static void waitForLoading() {
        // The dialog is read once: a dialog shown after this call is not waited for, and with none
        // shown the wait ends at once.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the loading to end", () -> loading == null || !loading.isShowing());
    }

    private static void atLocation(String latitude, String longitude) {
        // commit writes the values at once, before the next screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("stub_latitude", latitude).putString("stub_longitude", longitude).commit();
    }

    /**
     * The option index counts children of the question's radio group from 0.
     */
    private static void radio(View question, int option) {
        ((RadioButton) ((RadioGroup) question.findViewById(R.id.radio_group)).getChildAt(option)).performClick();
    }

    private static int find(RecyclerView list, String id) {
        // The adapter must be a BaseQuickAdapter holding ApplicationModel rows.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(((ApplicationModel) rows.get(i)).getId())) {
                return i;
            }
        }
        // -1 when no row has that id.
        return -1;
    }

    private static ApplicationModel application(RecyclerView list, String id) {
        // A missing id makes get(-1) throw.
        return (ApplicationModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(find(list, id));
    }

    private static ExpenseActivity openApplication(ExpenseReportActivity inbox, RecyclerView list, String id) {
        // The tap waits until the claim is listed.
        waitFor("the claim " + id + " waiting", () -> find(list, id) >= 0);
        tap(list, find(list, id));
        return open(ExpenseActivity.class, nextStarted(inbox)).get();
    }

    private static ExpenseModel claim(ListView claims, String id) {
        for (int i = 0; i < claims.getCount(); i++) {
            if (id.equals(((ExpenseModel) claims.getItemAtPosition(i)).getId())) {
                return (ExpenseModel) claims.getItemAtPosition(i);
            }
        }
        // A missing claim fails the test with its id.
        throw new AssertionError("no claim " + id);
    }

    private static ExpenseAddActivity openClaim(ExpenseListActivity list, ListView claims, String id) {
        for (int i = 0; i < claims.getCount(); i++) {
            // Rows are matched by identity to the object claim found; performItemClick gets a null
            // view and the index as both position and id.
            if (claim(claims, id) == claims.getItemAtPosition(i)) {
                claims.performItemClick(null, i, i);
            }
        }
        return open(ExpenseAddActivity.class, nextStarted(list)).get();
    }

    private static DailyTaskDetailsActivity openTask(DailyTaskActivity tasks, RecyclerView list) {
        // The first task row is opened.
        clickRow(list, 0);
        Intent next = nextStarted(tasks);
        // The form must be started for task DT01.
        assertEquals("DT01", next.getStringExtra("CtrlId"));
        DailyTaskDetailsActivity form = open(DailyTaskDetailsActivity.class, next).get();
        // The form is returned only when its three question views are built.
        waitFor("the questions", () -> ((ViewGroup) form.findViewById(R.id.ll_task)).getChildCount() == 3);
        return form;
    }

    private static IntegralExchangeActivity openShop(IntegralManagerActivity manager) {
        click(manager.findViewById(R.id.btn_integral_exchange));
        Intent next = nextStarted(manager);
        // The shop gets the balance shown on the manager as its integral extra.
        assertEquals(text(manager, R.id.txt_integral_total), next.getStringExtra("integral"));
        IntegralExchangeActivity shop = open(IntegralExchangeActivity.class, next).get();
        // Three gifts are expected before the shop is returned.
        waitFor("the gifts", () -> ((RecyclerView) shop.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 3);
        return shop;
    }
}
