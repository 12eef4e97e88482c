/*
 * Walks the app's opening flow in Robolectric and prints the visible texts of each screen it
 * reaches. It resolves the launcher activity from the manifest and fills in the login fields. It
 * then uses next to wait for each screen that the app starts and to launch it, and the walk ends
 * early when a screen shows a toast instead. After the brand list loads it taps a row, passes the
 * store picker when it appears, and waits for the module grid before printing.
 */
package com.dorlador.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlador.app.module.home.StoreListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by hand (README, "Start"): the launcher from the manifest, log-in with
 * -Daccount and -Dpassword, the brand list, the brand (-Dbrand, a row, default 0), the store
 * (-Dstore, a row, default 0) when the user picks one, up to the brand's module grid. Prints what
 * each screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for the activity that handles MAIN and LAUNCHER in this
        // package, so the walk starts wherever the manifest points.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Gives the intent the resolved component, so the launched activity receives an explicit
        // start intent.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        show(screen);

        ((EditText) screen.findViewById(R.id.edit_work_login_account)).setText(System.getProperty("account", PROMOTER));
        ((EditText) screen.findViewById(R.id.edit_work_login_password)).setText(System.getProperty("password", PROMOTER_PASSWORD));
        // The click starts a login request, and next polls until the reply either starts another
        // screen or shows a toast.
        screen.findViewById(R.id.btn_work_bench_login).performClick();
        screen = next(screen);
        // A null screen means the reply was a toast, which next has already printed, so the walk
        // stops.
        if (screen == null) {
            return;
        }
        final ListView brands = (ListView) screen.findViewById(R.id.list_view);
        // When the screen after login has no brand list, there is nothing left to walk.
        if (brands == null) {
            return;
        }
        // A toast also ends the wait, so an error reply doesn't use up the full 10-second timeout;
        // && binds tighter than ||.
        waitFor("the brand list", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0 || latestToast() != null);
        show(screen);
        int brand = Integer.getInteger("brand", 0);
        // Position and id are both the row index; e.g. -Dbrand=2 taps the third row.
        brands.performItemClick(null, brand, brand);
        screen = next(screen);
        // The store step runs only when the brand tap started StoreListActivity, and the screen
        // that the store tap starts becomes the current one.
        if (screen instanceof StoreListActivity) {
            final RecyclerView stores = (RecyclerView) screen.findViewById(R.id.recycler_store_select);
            waitFor("the store list", () -> stores.getAdapter().getItemCount() > 0);
            show(screen);
            clickRow(stores, Integer.getInteger("store", 0));
            screen = next(screen);
        }
        if (screen != null) {
            final RecyclerView modules = (RecyclerView) screen.findViewById(R.id.recycler_view_module);
            if (modules != null) {
                waitFor("the module grid", () -> modules.getAdapter().getItemCount() > 0);
            }
            show(screen);
        }
    }

    /** Opens the screen that the given one starts, or prints the message it shows instead. */
    private static Activity next(Activity screen) {
        // A 10-second deadline of its own that bounds the polling loop, on top of each waitFor
        // call's own limit.
        long end = System.currentTimeMillis() + 10_000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            // A condition that is always true makes waitFor idle the main looper once, letting
            // pending callbacks and replies run before the next check.
            waitFor("a reply", () -> true);
            intent = nextScreen(screen);
            // A toast with no started screen counts as the app's answer, such as a rejected login,
            // so it is printed and the walk ends.
            if (intent == null && latestToast() != null) {
                System.out.println("提示: " + latestToast());
                return null;
            }
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A started class that can't be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static void show(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480×8000 px, so the views have sizes
        // and the lists lay out their rows before texts walks the tree.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 8000);
        System.out.println("== " + screen.getClass().getSimpleName());
        // texts skips every view that isn't VISIBLE, together with its children, so hidden parts
        // of the screen aren't printed.
        for (String text : texts(decor)) {
            System.out.println("   " + text);
        }
    }
}
