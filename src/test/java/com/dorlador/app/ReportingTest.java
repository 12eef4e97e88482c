/*
 * Drives the report screens end to end under Robolectric. Each test opens a screen from a menu id
 * through openModule, then launches by hand each activity that screen starts. It types into list
 * rows, commits through the confirmation dialog, and relaunches a screen with its old intent to
 * check that the saved values come back. The helpers reset ShadowToast or ShadowAlertDialog before
 * an action, so the toast or dialog read afterwards belongs to that action. They also build
 * ListView rows or lay out RecyclerViews off-screen, so each row's texts can be compared as one
 * joined string. Child results are not delivered by themselves, so pickStore and the POS test hand
 * them back with receiveResult.
 */
package com.dorlador.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.home.model.MenuModel;
import com.dorlador.app.module.home.tab.MainTabActivity;
import com.dorlador.app.module.salesac.work.ProcurementSalesListActivity;
import com.dorlador.app.module.salesac.work.RetailSelectBrandActivity;
import com.dorlador.app.module.salesac.work.RetailSelectSkuActivity;
import com.dorlador.app.module.salesac.work.SalesGiftUseReportActivity;
import com.dorlador.app.module.salesac.work.SalesPosReportActivity;
import com.dorlador.app.module.salesac.work.SalesPosReportHGActivity;
import com.dorlador.app.module.salesac.work.SalesPriceReportActivity;
import com.dorlador.app.module.salesac.work.SalesReportActivity;
import com.dorlador.app.module.salesac.work.SalesRowReportActivity;
import com.dorlador.app.module.salesac.work.SalesShelfReportActivity;
import com.dorlador.app.module.salesac.work.SalesTotalReportActivity;
import com.dorlador.app.module.salesac.work.StockReportActivity;
import com.dorlador.app.module.salesac.work.SubBrandActivity;
import com.dorlador.app.module.salesac.work.SubBrandPosActivity;
import com.dorlador.app.module.salesac.work.SubBrandPriceActivity;
import com.dorlador.app.module.salesac.work.SubBrandProcurementActivity;
import com.dorlador.app.module.salesac.work.SubBrandRetailActivity;
import com.dorlador.app.module.salesac.work.SubBrandRowActivity;
import com.dorlador.app.module.salesac.work.SubBrandSalesActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockOutActivity;
import com.dorlador.app.module.salesac.work.SubBrandWeeklySalesActivity;
import com.dorlador.app.module.salesac.work.WagesActivity;
import com.dorlador.app.module.salesac.work.WagesDetailActivity;
import com.dorlador.app.module.salesac.work.WeeklySalesReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Promoter reporting: each report opened from the brand's module grid (or the office tab),
 * filled in and submitted to the stand-in, and seen again in a later read.
 */
public class ReportingTest extends AppTestBase {

    /** Opens the grid module as the promoter and launches the screen it starts. */
    static <T extends Activity> T open(int menuId, Class<T> cls) {
        // The promoter is the default user; openAs is needed only for the supervisor cases.
        return openAs(PROMOTER, PROMOTER_PASSWORD, menuId, cls);
    }

    /** Opens the grid module as the given user and launches the screen it starts. */
    static <T extends Activity> T openAs(String account, String password, int menuId, Class<T> cls) {
        Intent next = openModule(account, password, menuId);
        // The started component must be exactly cls, so a menu id that opens another screen fails
        // here rather than later in a cast or a missing view.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Taps a view, forgetting older toasts, and lets the main looper run (ButterKnife debounces on it). */
    static void tap(View view) {
        // Clearing toasts first means toastAfter or latestToast after this call can only see a
        // toast raised by this click.
        ShadowToast.reset();
        view.performClick();
        // Without idling the main looper, work posted by the click would not run before the
        // caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the store of the given row on the store picker that the activity opened. */
    static void pickStore(Activity from, int row) {
        Intent pick = nextStarted(from);
        StoreListSelectActivity picker = launch(StoreListSelectActivity.class, pick);
        RecyclerView stores = (RecyclerView) picker.findViewById(R.id.recycler_store_select);
        // Waiting for more than row items, rather than any items, guarantees the row about to be
        // clicked exists.
        waitFor("the stores", () -> stores.getAdapter().getItemCount() > row);
        clickRow(stores, row);
        // The picker finishes itself once a store is chosen; only then are its result code and
        // intent final.
        waitFor("the pick", picker::isFinishing);
        // Robolectric does not route a finished activity's result back by itself, so the picker's
        // code and data are handed to onActivityResult of the opener against the same request
        // intent.
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Whether each SKU row of the retail picker shows the ticked box. */
    static List<Boolean> ticks(RecyclerView list) {
        // Measuring and laying out at 480 by 8000 pixels makes the RecyclerView create a child
        // view for every row a test uses. getChildCount only counts views that were laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.img_item_retail_select_sku);
            // A row counts as ticked only when its check image's background was inflated from the
            // checked drawable; any other background reads as false.
            out.add(shadowOf(box.getBackground()).getCreatedFromResId() == R.drawable.ic_questionnaire_choose_checked);
        }
        return out;
    }

    /** Launches the screen that the activity started, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The texts of each row of a list, as its adapter binds them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build and bind a fresh row each time,
            // so nothing is recycled between rows. Its texts are joined with single spaces, e.g.
            // "name 4.0 unit".
            out.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /**
     * The texts of each laid-out RecyclerView row, joined with spaces. Group headers and column
     * headers count as rows too, which is why the retail grid shows six rows for three groups.
     */
    static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return out;
    }

    /** Touches the field of a row and types into it, as the user would. */
    static void type(ListView list, int row, int field, String text) {
        // The row is built fresh and never attached to the list. The typed text reaches the
        // screen's data only through the listeners the adapter bound on this view.
        View view = list.getAdapter().getView(row, null, list);
        EditText edit = (EditText) view.findViewById(field);
        // An ACTION_DOWN at time 0 and point (0, 0) is dispatched before the text changes, so
        // whatever the row hooks to touch runs first, as on a device.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        edit.setText(text);
    }

    /** Whether the product name of a stock row carries the red dot of a low stock. */
    static boolean flagged(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom),
        // where the low-stock dot sits; no drawable there means no flag.
        return ((TextView) view.findViewById(R.id.tv_item_pos_sku_name)).getCompoundDrawables()[2] != null;
    }

