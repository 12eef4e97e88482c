/*
 * Runs the app's login-workbench screens under Robolectric against a local StubServer and checks
 * what each screen does. Each test logs in or launches an activity, types into fields, clicks,
 * then asserts which activity the app asked to start, or what toast or text is shown. Started
 * activities are not run by themselves: a test takes the intent from nextStarted and passes it to
 * launch to continue. The inherited server field is the state all tests share. It is replaced
 * before every test, and tests read SMS codes and the base URL from it.
 */
package com.dorlador.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorlador.app.module.ChangeMobileActivity;
import com.dorlador.app.module.ForgetPasswordActivity;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.AboutActivity;
import com.dorlador.app.module.dudaoac.AnnoundetailActivity;
import com.dorlador.app.module.dudaoac.ModifyActivity;
import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.home.tab.MainTabActivity;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.sales.VacationActivity;
import com.dorlador.app.module.workbench.SDK_WebApp;
import com.dorlador.app.module.workbench.WorkBenchBrandActivity;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;
import com.dorlador.app.module.workbench.WorkBenchDashBoardActivity;
import com.dorlador.app.module.workbench.WorkBenchModifyPasswordActivity;
import com.dorlador.app.module.workbench.WorkBenchOnlineHelpActivity;
import com.dorlador.app.module.WebViewActivity;
import com.dorlador.app.module.workbench.adapter.WorkBenchBrandModuleAdapter;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;
import com.dorlador.app.module.workbench.model.WorkBenchBrandSection;
import com.dorlador.app.module.workbench.WorkBenchWiseShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import zilla.libcore.file.SharedPreferenceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench and the second home, and a store for a form. Each test has a server of its own, since several change passwords and numbers.
 */
public class WorkbenchTest extends AppTestBase {

    @Before
    public void freshServer() {
        // Stops the inherited instance before a new one is started, so only the new server answers
        // requests during the test.
        server.stop();
        server = StubServer.start(0);
        // Must follow the start. The app has to be pointed at the new instance, or its requests
        // would still go to the stopped one.
        pointAppAtServer();
    }

