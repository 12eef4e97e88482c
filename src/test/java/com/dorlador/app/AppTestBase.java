package com.dorlador.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.home.StoreListActivity;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;
import com.dorlador.app.module.workbench.adapter.WorkBenchBrandModuleAdapter;
import com.dorlador.app.module.workbench.model.WorkBenchBrandSection;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in, started in-process on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String PROMOTER = "13800000001";
    public static final String PROMOTER_PASSWORD = "123456";
    public static final String SUPERVISOR = "13900000002";
    public static final String SUPERVISOR_PASSWORD = "654321";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A new test starts as a new app run would: ButterKnife's click debounce (static, re-armed by a
     * posted runnable that the previous test may not have run) is armed, and the app's event bus
     * holds no subscriber of an earlier test's screens (never destroyed here, so never unregistered).
     */
    @Before
    public void freshRun() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ((Map<?, ?>) ReflectionHelpers.getField(BusProvider.getInstance(), "handlersByType")).clear();
    }

    /** Lets the requests that the test started finish in the test, not in the next one. */
    @After
    public void settleRequests() {
        waitFor("the app to settle", () -> server.quietFor(300));
    }

    /** Points the app's base-URL setting at the stand-in, as a user's setting would. */
    @Before
    public void pointAppAtServer() {
        SharedPreferenceService.getInstance().put("baseUrl", server.baseUrl());
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Logs in on the launcher screen and returns the workbench it opens. */
    static WorkBenchTabActivity logIn(String account, String password) {
        LoginWorkBenchActivity login = launch(LoginWorkBenchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginWorkBenchActivity.class));
        ((EditText) login.findViewById(R.id.edit_work_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_work_login_password)).setText(password);
        login.findViewById(R.id.btn_work_bench_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(WorkBenchTabActivity.class.getName(), next.getComponent().getClassName());
        return launch(WorkBenchTabActivity.class, next);
    }

    /** Opens the brand at the given row of the workbench's brand list. */
    static Intent openBrand(WorkBenchTabActivity workbench, int row) {
        final ListView brands = (ListView) workbench.findViewById(R.id.list_view);
        waitFor("the brand list", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 1);
        brands.performItemClick(null, row, row);
        return nextStarted(workbench);
    }

    static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Logs in, opens the core brand (taking the first store when the user picks one) and taps the
     * module of the given menu id on the brand's grid; returns the screen that the tap starts.
     */
    static Intent openModule(String account, String password, int menuId) {
        Intent next = openBrand(logIn(account, password), 0);
        if (next.getComponent().getClassName().equals(StoreListActivity.class.getName())) {
            StoreListActivity picker = launch(StoreListActivity.class, next);
            final RecyclerView stores = (RecyclerView) picker.findViewById(R.id.recycler_store_select);
            waitFor("the store list", () -> stores.getAdapter().getItemCount() > 0);
            clickRow(stores, 0);
            next = nextStarted(picker);
        }
        WorkBenchBrandDetailsActivity grid = launch(WorkBenchBrandDetailsActivity.class, next);
        final RecyclerView modules = (RecyclerView) grid.findViewById(R.id.recycler_view_module);
        waitFor("the module grid", () -> modules.getAdapter().getItemCount() > 10);
        List<WorkBenchBrandSection> items = ((WorkBenchBrandModuleAdapter) modules.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isHeader && items.get(i).t.getId() == menuId) {
                clickRow(modules, i);
                return nextStarted(grid);
            }
        }
        throw new AssertionError("no module " + menuId + " on the grid");
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static <T> T waitFor(String what, Callable<T> condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Waits for the next screen of the app that the given one starts (permission requests aside). */
    public static Intent nextStarted(final Activity activity) {
        return waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> nextScreen(activity));
    }

    /** The next screen of the app that the activity has started, or null. */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a user sees on a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
