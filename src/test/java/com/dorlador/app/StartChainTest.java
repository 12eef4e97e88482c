/*
 * Drives the start of the app against the test server provided by AppTestBase. A right password
 * reaches the brand list, and a wrong one keeps the login screen with the server's message. A
 * login intent carrying partner extras passes through the workbench to a brand's details without
 * typing. Opening the first brand leads to its module grid for the promoter, and to a store picker
 * for the supervisor, whose choice the server then records.
 */
package com.dorlador.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.home.StoreListActivity;
import com.dorlador.app.module.home.tab.WorkBenchTabActivity;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Log in, open a brand to its module grid, pick the current store.
 */
public class StartChainTest extends AppTestBase {

    @Test
    public void rightPasswordReachesTheBrandList() {
        WorkBenchTabActivity workbench = logIn(PROMOTER, PROMOTER_PASSWORD);
        ListView brands = (ListView) workbench.findViewById(R.id.list_view);
        // The promoter sees exactly two brands. The wait ends only once the adapter is set and
        // holds both, so the texts are not read from an empty list.
        waitFor("the brand list", () -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        assertTrue(texts(brands).contains("晨露日化"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginWorkBenchActivity login = launch(LoginWorkBenchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginWorkBenchActivity.class));
        ((EditText) login.findViewById(R.id.edit_work_login_account)).setText(PROMOTER);
        ((EditText) login.findViewById(R.id.edit_work_login_password)).setText("000000");
        login.findViewById(R.id.btn_work_bench_login).performClick();
        // latestToast is the wait condition, so the wait ends on the first toast of any text. The
        // next line checks that it is the server's wrong-password message.
        waitFor("the server's message", AppTestBase::latestToast);
        assertEquals("密码错误，请重新输入", latestToast());
        // No next screen and a login activity that is not finishing together show that the failed
        // login stays where it is.
        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void partnerAppStartLogsInAndOpensItsBrand() {
        // With the code, phone and brandId extras no field is typed and nothing is clicked. The
        // login screen starts the workbench by itself, and the launched workbench then starts the
        // brand details.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginWorkBenchActivity.class)
                .putExtra("code", "partner").putExtra("phone", PROMOTER).putExtra("brandId", "isg-chenlu");
        LoginWorkBenchActivity login = launch(LoginWorkBenchActivity.class, start);
        Intent next = nextStarted(login);
        assertEquals(WorkBenchTabActivity.class.getName(), next.getComponent().getClassName());
        WorkBenchTabActivity workbench = launch(WorkBenchTabActivity.class, next);
        Intent details = nextStarted(workbench);
        assertEquals(WorkBenchBrandDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void coreBrandOpensItsModuleGrid() {
        Intent details = openBrand(logIn(PROMOTER, PROMOTER_PASSWORD), 0);
        assertEquals(WorkBenchBrandDetailsActivity.class.getName(), details.getComponent().getClassName());
        WorkBenchBrandDetailsActivity grid = launch(WorkBenchBrandDetailsActivity.class, details);
        RecyclerView modules = (RecyclerView) grid.findViewById(R.id.recycler_view_module);
        // The grid must hold more than ten modules. It is then measured and laid out at 480 by
        // 8000 pixels so that its rows are bound and their texts can be read.
        waitFor("the module grid", () -> modules.getAdapter().getItemCount() > 10);
        modules.measure(0, 0);
        modules.layout(0, 0, 480, 8000);
        assertTrue(texts(modules).contains("考勤打卡"));
    }

    @Test
    public void pickedStoreIsSentToTheServer() {
        // For the supervisor, the first brand opens the store picker instead of the module grid.
        Intent stores = openBrand(logIn(SUPERVISOR, SUPERVISOR_PASSWORD), 0);
        assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
        StoreListActivity picker = launch(StoreListActivity.class, stores);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_store_select);
        waitFor("the store list", () -> list.getAdapter().getItemCount() >= 5);
        // Position 3 is the fourth store. Its id S004 must then be the supervisor's current store
        // on the server, and the picker finishes after starting the brand details.
        clickRow(list, 3);
        Intent details = nextStarted(picker);
        assertEquals(WorkBenchBrandDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("S004", server.currentStoreOf(SUPERVISOR));
        assertTrue(picker.isFinishing());
    }
}