    /**
     * Sets the text directly, with no key events. An id that is missing from the activity gives a
     * NullPointerException, and a view that is not an EditText gives a ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this wait cannot fail. It only hands control to
        // waitFor once after the click, before the caller checks anything.
        waitFor("the click", () -> true);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertScreen(Class<?> expected, Intent intent) {
        // Compares the component's class name only. A null intent, as nextStarted or nextScreen
        // may give when nothing was started, fails here with a NullPointerException rather than an
        // assertion message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The view of the fragment of a tab, after switching to it. */
    private static View tab(FragmentActivity host, String tag) {
        ((TabHost) host.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Switching tabs adds the fragment through a fragment transaction, so the tag is looked up
        // repeatedly until the fragment exists.
        waitFor("tab " + tag, () -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(tag);
        // The view is null if the fragment has not yet created one. Callers then fail at their
        // first findViewById.
        return fragment.getView();
    }

    private static void confirm() {
        // Takes the most recently shown dialog. If no dialog has been shown, the button lookup
        // below throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may come from the support library or the framework, and each has its own
        // getButton. Any other Dialog subclass fails the cast in the else branch.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor("the confirmation", () -> true);
    }

    /**
     * Logs in, opens the first brand (index 0), and launches the details screen with the intent
     * that openBrand hands back.
     */
    private static WorkBenchBrandDetailsActivity brandDetails(String account, String password) {
        Intent details = openBrand(logIn(account, password), 0);
        return launch(WorkBenchBrandDetailsActivity.class, details);
    }

    @Test
    public void boundMobileIsChangedWithAnSmsCode() {
        LoginWorkBenchActivity login = launch(LoginWorkBenchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginWorkBenchActivity.class));
        // This account and password lead to the change-mobile screen instead of the workbench, as
        // the next assertion requires.
        type(login, R.id.edit_work_login_account, "13700000003");
        type(login, R.id.edit_work_login_password, "111111");
        click(login, R.id.btn_work_bench_login);
        Intent next = nextStarted(login);
        assertScreen(ChangeMobileActivity.class, next);
        ChangeMobileActivity change = launch(ChangeMobileActivity.class, next);
        type(change, R.id.editPhone, "13700000099");
        click(change, R.id.btnCode);
        waitFor("the code sent", () -> ShadowToast.showedToast("验证码已发送"));
        // Waiting for the disabled button confirms that the countdown started, and not only that
        // the toast was shown.
        waitFor("the countdown on the code button", () -> !change.findViewById(R.id.btnCode).isEnabled());
        // The code is read from the server for the new number, since no real SMS is received.
        String code = server.smsCodeOf("13700000099");
        type(change, R.id.editCode, code);
        click(change, R.id.btnCommit);
        assertScreen(WorkBenchTabActivity.class, nextStarted(change));
        assertEquals("修改成功", latestToast());
        // Logging in with the new number proves the server stored the change.
        logIn("13700000099", "111111");
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginWorkBenchActivity login = launch(LoginWorkBenchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginWorkBenchActivity.class));
        click(login, R.id.tv_forget_password);
        Intent next = nextStarted(login);
        assertScreen(ForgetPasswordActivity.class, next);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, next);
        type(forget, R.id.editPhone, PROMOTER);
        click(forget, R.id.btnCode);
        // Here waitFor also returns a value: it hands back the code once the server holds one for
        // the number.
        String code = waitFor("the SMS code", () -> server.smsCodeOf(PROMOTER));
        type(forget, R.id.editCode, code);
        type(forget, R.id.editPsd, "888888");
        type(forget, R.id.editPsd2, "888888");
        click(forget, R.id.btnCommit);
        // A successful reset finishes the screen, so isFinishing marks the end of the request.
        waitFor("the reset", forget::isFinishing);
        logIn(PROMOTER, "888888");
    }

    @Test
    public void passwordResetRules() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        // A five-digit string is not a valid mobile, so requesting a code is refused with this
        // toast.
        type(forget, R.id.editPhone, "12345");
        click(forget, R.id.btnCode);
        assertEquals("请输入正确的手机号", latestToast());
        type(forget, R.id.editPhone, PROMOTER);
        type(forget, R.id.editCode, "000000");
        type(forget, R.id.editPsd, "888888");
        // The two passwords differ only in the last digit. The expected toast is longer than the
        // mismatch text BrandApi.forgetPassword returns, so this check is made by the app itself.
        type(forget, R.id.editPsd2, "888889");
        click(forget, R.id.btnCommit);
        assertEquals("两次输入的密码不一致请重新输入", latestToast());
        type(forget, R.id.editPsd2, "888888");
        click(forget, R.id.btnCommit);
        // The code 000000 was never issued, so the server's takeCode check fails. contains is used
        // because the toast may carry more text around the server's message.
        waitFor("the server's answer", () -> latestToast().contains("验证码错误或已失效"));
        // After a failed reset the screen stays open, so the user can try again.
        assertTrue(!forget.isFinishing());
    }

    @Test
    public void brandWorkbenchShowsItsHeaderAndOpensItsH5Modules() throws Exception {
        WorkBenchBrandDetailsActivity details = brandDetails(PROMOTER, PROMOTER_PASSWORD);
        // The count comes from BrandApi.unreadCount, which counts announcements whose ReadBy list
        // lacks the user.
        waitFor("the unread count", () -> shown(details, R.id.tv_details_msg_center).contains("未读（2）"));
        waitFor("the user's number", () -> shown(details, R.id.tv_details_user_no).equals("CX1001"));
        assertEquals("李晓梅", shown(details, R.id.txt_brand_user_name));
        click(details, R.id.tv_details_msg_center);
        Intent messages = nextStarted(details);
        assertScreen(WorkBenchDashBoardActivity.class, messages);
        assertEquals("我的消息", messages.getStringExtra("title"));
        RecyclerView modules = (RecyclerView) details.findViewById(R.id.recycler_view_module);
        // A RecyclerView creates row views only when laid out, so laidOut has to run before texts
        // can see any module names.
        waitFor("the brand's assemblies", () -> texts(laidOut(modules)).contains("销售看板"));
        clickRow(modules, moduleRow(modules, "销售看板"));
        Intent board = nextStarted(details);
        assertScreen(WorkBenchDashBoardActivity.class, board);
        WorkBenchDashBoardActivity page = launch(WorkBenchDashBoardActivity.class, board);
        // The dashboard page must load exactly the url extra that the details screen put into the
        // intent.
        assertEquals(board.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The web tool's address is checked next, so the test first waits until the app has saved
        // a non-empty WebBaseUrl in its preferences.
        waitFor("the web address", () -> !"".equals(SharedPreferenceService.getInstance().get("WebBaseUrl", "")));
        clickRow(modules, moduleRow(modules, "网页工具一"));
        WebViewActivity tool = launch(WebViewActivity.class, nextStarted(details));
        String url = shadowOf((WebView) tool.findViewById(R.id.h5Webview)).getLastLoadedUrl();
        // The tool's page is opened at the server's /web/ path with a token query parameter.
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/?token="));
        // Makes a real HTTP request to the loaded address, so the server has to serve it with
        // status 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        waitFor("the in-app assembly", () -> texts(laidOut(modules)).contains("门店检查"));
        clickRow(modules, moduleRow(modules, "门店检查"));
        Intent check = nextStarted(details);
        assertScreen(SDK_WebApp.class, check);
        assertEquals("iCheck", check.getStringExtra("type"));
        ((WorkBenchBrandModuleAdapter) modules.getAdapter()).getData().get(moduleRow(modules, "销售看板")).t.setDownloadAddress(null);
        // The entry's download address was cleared just above in the adapter's own data. The same
        // click therefore now gives the bad-address toast instead of opening the board.
        clickRow(modules, moduleRow(modules, "销售看板"));
        assertEquals("地址有误", latestToast());
        // Copies the details intent and removes the manage URL from its brand model. A fresh
        // details screen launched from the copy must refuse the report-manage click with a toast.
        Intent noReport = new Intent(details.getIntent());
        WorkBenchBrandModel brand = (WorkBenchBrandModel) noReport.getSerializableExtra("workBenchBrandModel");
        brand.setManageUrl(null);
        click(launch(WorkBenchBrandDetailsActivity.class, noReport.putExtra("workBenchBrandModel", brand)), R.id.tv_details_report_manage);
        assertEquals("管理报表的url地址有误，请联系管理员", latestToast());
    }

    /**
     * Returns the adapter position of the first non-header entry with this menu name. Section
     * headers take positions too, so the index into getData can be passed to clickRow as it is.
     */
    private static int moduleRow(RecyclerView modules, String name) {
        List<WorkBenchBrandSection> items = ((WorkBenchBrandModuleAdapter) modules.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isHeader && name.equals(items.get(i).t.getMenuName())) {
                return i;
            }
        }
        // An AssertionError makes a missing module fail the test with its name rather than with an
        // index error.
        throw new AssertionError("no module " + name);
    }

    private static View laidOut(RecyclerView list) {
        // Zero as a measure spec is UNSPECIFIED with size 0. The explicit layout below sets the
        // real bounds.
        list.measure(0, 0);
        // A 480 by 8000 pixel frame is tall enough for the rows to be laid out and bound, so their
        // text can be read.
        list.layout(0, 0, 480, 8000);
        return list;
    }

    @Test
    public void storeForAFormIsHandedBackToTheCaller() {
        // The intent returned by openBrand is not used. The call only sets up the supervisor's
        // session and brand before the store list is opened.
        openBrand(logIn(SUPERVISOR, SUPERVISOR_PASSWORD), 0);
        StoreListSelectActivity select = launch(StoreListSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreListSelectActivity.class));
        RecyclerView stores = (RecyclerView) select.findViewById(R.id.recycler_store_select);
        // The server must deliver five stores for this account before a row can be clicked.
        waitFor("the stores", () -> stores.getAdapter().getItemCount() == 5);
        // Position 2 is the third store. Its id and name must come back as result extras, and the
        // screen must finish.
        clickRow(stores, 2);
        assertTrue(select.isFinishing());
        assertEquals("S003", shadowOf(select).getResultIntent().getStringExtra("storeId"));
        assertEquals("徐家汇店", shadowOf(select).getResultIntent().getStringExtra("storeName"));
    }

    @Test
    public void minePageShowsCommissionAndChangesThePassword() {
        WorkBenchTabActivity workbench = logIn(PROMOTER, PROMOTER_PASSWORD);
        View mine = tab(workbench, "tab_mine");
        TextView total = (TextView) mine.findViewById(R.id.txt_my_commission);
        // The commission total is filled in after a request, so the test waits for any text before
        // checking the account.
        waitFor("the commission total", () -> total.getText().length() > 0);
        assertEquals(PROMOTER, ((TextView) mine.findViewById(R.id.tv_user_account)).getText().toString());
        mine.findViewById(R.id.linear_my_brand).performClick();
        assertScreen(WorkBenchBrandActivity.class, nextStarted(workbench));
        mine.findViewById(R.id.linear_about).performClick();
        assertScreen(AboutActivity.class, nextStarted(workbench));
        mine.findViewById(R.id.linear_modify_pwd).performClick();
        Intent next = nextStarted(workbench);
        assertScreen(WorkBenchModifyPasswordActivity.class, next);
        WorkBenchModifyPasswordActivity modify = launch(WorkBenchModifyPasswordActivity.class, next);
        type(modify, R.id.edit_password_old, PROMOTER_PASSWORD);
        type(modify, R.id.edit_password_new, "abc123");
        type(modify, R.id.edit_password_new_again, "abc123");
        click(modify, R.id.toolbar_tv_commit);
        // A successful password change sends the user back to the login screen rather than the
        // workbench.
        assertScreen(LoginWorkBenchActivity.class, nextStarted(modify));
        // Logging in with the new password proves the server stored it.
        logIn(PROMOTER, "abc123");
    }

    @Test
    public void logOutAsksFirstThenReturnsToTheLogin() {
        WorkBenchTabActivity workbench = logIn(PROMOTER, PROMOTER_PASSWORD);
        View mine = tab(workbench, "tab_mine");
        mine.findViewById(R.id.btn_work_bench_logout).performClick();
        // Pressing log-out only opens a confirmation dialog, so no screen may have been started
        // yet.
        assertEquals(null, nextScreen(workbench));
        confirm();
        assertScreen(LoginWorkBenchActivity.class, nextStarted(workbench));
    }

    @Test
    public void onlineHelpLoadsTheHelpPageOfTheAccount() {
        WorkBenchBrandDetailsActivity details = brandDetails(PROMOTER, PROMOTER_PASSWORD);
        click(details, R.id.tv_details_online_help);
        Intent next = nextStarted(details);
        assertScreen(WorkBenchOnlineHelpActivity.class, next);
        WorkBenchOnlineHelpActivity help = launch(WorkBenchOnlineHelpActivity.class, next);
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        // The help URL must point at the server's /h5/help page and end with the account's mobile
        // number as the last parameter.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/help") && url.endsWith("&mobilePhone=" + PROMOTER));
    }

    @Test
    public void wiseShopPaymentEndsUnpaid() {
        WorkBenchBrandDetailsActivity details = brandDetails(PROMOTER, PROMOTER_PASSWORD);
        // The click is made inside the condition, so it is repeated on each check until it starts
        // a screen. Clicks made before the shop's address arrives start none.
        Intent next = waitFor("the shop's address", () -> {
            details.findViewById(R.id.tv_details_online_shop).performClick();
            return nextScreen(details);
        });
        assertScreen(WorkBenchWiseShopActivity.class, next);
        WorkBenchWiseShopActivity shop = launch(WorkBenchWiseShopActivity.class, next);
        WebView web = (WebView) shop.findViewById(R.id.webView);
        // Feeds a pay URL in the app's custom scheme straight to the page's WebViewClient, as if
        // the page had navigated there. rurl is percent-encoded:
        // %2Fh5%2Forder%3Fid%3D7%26wid%3DS001 decodes to /h5/order?id=7&wid=S001.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "haleyaction://pay_event?type=1&orderNum=N100&amount=9.9&rurl=%2Fh5%2Forder%3Fid%3D7%26wid%3DS001");
        waitFor("the answer", () -> latestToast() != null);
        // WeChat is not installed in the test environment, so the payment ends with this toast.
        assertEquals("该手机还未安装微信应用，请安装微信后再试", latestToast());
        // After the unpaid attempt the page loads the decoded rurl under the server's base URL.
        assertEquals(server.baseUrl() + "/h5/order?id=7&wid=S001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeTabsShowTheSalesTargetAndOpenOfficeMenus() {
        openBrand(logIn(PROMOTER, PROMOTER_PASSWORD), 0);
        MainTabActivity home = launch(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Each switch is followed by executePendingTransactions, so that tab's fragment is
        // attached at once rather than on a later looper pass.
        tabs.setCurrentTabByTag("tab_work");
        home.getSupportFragmentManager().executePendingTransactions();
        tabs.setCurrentTabByTag("tab_mine");
        home.getSupportFragmentManager().executePendingTransactions();
        // Draining the pending requests and then the main looper lets the work queued by both
        // fragments finish before tab_work is shown again.
        settleRequests();
        shadowOf(Looper.getMainLooper()).idle();
        View office = tab(home, "tab_work");
        TextView plan = (TextView) office.findViewById(R.id.tv_plan);
        waitFor("the sales target", () -> plan.getText().length() > 0);
        AdapterView<?> work = (AdapterView<?>) office.findViewById(R.id.gv_administrative);
        waitFor("the administrative menu", () -> work.getAdapter() != null && work.getAdapter().getCount() > 0);
        // Finds the leave-request entry by building each item's view and reading its texts. It
        // then clicks position i with a null view and id i.
        for (int i = 0; i < work.getAdapter().getCount(); i++) {
            if (texts(work.getAdapter().getView(i, null, work)).contains("请假申请")) {
                work.performItemClick(null, i, i);
                assertScreen(VacationActivity.class, nextStarted(home));
                return;
            }
        }
        // Reached only when no item of the office menu shows the leave-request text.
        throw new AssertionError("no 请假申请 on the office menu");
    }

    @Test
    public void messagesShowTheStoreAnnouncementsAndStockOuts() {
        openBrand(logIn(PROMOTER, PROMOTER_PASSWORD), 0);
        MainTabActivity home = launch(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        View messages = tab(home, "tab_msg");
        ListView announcements = (ListView) messages.findViewById(R.id.listView);
        ListView stockOuts = (ListView) messages.findViewById(R.id.listView2);
        // Both lists load from separate requests, so the test waits until the first holds three
        // rows and the second two.
        waitFor("the lists", () -> announcements.getAdapter().getCount() == 3 && stockOuts.getAdapter().getCount() == 2);
        waitFor("the store name", () -> "万达广场店".equals(((TextView) messages.findViewById(R.id.textView28)).getText().toString()));
        // Clicks the second announcement (position 1). The detail screen must then show that
        // announcement's title.
        announcements.performItemClick(null, 1, 1);
        Intent next = nextStarted(home);
        assertScreen(AnnoundetailActivity.class, next);
        AnnoundetailActivity detail = launch(AnnoundetailActivity.class, next);
        waitFor("the announcement", () -> shown(detail, R.id.title_tv).equals("新品上架通知"));
    }

    @Test
    public void personalCentreShowsTheUserAndChangesThePassword() {
        openBrand(logIn(SUPERVISOR, SUPERVISOR_PASSWORD), 0);
        MainTabActivity home = launch(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        View mine = tab(home, "tab_mine");
        // Returns the page's texts once the user's name appears. The role is then checked in that
        // same snapshot.
        List<String> seen = waitFor("the user", () -> texts(mine).contains("王建国") ? texts(mine) : null);
        assertTrue(seen.toString(), seen.contains("督导"));
        mine.findViewById(R.id.linear_modify).performClick();
        Intent next = nextStarted(home);
        assertScreen(ModifyActivity.class, next);
        ModifyActivity modify = launch(ModifyActivity.class, next);
        type(modify, R.id.oldpass, SUPERVISOR_PASSWORD);
        type(modify, R.id.newpass, "xyz789");
        type(modify, R.id.againpass, "xyz789");
        // A successful change sends the supervisor back to the login screen. Logging in with the
        // new password below shows the server stored it.
        click(modify, R.id.toolbar_tv_commit);
        assertScreen(LoginWorkBenchActivity.class, nextStarted(modify));
        logIn(SUPERVISOR, "xyz789");
    }
}