    /**
     * Most report screens keep their rows in a ListView with the id list; screens with other ids
     * are looked up directly in the tests.
     */
    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list);
    }

    /**
     * Reads a TextView or EditText on the screen as a plain string, for exact comparison with the
     * expected label.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's commit button and agrees to the confirmation dialog. */
    static void commitAndConfirm(Activity a) {
        a.findViewById(R.id.toolbar_tv_commit).performClick();
        // The commit only opens a dialog, so the test waits until ShadowAlertDialog has one before
        // agreeing.
        waitFor("the confirmation", ShadowAlertDialog::getLatestAlertDialog);
        agree();
    }

    /** Agrees to the latest dialog; forgets older toasts. */
    static void agree() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the recorded dialogs before the click means a second dialog raised by it, such
        // as the daily-limit warning, becomes the latest and is not confused with this one.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for the first toast recorded since the last reset and returns its text, so the toast
     * must come from the action just taken.
     */
    static String toastAfter(String what) {
        return waitFor(what, AppTestBase::latestToast);
    }

    /** A day counted from today, as the sales screens write it. */
    static String day(int offset) {
        // A negative offset counts back, e.g. day(-10) is ten days ago, which the total-sales test
        // uses as a date too old to report.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.ROOT keeps ASCII digits whatever the device locale. The slash pattern matches the
        // date label of the sales screens; the purchase screen uses dashes instead.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(c.getTime());
    }

    static RecyclerView recycler(Activity a, int id) {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        // At least four rows are awaited because each sub-brand list in these tests holds the same
        // four sub-brands, and tests index rows up to 3.
        waitFor("the rows", () -> list.getAdapter().getItemCount() >= 4);
        return list;
    }

    /** Grid 20: a sub-brand's stock is saved and a stock below the safe count is flagged. */
    @Test
    public void stockReportIsSavedAndFlagsLowStock() {
        // Menu 20 must start SubBrandStockActivity, which lists the sub-brands whose stock can be
        // reported.
        SubBrandStockActivity brands = open(20, SubBrandStockActivity.class);
        ListView subs = (ListView) brands.findViewById(R.id.listView8);
        waitFor("the sub-brands", () -> subs.getAdapter().getCount() == 4);
        // Row 2 is the third sub-brand; its stock report holds two products.
        subs.performItemClick(null, 2, 2);
        StockReportActivity report = follow(brands, StockReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 2);
        assertEquals("[氨基酸洁面乳100g 4.0 支, 保湿爽肤水200ml 10.0 瓶]", rows(list(report)).toString());
        // A stock of 4 is flagged while 10 is not, and the later 9 is not flagged either, so the
        // safe count lies above 4 and at most 9.
        assertTrue(flagged(list(report), 0));
        assertFalse(flagged(list(report), 1));
        type(list(report), 0, R.id.edit_item_pos_sku_count, "9");
        // Only row 0 changes, from 4.0 to 9.0; row 1 keeps 10.0 and both are sent on commit.
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));
        assertTrue(report.isFinishing());

        // Relaunching with the same intent reloads the stock, so the 9.0 seen below must come from
        // the saved report, not from the old screen.
        StockReportActivity again = launch(StockReportActivity.class, report.getIntent());
        waitFor("the saved stock", () -> list(again).getAdapter().getCount() == 2);
        assertEquals("[氨基酸洁面乳100g 9.0 支, 保湿爽肤水200ml 10.0 瓶]", rows(list(again)).toString());
        assertFalse(flagged(list(again), 0));
    }

    /** Grid 3: the year's payslips, and a month's items with the total last. */
    @Test
    public void wagesListOpensTheMonthsPayslip() {
        WagesActivity wages = open(3, WagesActivity.class);
        ListView months = (ListView) wages.findViewById(R.id.listView10);
        waitFor("the payslips", () -> months.getAdapter().getCount() > 0);
        // The newest payslip is expected for the current month, written as year, dash, two-digit
        // month.
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        // The list row shows the month and the net pay, which equals the sum of the detail items
        // below.
        assertEquals(month + " 4024.2元", rows(months).get(0));
        months.performItemClick(null, 0, 0);
        WagesDetailActivity detail = follow(wages, WagesDetailActivity.class);
        ListView items = (ListView) detail.findViewById(R.id.listView11);
        waitFor("the wage items", () -> items.getAdapter().getCount() == 4);
        // substring(5) takes the month digits after the dash, and parseInt drops a leading zero,
        // so month "07" gives a title starting with "7月".
        assertEquals(Integer.parseInt(month.substring(5)) + "月工资明细", text(detail, R.id.toolbar_tv_title));
        // The items add to the net pay on the detail screen: 3000 + 1280.5 + 200 - 456.3 = 4024.2,
        // with the deduction kept negative.
        assertEquals("[基本工资 3000元, 销售提成 1280.5元, 全勤奖 200元, 社保扣款 -456.3元]", rows(items).toString());
        assertEquals("实发工资 4024.2元", text(detail, R.id.detail_name) + " " + text(detail, R.id.detail_money));
    }

    /** Office tab menus 5, 6, 24: the sub-brand menu opens the sales or stock report of a sub-brand. */
    @Test
    public void officeSubBrandMenuOpensTheSalesReport() {
        // The intent this returns is dropped; the home tab is launched directly right afterwards
        // with a plain intent.
        openModule(SUPERVISOR, SUPERVISOR_PASSWORD, 3);
        MainTabActivity home = launch(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // The lambda returns null until the grid view exists and its adapter has items, so the
        // wait ends only on a filled menu.
        GridView grid = waitFor("the office menu", () -> {
            GridView g = (GridView) home.findViewById(R.id.gv_work);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0 ? g : null;
        });
        int pos = 0;
        // Menu items are found by their MenuModel id, not their position, so reordering the office
        // menu does not break the test.
        while (((MenuModel) grid.getAdapter().getItem(pos)).getId() != 5) {
            pos++;
        }
        grid.performItemClick(null, pos, pos);
        SubBrandActivity menu = follow(home, SubBrandActivity.class);
        ListView subs = (ListView) menu.findViewById(R.id.listView8);
        waitFor("the sub-brands", () -> subs.getAdapter().getCount() == 4);
        assertEquals("销量提报", text(menu, R.id.toolbar_tv_title));
        subs.performItemClick(null, 1, 1);
        SalesReportActivity report = follow(menu, SalesReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 2);
        // The first product row: name, price 45.0, count 0.0, unit, and subtotal 0.0 before
        // anything is typed.
        assertEquals("柔肤沐浴露750ml 45.0 0.0 箱 0.0", rows(list(report)).get(0));
        // Menus 6 and 24 reuse SubBrandActivity with different titles, and both open the stock
        // report for sub-brand row 2.
        for (int id : new int[] {6, 24}) {
            int at = 0;
            while (((MenuModel) grid.getAdapter().getItem(at)).getId() != id) {
                at++;
            }
            grid.performItemClick(null, at, at);
            SubBrandActivity stock = follow(home, SubBrandActivity.class);
            // The toolbar title is the only visible difference between the two stock entries.
            assertEquals(id == 6 ? "库存提报" : "库存盘点", text(stock, R.id.toolbar_tv_title));
            ListView stockSubs = (ListView) stock.findViewById(R.id.listView8);
            waitFor("the sub-brands", () -> stockSubs.getAdapter().getCount() == 4);
            stockSubs.performItemClick(null, 2, 2);
            StockReportActivity counted = follow(stock, StockReportActivity.class);
            waitFor("the products", () -> list(counted).getAdapter().getCount() == 2);
        }
    }

    /** Grid 5: price × count per product, submitted; the sub-brand turns reported. */
    @Test
    public void dailySalesReportMarksTheSubBrandReported() {
        SubBrandSalesActivity brands = open(5, SubBrandSalesActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        // The daily sales screen dates the report today, in the slash format of day.
        assertEquals(day(0), text(brands, R.id.txt_sales_data_date));
        // Before the report the first sub-brand shows the not-reported state; after it the same
        // row must read as reported.
        assertEquals("洗发护发 未提报", rows(subs).get(0));
        clickRow(subs, 0);
        SalesReportActivity report = follow(brands, SalesReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 3);
        type(list(report), 0, R.id.edit_sku_count, "3");
        // The total is price times count: row 0 is priced 39.9, and 39.9 × 3 = 119.7, as the saved
        // row below also shows.
        waitFor("the new total", () -> text(report, R.id.txt_total).equals("119.7"));
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));
        // On success the screen returns RESULT_OK with the reported date as dataDate, which the
        // sub-brand list can use to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertEquals(day(0), shadowOf(report).getResultIntent().getStringExtra("dataDate"));

        // A fresh sub-brand list launched with the same intent must load the reported state rather
        // than keep the old one.
        SubBrandSalesActivity again = launch(SubBrandSalesActivity.class, brands.getIntent());
        assertEquals("洗发护发 已提报", rows(recycler(again, R.id.recycler_view_brand)).get(0));
        // Reopening the same report loads the saved lines; the wait holds until the saved total is
        // back.
        SalesReportActivity saved = launch(SalesReportActivity.class, report.getIntent());
        waitFor("the saved lines", () -> text(saved, R.id.txt_total).equals("119.7"));
        assertEquals("清润洗发露400ml 39.9 3.0 瓶 119.7", rows(list(saved)).get(0));
    }

    /** Grid 5: a line's subtotal is its price times its count, rounded half up to the cent. */
    @Test
    public void aSalesLineIsItsPriceTimesItsCountToTheCent() {
        SubBrandSalesActivity brands = open(5, SubBrandSalesActivity.class);
        clickRow(recycler(brands, R.id.recycler_view_brand), 0);
        SalesReportActivity report = follow(brands, SalesReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 3);
        // Price and count are typed on the same row before the subtotal is read.
        type(list(report), 1, R.id.edit_sku_price, "1.15");
        type(list(report), 1, R.id.edit_sku_count, "0.5");
        // 1.15 × 0.5 = 0.575, which the rule named above rounds half up to 0.58. The row is
        // rebuilt on each check, so the wait reads the subtotal bound from the current data.
        waitFor("the line's subtotal", () -> "0.58".equals(
                ((TextView) list(report).getAdapter().getView(1, null, list(report)).findViewById(R.id.txt_sku_total)).getText().toString()));
    }

    /** Grid 74 rules: a total above the daily limit asks first; a day over three days old is refused. */
    @Test
    public void salesTotalAboveTheDailyLimitAsksAndOldDaysAreRefused() {
        SubBrandSalesActivity brands = open(74, SubBrandSalesActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        // Menu 74 opens the same sub-brand list as menu 5 but hides the date label.
        assertEquals(View.GONE, brands.findViewById(R.id.txt_sales_data_date).getVisibility());
        clickRow(subs, 1);
        SalesTotalReportActivity report = follow(brands, SalesTotalReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 2);
        // This screen takes a total per product rather than a count, and the screen total equals
        // the single typed value, 5200.5.
        type(list(report), 0, R.id.edit_sku_total, "5200.5");
        waitFor("the new total", () -> text(report, R.id.txt_total).equals("5200.5"));
        // The commit is held until the screen's private totalAmountMax has a value above zero;
        // otherwise the daily-limit warning below would not be raised.
        waitFor("the daily limit", () -> ReflectionHelpers.<Float>getField(report, "totalAmountMax") > 0);
        commitAndConfirm(report);
        AlertDialog limit = waitFor("the limit warning", ShadowAlertDialog::getLatestAlertDialog);
        // 5200.5 is above the limit of 5000.0 shown in the message, so a second dialog asks before
        // submitting.
        assertEquals("此门店日总销售额已超过 5000.0 元，请确认是否继续提交？", shadowOf(limit).getMessage().toString());
        // Agreeing to the warning goes on with the submit, which then succeeds and finishes the
        // screen.
        agree();
        assertEquals("提交成功", toastAfter("the answer"));
        assertTrue(report.isFinishing());

        // The same report is reopened for a day ten days back, past the three-day window, by
        // overriding dataDate on a copy of the old intent.
        Intent old = new Intent(report.getIntent()).putExtra("dataDate", day(-10));
        SalesTotalReportActivity late = launch(SalesTotalReportActivity.class, old);
        waitFor("the products", () -> list(late).getAdapter().getCount() == 2);
        type(list(late), 1, R.id.edit_sku_total, "30");
        commitAndConfirm(late);
        // The old date is refused on commit, after the confirmation, and the screen stays open.
        assertEquals("只能提报最近三天的销量", toastAfter("the refusal"));
        assertFalse(late.isFinishing());
    }

    /** Grid 69: the current week's report turns the sub-brand reported. */
    @Test
    public void weeklySalesReportMarksTheWeekReported() {
        SubBrandWeeklySalesActivity brands = open(69, SubBrandWeeklySalesActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (dow + 5) % 7 is the count of days
        // since Monday. Monday gives 0, Wednesday 9 % 7 = 2, and Sunday 6.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // back is the number of whole days from that Monday to now: the later instant is a few
        // milliseconds past whole days, and the division rounds down.
        int back = (int) ((Calendar.getInstance().getTimeInMillis() - monday.getTimeInMillis()) / 86400000L);
        // The week label runs from Monday, day(-back), to Sunday, day(6 - back).
        assertEquals(day(-back) + "-" + day(6 - back), text(brands, R.id.txt_sales_data_date));
        clickRow(subs, 2);
        WeeklySalesReportActivity report = follow(brands, WeeklySalesReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 2);
        type(list(report), 1, R.id.edit_sku_count, "2");
        waitFor("the new total", () -> text(report, R.id.txt_total).equals("118.0"));
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));
        // The week index the screen returns for the current week is expected to be 7.
        assertEquals(7, shadowOf(report).getResultIntent().getIntExtra("weekIndex", -1));

        SubBrandWeeklySalesActivity again = launch(SubBrandWeeklySalesActivity.class, brands.getIntent());
        // Row 2 of the weekly list must now show the reported state for this week.
        assertEquals("面部护理 已提报", rows(recycler(again, R.id.recycler_view_brand)).get(2));
    }

    /** Grids 6 and 24: the store's counted stock is saved; 24 is the stock count. */
    @Test
    public void outOfStockReportSavesTheCounts() {
        // Menu 6 opens the stock-out screen directly, with every product of the store in one list
        // of eight.
        SubBrandStockOutActivity report = open(6, SubBrandStockOutActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 8);
        assertEquals("缺货提报", text(report, R.id.toolbar_tv_title));
        assertEquals("亮白牙膏120g 20.0 支", rows(list(report)).get(7));
        // Typing 0 for the last product reports it out of stock.
        type(list(report), 7, R.id.edit_item_pos_sku_count, "0");
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));

        // Reopening with the same intent must show the saved 0.0 in place of 20.0.
        SubBrandStockOutActivity again = launch(SubBrandStockOutActivity.class, report.getIntent());
        waitFor("the products", () -> list(again).getAdapter().getCount() == 8);
        assertEquals("亮白牙膏120g 0.0 支", rows(list(again)).get(7));
        // Menu 24 opens the same class and differs only in the toolbar title.
        SubBrandStockOutActivity count = open(24, SubBrandStockOutActivity.class);
        assertEquals("库存盘点", text(count, R.id.toolbar_tv_title));
    }

    /** Grid 29: a sub-brand's POS lines and the store POS total are saved and shown. */
    @Test
    public void posReportSavesSubBrandLinesAndTheStoreTotal() {
        SubBrandPosActivity pos = open(29, SubBrandPosActivity.class);
        RecyclerView subs = recycler(pos, R.id.recycler_view_brand);
        // Both store figures load after the sub-brand list, so the test waits for them before
        // reading the real total.
        waitFor("the store figures", () -> text(pos, R.id.edit_pos_total_money).equals("12800.5"));
        waitFor("the store POS total", () -> text(pos, R.id.txt_pos_all_store_amount).equals("负责门店POS总金额：12800.5"));
        // The store's real POS total is read before the report as the baseline for the check
        // further down.
        double real = Double.parseDouble(text(pos, R.id.edit_store_pos_total_money));
        clickRow(subs, 3);
        // The sub-brand row starts the report, which is launched directly without checking its
        // class.
        Intent lines = nextStarted(pos);
        SalesPosReportActivity report = launch(SalesPosReportActivity.class, lines);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 1);
        type(list(report), 0, R.id.edit_item_pos_sku_count, "10");
        type(list(report), 0, R.id.edit_item_pos_sku_total, "129");
        // The subtotal follows the typed total, 129, not count times price.
        waitFor("the subtotal", () -> text(report, R.id.txt_pos_total).equals("129.0"));
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));
        // The report's result is handed back by hand, so the sub-brand list can refresh its states
        // and totals.
        shadowOf(pos).receiveResult(lines, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        // The size check comes first so that get(3) is not called on a list that is still short.
        waitFor("the sub-brand state", () -> rows(subs).size() >= 4 && rows(subs).get(3).equals("口腔护理 已提报"));
        // After the report the store's real total must have grown by exactly the new 129.
        // Comparing within 0.001 absorbs double rounding.
        waitFor("the store's real total",
                () -> Math.abs(Double.parseDouble(text(pos, R.id.edit_store_pos_total_money)) - real - 129) < 0.001);

        ((EditText) pos.findViewById(R.id.edit_pos_total_money)).setText("13000");
        // This commit belongs to the POS screen itself and saves the typed store total of 13000.
        commitAndConfirm(pos);
        waitFor("the new all-store total", () -> text(pos, R.id.txt_pos_all_store_amount).equals("负责门店POS总金额：13000"));
        // The toast is read without waiting, since the wait above already ran until the submit had
        // been answered.
        assertEquals("提交成功", latestToast());
    }

    /** POS report rules: the store total is required; key POS (grid 61) locks it and uses the HanGao entry. */
    @Test
    public void posTotalIsRequiredAndKeyPosUsesTheHanGaoEntry() {
        SubBrandPosActivity pos = open(29, SubBrandPosActivity.class);
        recycler(pos, R.id.recycler_view_brand);
        // The field is cleared only after the loaded value has arrived; clearing earlier would let
        // the load fill it again.
        waitFor("the store figures", () -> text(pos, R.id.edit_pos_total_money).length() > 0);
        ((EditText) pos.findViewById(R.id.edit_pos_total_money)).setText("");
        // A plain tap is enough because the empty total is refused before any confirmation dialog.
        tap(pos.findViewById(R.id.toolbar_tv_commit));
        assertEquals("门店pos总金额不能为空", toastAfter("the check"));

        SubBrandPosActivity key = open(61, SubBrandPosActivity.class);
        RecyclerView subs = recycler(key, R.id.recycler_view_brand);
        // Under menu 61 the store total cannot be edited, and the all-store total is hidden.
        assertFalse(key.findViewById(R.id.edit_pos_total_money).isEnabled());
        assertEquals(View.GONE, key.findViewById(R.id.txt_pos_all_store_amount).getVisibility());
        clickRow(subs, 0);
        // The first sub-brand row of this entry starts SalesPosReportHGActivity rather than
        // SalesPosReportActivity.
        SalesPosReportHGActivity hg = follow(key, SalesPosReportHGActivity.class);
        waitFor("the products", () -> list(hg).getAdapter().getCount() == 3);
        type(list(hg), 2, R.id.edit_item_pos_sku_total, "45.8");
        waitFor("the subtotal", () -> text(hg, R.id.txt_pos_total).equals("45.8"));
        commitAndConfirm(hg);
        // Finishing the screen marks the submit as answered; the result then carries the store
        // sales volume id.
        waitFor("the answer", () -> hg.isFinishing());
        assertEquals("5f0c2a7e-1d44-4b8e-9a31-0c6d2e9b7a01",
                shadowOf(hg).getResultIntent().getStringExtra("storeSalesVolumeId"));
    }

    /** Grid 64: ticking a SKU of a sub-brand adds it to the store's retail SKUs. */
    @Test
    public void retailSelectionChangesTheStoresRetailSkus() {
        SubBrandRetailActivity retail = open(64, SubBrandRetailActivity.class);
        // The label holds two spaces between SKU and the count; the 4 is the store's current
        // retail SKUs.
        waitFor("the SKU total", () -> text(retail, R.id.txt_retail_sku_total).equals("总计SKU  4"));
        RecyclerView groups = (RecyclerView) retail.findViewById(R.id.recycler_view_sub_brand);
        waitFor("the groups", () -> rows(groups).size() == 6);
        // Six rows: three sub-brand headers, plus a column header and two SKUs under the first,
        // expanded group.
        assertEquals("[洗发护发, SKU SKU编号 有售, 清润洗发露400ml 6901001 是, 清润护发素400ml 6901002 是, 沐浴清洁, 面部护理]",
                rows(groups).toString());
        // On this screen the toolbar button opens the retail picker rather than submitting.
        tap(retail.findViewById(R.id.toolbar_tv_commit));
        RetailSelectBrandActivity brands = follow(retail, RetailSelectBrandActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        // The per-sub-brand counts 2 + 1 + 1 add up to the total of 4; the last sub-brand has
        // none.
        assertEquals("[洗发护发 有售2个, 沐浴清洁 有售1个, 面部护理 有售1个, 口腔护理 无售]", rows(subs).toString());
        clickRow(subs, 3);
        RetailSelectSkuActivity skus = follow(brands, RetailSelectSkuActivity.class);
        RecyclerView items = (RecyclerView) skus.findViewById(R.id.recycler_view_sku);
        waitFor("the SKUs", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("口腔护理", text(skus, R.id.txt_retail_brand_name));
        // Ticking the only SKU of the last sub-brand and committing should raise the store total
        // from 4 to 5.
        clickRow(items, 0);
        tap(skus.findViewById(R.id.toolbar_tv_commit));
        assertEquals("数据提交成功", toastAfter("the answer"));
        assertTrue(skus.isFinishing());

        SubBrandRetailActivity again = launch(SubBrandRetailActivity.class, retail.getIntent());
        waitFor("the new SKU total", () -> text(again, R.id.txt_retail_sku_total).equals("总计SKU  5"));
    }

    /** Grid 45: a facing report turns the sub-brand reported. */
    @Test
    public void facingReportMarksTheSubBrandCollected() {
        SubBrandRowActivity brands = open(45, SubBrandRowActivity.class);
        ListView subs = (ListView) brands.findViewById(R.id.listView8);
        // Names and states come in separately, so the wait also holds until row 3 shows a state.
        waitFor("the states", () -> subs.getAdapter().getCount() == 4 && rows(subs).get(3).endsWith("提报"));
        assertEquals("口腔护理 未提报", rows(subs).get(3));
        subs.performItemClick(null, 3, 3);
        SalesRowReportActivity report = follow(brands, SalesRowReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 1);
        type(list(report), 0, R.id.edit_item_pos_sku_count, "4");
        commitAndConfirm(report);
        assertEquals("提交成功", toastAfter("the answer"));

        SubBrandRowActivity again = launch(SubBrandRowActivity.class, brands.getIntent());
        ListView states = (ListView) again.findViewById(R.id.listView8);
        // The new state is awaited on a fresh screen built from the list's original intent.
        waitFor("the new state", () -> states.getAdapter().getCount() == 4 && rows(states).get(3).equals("口腔护理 已提报"));
    }

    /** Grid 56: every price is required; a price below the suggested one is flagged. */
    @Test
    public void priceReportNeedsPricesAndFlagsLowOnes() {
        SubBrandPriceActivity brands = open(56, SubBrandPriceActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        assertEquals("沐浴清洁 未提报", rows(subs).get(1));
        clickRow(subs, 1);
        SalesPriceReportActivity report = follow(brands, SalesPriceReportActivity.class);
        waitFor("the products", () -> list(report).getAdapter().getCount() == 2);
        // Only the start is compared: the name, 1.5 and 0; the rest of the row is left unchecked.
        assertTrue(rows(list(report)).get(0).startsWith("柔肤沐浴露750ml 1.5 0"));
        // Only the first price is filled in, so the commit must fail on the second product.
        type(list(report), 0, R.id.edit_stock_price_row_sku_price, "42");
        commitAndConfirm(report);
        // The refusal names the product that still lacks a price, and nothing is submitted.
        assertEquals("清爽香皂125g的价格必须大于0", toastAfter("the refusal"));
        type(list(report), 1, R.id.edit_stock_price_row_sku_price, "6.5");
        commitAndConfirm(report);
        // With both prices set the commit goes through, shown by the screen finishing.
        waitFor("the answer", () -> report.isFinishing());

        SubBrandPriceActivity again = launch(SubBrandPriceActivity.class, brands.getIntent());
        RecyclerView states = recycler(again, R.id.recycler_view_brand);
        assertEquals("沐浴清洁 已提报", rows(states).get(1));
        // After the report the reported sub-brand's row shows the red dot.
        assertEquals(View.VISIBLE, states.getChildAt(1).findViewById(R.id.img_item_sub_red_dot).getVisibility());
    }

    /** Grid 19: a new purchase heads the store's list and opens read-only. */
    @Test
    public void purchaseIsAddedToTheStoresList() {
        ProcurementSalesListActivity list = open(19, ProcurementSalesListActivity.class);
        RecyclerView records = (RecyclerView) list.findViewById(R.id.recySales);
        // At least two records are awaited; the new purchase must then head the list.
        waitFor("the records", () -> records.getAdapter().getItemCount() >= 2);
        tap(list.findViewById(R.id.toolbar_tv_commit));
        SubBrandProcurementActivity add = follow(list, SubBrandProcurementActivity.class);
        waitFor("the products", () -> list(add).getAdapter().getCount() == 8);
        // The purchase screen writes its date with dashes under Locale.CHINA, unlike the slash
        // format of day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("进货日期：" + today, text(add, R.id.txt_report_info));
        type(list(add), 1, R.id.edit_item_pos_sku_count, "6");
        commitAndConfirm(add);
        assertEquals("提交成功", toastAfter("the answer"));

        ProcurementSalesListActivity again = launch(ProcurementSalesListActivity.class, list.getIntent());
        RecyclerView fresh = (RecyclerView) again.findViewById(R.id.recySales);
        waitFor("the records", () -> fresh.getAdapter().getItemCount() >= 2);
        // The new record comes first, with the signed-in user's name, today's date and the delete
        // label.
        assertEquals("李晓梅 " + today + " 删除", rows(fresh).get(0));
        // Opening a saved record reuses SubBrandProcurementActivity, showing the saved lines.
        clickRow(fresh, 0);
        SubBrandProcurementActivity view = follow(again, SubBrandProcurementActivity.class);
        waitFor("the lines", () -> list(view).getAdapter().getCount() == 8);
        assertEquals("清润护发素400ml 6.0 瓶", rows(list(view)).get(1));
        // An opened record hides the commit button with INVISIBLE, so it cannot be submitted
        // again.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.toolbar_tv_commit).getVisibility());
    }

    /** Purchase rules: an empty purchase and deleting another user's record are refused. */
    @Test
    public void emptyPurchaseAndOthersRecordsAreRefused() {
        ProcurementSalesListActivity list = open(19, ProcurementSalesListActivity.class);
        RecyclerView records = (RecyclerView) list.findViewById(R.id.recySales);
        // The wait holds until a record made by another user has loaded, so the delete below has a
        // target.
        waitFor("the records", () -> rows(records).contains("王建国 2026-01-08 删除"));
        tap(list.findViewById(R.id.toolbar_tv_commit));
        SubBrandProcurementActivity add = follow(list, SubBrandProcurementActivity.class);
        waitFor("the products", () -> list(add).getAdapter().getCount() == 8);
        // Committing with no count typed is refused, and the screen stays open.
        commitAndConfirm(add);
        assertEquals("请至少填写一个商品的进货数量", toastAfter("the refusal"));
        assertFalse(add.isFinishing());

        // The record's position is looked up by its text, so the delete is aimed at the right row
        // whatever order the list loads in.
        int row = rows(records).indexOf("王建国 2026-01-08 删除");
        // The delete button lives inside the row's view holder, which is found by adapter
        // position.
        tap(records.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_procurement_delete));
        waitFor("the question", ShadowAlertDialog::getLatestAlertDialog);
        agree();
        // The delete is refused only after the confirmation, and the record stays listed.
        assertEquals("只能删除本人提报的进货数据", toastAfter("the refusal"));
        assertTrue(rows(records).contains("王建国 2026-01-08 删除"));
    }

    /** Grids 47 and 43: gift use and shelf counts are saved. */
    @Test
    public void giftUseAndShelfReportsAreSaved() {
        SalesGiftUseReportActivity gifts = open(47, SalesGiftUseReportActivity.class);
        waitFor("the gifts", () -> list(gifts).getAdapter().getCount() == 3);
        // The first gift starts at 5.0 while the other two start at 0.0; only the second is
        // changed.
        assertEquals("[旅行装洗发露50ml 5.0 支, 定制毛巾 0.0 条, 化妆棉 0.0 包]", rows(list(gifts)).toString());
        type(list(gifts), 1, R.id.edit_item_gift_sku_count, "3");
        commitAndConfirm(gifts);
        assertEquals("提交成功", toastAfter("the answer"));
        SalesGiftUseReportActivity savedGifts = launch(SalesGiftUseReportActivity.class, gifts.getIntent());
        waitFor("the saved count", () -> list(savedGifts).getAdapter().getCount() == 3);
        // Reopening shows the saved 3.0 for the second gift.
        assertEquals("定制毛巾 3.0 条", rows(list(savedGifts)).get(1));

        SalesShelfReportActivity shelves = open(43, SalesShelfReportActivity.class);
        waitFor("the sub-brands", () -> list(shelves).getAdapter().getCount() == 4);
        // The shelf screen lists sub-brands with one count each, rather than products.
        assertEquals("洗发护发 2.0", rows(list(shelves)).get(0));
        type(list(shelves), 3, R.id.edit_item_pos_sku_count, "1");
        commitAndConfirm(shelves);
        // The screen finishing marks the shelf report as answered.
        waitFor("the answer", () -> shelves.isFinishing());
        SalesShelfReportActivity savedShelves = launch(SalesShelfReportActivity.class, shelves.getIntent());
        waitFor("the saved count", () -> list(savedShelves).getAdapter().getCount() == 4);
        // The count typed into row 3 is saved and comes back as 1.0.
        assertEquals("口腔护理 1.0", rows(list(savedShelves)).get(3));
    }

    /** Grids 66 and 60: without a store the screens ask for one, then load it. */
    @Test
    public void entriesWithoutAStoreAskForOneFirst() {
        // The supervisor has no store of their own, so the screen shows the store picker first.
        SubBrandRetailActivity retail = openAs(SUPERVISOR, SUPERVISOR_PASSWORD, 66, SubBrandRetailActivity.class);
        assertEquals(View.VISIBLE, retail.findViewById(R.id.layout_select_store).getVisibility());
        tap(retail.findViewById(R.id.toolbar_tv_commit));
        // Committing before a store is chosen is refused.
        assertEquals("请先选择门店", toastAfter("the check"));
        tap(retail.findViewById(R.id.txt_retail_select_store));
        // Choosing row 1 of the picker loads that store, which has one retail SKU.
        pickStore(retail, 1);
        waitFor("the store's SKU total", () -> text(retail, R.id.txt_retail_sku_total).equals("总计SKU  1"));
        assertEquals("人民广场店", text(retail, R.id.txt_retail_select_store));

        SubBrandPosActivity pos = openAs(SUPERVISOR, SUPERVISOR_PASSWORD, 60, SubBrandPosActivity.class);
        assertEquals(View.VISIBLE, pos.findViewById(R.id.layout_select_store).getVisibility());
        ((EditText) pos.findViewById(R.id.edit_pos_total_money)).setText("100");
        // Even with a total typed, a commit without a store is refused.
        tap(pos.findViewById(R.id.toolbar_tv_commit));
        assertEquals("请先选择门店", toastAfter("the check"));
        tap(pos.findViewById(R.id.txt_pos_select_store));
        pickStore(pos, 1);
        // Loading the chosen store replaces the typed 100 with that store's own total.
        waitFor("the store's POS total", () -> text(pos, R.id.edit_pos_total_money).equals("8600"));
        assertEquals("人民广场店", text(pos, R.id.txt_pos_select_store));
    }

    /**
     * Retail picker rules: clearing the search lists each sub-brand once; select-all does not untick the rows
     * of a later search; a tap on the page hides the keyboard.
     */
    @Test
    public void retailPickersKeepTheirRowsOnSearchAndSelectAll() {
        SubBrandRetailActivity retail = open(64, SubBrandRetailActivity.class);
        tap(retail.findViewById(R.id.toolbar_tv_commit));
        RetailSelectBrandActivity brands = follow(retail, RetailSelectBrandActivity.class);
        RecyclerView subs = recycler(brands, R.id.recycler_view_brand);
        ((EditText) brands.findViewById(R.id.searchContent)).setText("护");
        // Filtering on "护" keeps the three sub-brands whose names contain it, dropping only the
        // one that doesn't.
        waitFor("the filtered list", () -> rows(subs).size() == 3);
        tap(brands.findViewById(R.id.clearBtn));
        waitFor("the whole list", () -> rows(subs).size() >= 4);
        // The looper runs another 500 ms so that any delayed answer to the earlier search lands
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The condition holds at once; it is used only for what waitFor runs before checking.
        waitFor("late answers", () -> true);
        // Exactly four rows: a late answer to the filtered search must not add rows to the full
        // list.
        assertEquals(4, rows(subs).size());

        clickRow(subs, 0);
        RetailSelectSkuActivity skus = follow(brands, RetailSelectSkuActivity.class);
        RecyclerView items = (RecyclerView) skus.findViewById(R.id.recycler_view_sku);
        waitFor("the SKUs", () -> items.getAdapter().getItemCount() == 3);
        // Tapping the search row must bring up the soft keyboard.
        tap(skus.findViewById(R.id.re_search));
        InputMethodManager keyboard = (InputMethodManager) skus.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        tap(skus.findViewById(R.id.layout_sku_choose_all));
        // Select all ticks every one of the three SKUs.
        assertEquals("[true, true, true]", ticks(items).toString());
        ((EditText) skus.findViewById(R.id.searchContent)).setText("洗发露");
        waitFor("the found SKUs", () -> items.getAdapter().getItemCount() == 2);
        // After searching, the first found row stays ticked and the second shows unticked.
        assertEquals("[true, false]", ticks(items).toString());
        tap(skus.findViewById(R.id.layout_retail_select_sku));
        // A tap on the page layout must hide the keyboard that the search opened.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
