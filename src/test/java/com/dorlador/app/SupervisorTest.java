/*
 * Runs supervisor work screens and then their validations and error paths. The same supervisor and
 * promoter work against one server, so counts are taken before an action and checked relative to
 * it. Promoter actions come from ReportingTest and PromoterWorkTest. Each screen is started from
 * an intent that another screen started, so the checks follow the path between screens. Results
 * between screens are handed back by hand with receiveResult. Helpers here pick values from wheel
 * dialogs, time dialogs and time sliders, confirm alerts, tap rows with touch events, and lay
 * lists out before reading their texts.
 */
package com.dorlador.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.dorlador.app.Util.ShowSkuDialog;
import com.dorlador.app.module.dudaoac.*;
import com.dorlador.app.module.dudaoac.Adapter.*;
import com.dorlador.app.module.dudaoac.data.*;
import com.dorlador.app.module.dudaoac.model.*;
import com.dorlador.app.module.sales.LiGangActivity;
import com.dorlador.app.module.sales.LiGangDetailActivity;
import com.dorlador.app.module.sales.ScheduleActivity;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.salesac.work.SalesPriceReportActivity;
import com.dorlador.app.module.salesac.work.SubBrandPriceActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockOutActivity;
import com.dorlador.app.widget.Calendar.CalendarView;
import com.dorlador.app.widget.DateSlider.dateslider.TimeSlider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Supervisor work, then the rules and error paths they rest on.
 * The tests share one server, so each counts from what it finds.
 */
@Config(qualifiers = "w480dp-h1600dp")
public class SupervisorTest extends AppTestBase {

    /**
     * A tall screen lets long lists and forms show more rows without scrolling.
     */
    @Test
    public void calendarShowsTheDayAndAddsAStoreVisit() {
        ActivityController<StoreVisitActivity> visit = visits(SUPERVISOR, SUPERVISOR_PASSWORD);
        RecyclerView tasks = list(visit.get(), R.id.recycler_view_visit);
        int before = tasks.getAdapter().getItemCount();
        // The total label must equal the number of plan rows loaded.
        assertEquals(String.valueOf(before), text(visit.get(), R.id.txt_visit_total));
        // The monthly coverage is read once it arrives: 1 of the 5 stores has been visited.
        waitFor("month", () -> text(visit.get(), R.id.txt_store_visit_coverage).equals("1/5"));
        assertTrue(rows(tasks).contains("万达广场店"));

        // Position 0 of the task-type wheel is the store visit, code 940.
        Intent add = chooseTaskType(visit.get(), 0);
        assertEquals("940", add.getStringExtra("typeCode"));
        StoreAddTaskActivity form = start(StoreAddTaskActivity.class, add).get();
        RecyclerView stores = list(form, R.id.recycler_view);
        count(stores, 5);
        View row = row(stores, 3);
        assertTrue(texts(row).contains("五角场店"));
        ((CompoundButton) row.findViewById(R.id.switch_button_store)).setChecked(true);
        click(row, R.id.edit_task_time_start);
        pickTime(form);
        click(row, R.id.edit_task_time_end);
        pickTime(form, 23, 59);
        click(form, R.id.toolbar_tv_commit);
        waitFor("close", form::isFinishing);
        // Pausing and resuming the calendar reloads its plans, so the new row appears and the
        // count grows by one.
        visit.pause().resume();
        count(tasks, before + 1);
        assertTrue(rows(tasks).contains("五角场店"));

        // The unvisited list holds four stores and leaves out the one already visited.
        Activity unvisited = start(NotVisitTaskActivity.class, new Intent(form, NotVisitTaskActivity.class)).get();
        ListView left = unvisited.findViewById(R.id.lv_unvisit);
        waitFor("unvisited", () -> left.getAdapter().getCount() == 4);
        assertFalse(texts(left).contains("万达广场店"));
    }

    @Test
    public void applyForAMeetingThenEndOneAndReadItsDetails() {
        ActivityController<StoreVisitActivity> visit = visits(SUPERVISOR, SUPERVISOR_PASSWORD);
        RecyclerView tasks = list(visit.get(), R.id.recycler_view_visit);
        int before = tasks.getAdapter().getItemCount();
        // Position 1 is the non-store task type with code 910, shown as a meeting.
        Intent add = chooseTaskType(visit.get(), 1);
        assertEquals("910", add.getStringExtra("taskTypeCode"));
        OutPlanTaskAddActivity apply = start(OutPlanTaskAddActivity.class, add).get();
        assertEquals("会议", text(apply, R.id.add1));
        waitFor("types", () -> ((Spinner) apply.findViewById(R.id.taskType_spinner)).getCount() == 2);
        click(apply, R.id.startTime_linear);
        // The start is one minute from now, so it is not in the past when submitted.
        LocalTime start = LocalTime.now().plusMinutes(1);
        pickSliderTime(start.getHour(), start.getMinute());
        click(apply, R.id.endTime_linear);
        pickSliderTime(23, 59);
        type(apply, R.id.comment_et, "新品培训");
        click(apply, R.id.addTask);
        confirm();
        waitFor("close", apply::isFinishing);
        assertEquals("提交成功", latestToast());
        visit.pause().resume();
        count(tasks, before + 1);
        assertTrue(rows(tasks).contains("备注：新品培训"));

        // Tapping the status of plan TP1004 opens the review screen, where the meeting is ended
        // with a remark.
        FinishConferenceActivity end = start(OutPlanTaskReviewActivity.class, tapTaskStatus(visit.get(), "TP1004")).get();
        assertEquals("会议", text(end, R.id.name_tv));
        waitFor("end types", () -> ((Spinner) end.findViewById(R.id.taskType_spinner)).getCount() == 2);
        type(end, R.id.comment_et, "会议纪要已发");
        click(end, R.id.finishBtn);
        confirm();
        waitFor("end", end::isFinishing);
        assertEquals("成功结束！", latestToast());

        visit.pause().resume();
        // After the reload the plan's status must be 5001030. Only then does tapping it open the
        // details of the finished meeting.
        waitFor("ended", () -> "5001030".equals(task(visit.get(), "TP1004").getTaskStatus()));
        Activity details = start(OutPlanTaskFinishActivity.class, tapTaskStatus(visit.get(), "TP1004")).get();
        waitFor("details", () -> text(details, R.id.tv_real_work_content).equals("区域例会"));
        assertEquals("会议纪要已发", text(details, R.id.editRemark));
        assertTrue(text(details, R.id.tv_start).endsWith("18:00"));
    }

    @Test
    public void supervisorChecksAttendanceLeavePostAndSchedules() throws Exception {
        // Sets up the data the three verification screens read: a punch-in at S001, a meal break
        // away from the post and shift A planned on a day of this month.
        String punched = PromoterWorkTest.punchOnDutyAtS001();
        leaveThePostForAMeal();
        Calendar day = Calendar.getInstance();
        // Never the 1st: on the 1st the 2nd is used, and on any later day that day itself, as in
        // the 15th staying the 15th.
        day.set(Calendar.DAY_OF_MONTH, Math.max(2, day.get(Calendar.DAY_OF_MONTH)));
        planShiftA(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()));

        RecyclerView groups = list(start(VerificationAttendanceActivity.class, open(26)).get(), R.id.recycle_view);
        count(groups, 3);
        assertTrue(has(rows(groups), "万达广场店(MD0001)", "人民广场店(MD0002)", "周敏", "徐家汇店(MD0003)"));
        // The punch shows its time followed by "未打卡", since only the on-duty punch was made.
        assertTrue(has(texts(row(groups, 0)), "李晓梅", punched + "-未打卡"));
        RecyclerView leave = list(start(VerificationLeavePostActivity.class, open(27)).get(), R.id.recycle_view);
        count(leave, 3);
        assertTrue(has(rows(leave), "人民广场店(MD0002)", "五角场店(MD0004)"));
        // The meal break appears on the first store's row, with dashes in place of a return time.
        assertTrue(has(texts(row(leave, 0)), "万达广场店(MD0001)", "李晓梅", "就餐", "---"));

        Activity stores = start(VerificationScheduleStoresActivity.class, open(28)).get();
        RecyclerView storeList = list(stores, R.id.recycler_store_select);
        count(storeList, 5);
        clickRow(storeList, 1);
        Intent next = nextStarted(stores);
        assertEquals("S002", next.getStringExtra("storeId"));
        // Position 1 is S002, whose schedule lists two people, one on the late shift.
        RecyclerView people = list(start(VerificationScheduleActivity.class, next).get(), R.id.recycle_view);
        count(people, 2);
        assertTrue(has(rows(people), "周敏(CX2002)", "晚班", "13:00-22:00"));
        clickRow(storeList, 0);
        VerificationScheduleActivity s001 = start(VerificationScheduleActivity.class, nextStarted(stores)).get();
        // The loading dialog is read through reflection. The wait ends once it is no longer
        // showing, so today's load is done before the date is changed.
        waitFor("today's schedule", () -> !((Dialog) ReflectionHelpers.getField(s001, "dialog")).isShowing());
        // Choosing the planned day reloads the schedule, which must then show shift A for the
        // promoter.
        s001.onDateSet(null, day.getTimeInMillis());
        RecyclerView planned = list(s001, R.id.recycle_view);
        waitFor("the planned shift", () -> has(rows(planned), "李晓梅(CX1001)", "促销员", "A班", "09:00-18:00"));
    }

    @Test
    public void outOfStockStoresOpenTheirMissingProducts() {
        Activity query = start(StockOutQueryActivity.class, open(8)).get();
        ListView stores = query.findViewById(R.id.listView2);
        waitFor("stores", () -> stores.getAdapter().getCount() > 0);
        int missing = 0;
        // The total label is the sum of skuCount over all listed stores, and the count label is
        // the number of stores.
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            missing += Integer.parseInt(((StorelistModel) stores.getAdapter().getItem(i)).getSkuCount());
        }
        assertEquals(String.valueOf(stores.getAdapter().getCount()), text(query, R.id.cout));
        assertEquals(String.valueOf(missing), text(query, R.id.total));
        StorelistModel first = (StorelistModel) stores.getAdapter().getItem(0);
        stores.performItemClick(null, 0, 0);
        Intent next = nextStarted(query);
        assertEquals(first.getStoreId(), next.getStringExtra("StoreId"));
        Activity detail = start(StockOutActivity.class, next).get();
        ListView lines = detail.findViewById(R.id.listView3);
        // The first store's detail list holds as many lines as its skuCount says.
        waitFor("missing", () -> String.valueOf(lines.getAdapter().getCount()).equals(first.getSkuCount()));
        assertEquals(first.getStoreName(), text(detail, R.id.textView28));

        // Menu 25 uses the same store list screen but opens the counting screen. Its lines for the
        // first store must match the same count.
        Activity counting = start(StockOutQueryActivity.class, open(25)).get();
        ListView countStores = counting.findViewById(R.id.listView2);
        waitFor("stores", () -> countStores.getAdapter().getCount() > 0);
        countStores.performItemClick(null, 0, 0);
        ListView counted = start(StockOutCountActivity.class, nextStarted(counting)).get().findViewById(R.id.listView3);
        waitFor("counted", () -> String.valueOf(counted.getAdapter().getCount()).equals(first.getSkuCount()));

        Activity stock = start(StockSearchStoreSelectActivity.class, open(23)).get();
        RecyclerView stockStores = list(stock, R.id.recycler_store_select);
        count(stockStores, 5);
        // Row 0 shows that the store is updated and has 3 stock warnings, a number that the
        // promoter's report below raises to 4.
        assertTrue(has(texts(row(stockStores, 0)), "万达广场店", "已更新", "库存预警3"));
        clickRow(stockStores, 2);
        Intent subBrands = nextStarted(stock);
        assertEquals(SubBrandStockActivity.class.getName(), subBrands.getComponent().getClassName());
        assertEquals("S003", subBrands.getStringExtra("storeId"));

        // the promoter of S001 reports 亮白牙膏120g (20 in stock) out of stock
        assertEquals("S001", first.getStoreId());
        // Row 7 of the promoter's stock-out form is the product set to 0. This adds one missing
        // product to S001, the first store, and one to the total.
        SubBrandStockOutActivity report = ReportingTest.open(6, SubBrandStockOutActivity.class);
        waitFor("the products", () -> ReportingTest.list(report).getAdapter().getCount() == 8);
        ReportingTest.type(ReportingTest.list(report), 7, R.id.edit_item_pos_sku_count, "0");
        ReportingTest.commitAndConfirm(report);
        toasted("提交成功");
        Activity again = start(StockOutQueryActivity.class, open(8)).get();
        ListView storesAgain = again.findViewById(R.id.listView2);
        waitFor("stores", () -> storesAgain.getAdapter().getCount() > 0);
        assertEquals(String.valueOf(Integer.parseInt(first.getSkuCount()) + 1),
                ((StorelistModel) storesAgain.getAdapter().getItem(0)).getSkuCount());
        assertEquals(String.valueOf(missing + 1), text(again, R.id.total));
        RecyclerView stockAgain = list(start(StockSearchStoreSelectActivity.class, open(23)).get(), R.id.recycler_store_select);
        count(stockAgain, 5);
        assertTrue(texts(row(stockAgain, 0)).contains("库存预警4"));
    }

    @Test
    public void priceQueryShowsAStoresSkuPrices() {
        Activity select = start(PriceSearchStoreSelectActivity.class, open(57)).get();
        RecyclerView stores = list(select, R.id.recycler_store_select);
        count(stores, 5);
        // The first store has not been updated and has one price anomaly. After the promoter's
        // report below it is updated with two.
        assertTrue(has(texts(row(stores, 0)), "万达广场店", "未更新", "价格异常1"));
        clickRow(stores, 1);
        Intent subBrands = nextStarted(select);
        assertEquals(SubBrandPriceActivity.class.getName(), subBrands.getComponent().getClassName());
        assertEquals("S002", subBrands.getStringExtra("storeId"));
        assertTrue(subBrands.getBooleanExtra("isPriceSearch", false));
        // the sub-brand screen opens a sub-brand's prices read-only with these extras
        Intent prices = new Intent(select, PriceSearchSkuDetailsActivity.class)
                .putExtra("subBrandId", "SB01").putExtra("storeId", "S002").putExtra("canEdit", false);
        RecyclerView skus = list(start(PriceSearchSkuDetailsActivity.class, prices).get(), R.id.recycler_view);
        waitFor("prices", () -> rows(skus).contains("清润洗发露400ml"));

        // the promoter of S001 reports 沐浴清洁's prices, 柔肤沐浴露750ml below its suggested 45
        SubBrandPriceActivity brands = ReportingTest.open(56, SubBrandPriceActivity.class);
        // Row 1 is the sub-brand whose two prices are typed next. The first, 42, is below its
        // suggested price, which adds the second anomaly.
        clickRow(ReportingTest.recycler(brands, R.id.recycler_view_brand), 1);
        SalesPriceReportActivity report = ReportingTest.follow(brands, SalesPriceReportActivity.class);
        waitFor("the products", () -> ReportingTest.list(report).getAdapter().getCount() == 2);
        ReportingTest.type(ReportingTest.list(report), 0, R.id.edit_stock_price_row_sku_price, "42");
        ReportingTest.type(ReportingTest.list(report), 1, R.id.edit_stock_price_row_sku_price, "6.5");
        ReportingTest.commitAndConfirm(report);
        waitFor("the report", report::isFinishing);
        RecyclerView again = list(start(PriceSearchStoreSelectActivity.class, open(57)).get(), R.id.recycler_store_select);
        count(again, 5);
        assertTrue(has(texts(row(again, 0)), "万达广场店", "已更新", "价格异常2"));
    }

    @Test
    public void salesReachedByCategoryThenByProduct() {
        Activity brand = start(SalesReachedCheckBrandActivity.class, open(52)).get();
        RecyclerView sections = list(brand, R.id.recycler_view);
        count(sections, 6);
        assertEquals("万达广场店", text(brand, R.id.txt_sales_reached_store));
        // Achievement is the actual divided by the target. 8236.50 / 14080.00 = 0.585, shown as
        // 58.5%, and 6886.50 / 10480.00 = 0.657, shown as 65.7%.
        assertTrue(has(rows(sections), "14080.00", "8236.50", "58.5%", "品类销售达成情况",
                "洗发护发", "10480.00", "6886.50", "65.7%", "重要单品销售达成情况"));
        click(brand, R.id.txt_sales_reached_type);
        // Wheel position 1 switches from amount to quantity, for example 225 / 380 = 59.2%.
        pick(1);
        waitFor("quantities", () -> rows(sections).contains("380"));
        assertEquals("销售量", text(brand, R.id.txt_sales_reached_type));
        assertTrue(has(rows(sections), "225", "59.2%"));

        // Row 2 is the first category, C01. Its products include 135 of 200, which is 67.5%.
        row(sections, 2).performClick();
        Intent next = nextStarted(brand);
        assertEquals("C01", next.getStringExtra("brandId"));
        Activity sku = start(SalesReachedCheckSkuActivity.class, next).get();
        RecyclerView skus = list(sku, R.id.recycler_view);
        count(skus, 2);
        assertEquals("65.0%", text(sku, R.id.txt_sales_reached_percent));
        assertTrue(has(rows(skus), "清润洗发露400ml", "200", "135", "67.5%"));

        // Menu 53 lists each promoter with a monthly target and achievement, matching the brand
        // totals above.
        RecyclerView promoters = list(start(SalesReachedCheckActivity.class, open(53)).get(), R.id.recycler_view);
        count(promoters, 1);
        assertTrue(has(rows(promoters), "李晓梅", "月度目标：14080.00", "达成率：58.5%"));
    }

    @Test
    public void promoterReportsASingleItemSale() {
        ActivityController<SalesCommitListActivity> sales = start(SalesCommitListActivity.class,
                openModule(PROMOTER, PROMOTER_PASSWORD, 16));
        RecyclerView records = list(sales.get(), R.id.recySales);
        waitFor("records", () -> rows(records).contains("唯一码：IMEI0001"));
        click(sales.get(), R.id.toolbar_tv_commit);
        SalesCommitActivity form = start(SalesCommitActivity.class, nextStarted(sales.get())).get();
        fillSale(form, 0, 1, "399", "IMEI0002", "周末促销");
        // More lines than the screen holds: each is added and filled until the first scrolls off.
        ListView lines = form.findViewById(R.id.listSales);
        // line is the index of the last filled row. Rows are added and filled until row 0 scrolls
        // out of view, so the last code, "IMEI01" + line, is on a row that was scrolled to.
        int line = 0;
        while (lines.getFirstVisiblePosition() == 0) {
            click(form, R.id.btnAdd);
            fillSale(form, ++line, 0, "299", "IMEI01" + line, "补录");
        }
        click(form, R.id.toolbar_tv_commit);
        waitFor("close", form::isFinishing);
        sales.pause().resume();
        // Pausing and resuming reloads the records. The first new line is then listed with its
        // SKU, price and remark, and the last line with its code.
        waitFor("new record", () -> rows(records).contains("唯一码：IMEI0002"));
        assertTrue(has(rows(records), "声波牙刷S2", "价格：399", "备注：周末促销", "唯一码：IMEI01" + line));
    }

    @Test
    public void replaceAPersonWhoLeftTheStore() {
        Activity shops = start(ShopSoldActivity.class, open(14)).get();
        waitFor("reached", () -> rows(list(shops, R.id.recycle_shop_sold_reached)).contains("人民广场店"));
        ((TabLayout) shops.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView notReached = list(shops, R.id.recycle_shop_sold_not_reached);
        count(notReached, 2);
        tap(notReached, 0);
        Intent open = nextStarted(shops);
        ShopSoldInfoActivity info = start(ShopSoldInfoActivity.class, open).get();
        ListView people = info.findViewById(R.id.list_shop_sold_user);
        waitFor("people", () -> people.getChildCount() == 2);
        assertEquals("实卖进人数:1人", text(info, R.id.tv_shop_actual_count));
        // The row of the person who left is found by name, since the list order is not fixed.
        click(personRow(people, "胡军"), R.id.tv_sold_replace);
        Intent replaceIntent = nextStarted(info);
        Activity replace = replaceForm(replaceIntent, "宋佳", "13600000099");
        waitFor("replaced", replace::isFinishing);
        assertEquals("替换成功", latestToast());

        // Returning RESULT_OK makes the info screen reload, showing 2 people and the new one's
        // details. The same result makes the store list drop this store, which leaves one store.
        shadowOf(info).receiveResult(replaceIntent, Activity.RESULT_OK, null);
        waitFor("new count", () -> text(info, R.id.tv_shop_actual_count).equals("实卖进人数:2人"));
        assertTrue(has(texts(people), "导购", "宋佳", "13600000099"));
        shadowOf(shops).receiveResult(open, Activity.RESULT_OK, null);
        count(notReached, 1);
        assertTrue(rows(notReached).contains("徐家汇店"));
    }

    @Test
    public void allocateBlackPointGoodsToAnotherStore() throws Exception {
        BlackGoodsAllocateActivity stores = start(BlackGoodsAllocateActivity.class, open(85)).get();
        // Stock of SKU row 1 before the transfer. Moving 5 units must leave it 5 lower.
        int before = blackSku(stores, 1).getCountStock();
        BlackGoodsAllocateDetailActivity form = allocationForm(stores, 1);
        chooseReceiver(form, 1);
        assertEquals("屈臣氏七宝店", text(form, R.id.tv_select_store));
        click(form, R.id.tv_time);
        pickTime(form);
        fillSku(form, "5", "199.50");
        // The total line sums quantity and value over the SKU rows: 5 units, with 199.50 typed in
        // the price field.
        assertEquals("调配总数量： 5  总零售额：199.50元", text(form, R.id.tv_total));
        takePhoto(form);
        click(form, R.id.toolbar_tv_commit);
        waitFor("allocated", form::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals(before - 5, blackSku(start(BlackGoodsAllocateActivity.class, open(85)).get(), 1).getCountStock());
    }

    @Test
    public void questionnaireCopiesFilteredByStoreShowTheirAnswers() {
        Activity query = start(QuestionnaireQueryActivity.class, open(59)).get();
        RecyclerView lists = list(query, R.id.recycler_view);
        count(lists, 2);
        // One questionnaire is in progress and one is finished.
        assertTrue(has(rows(lists), "门店陈列问卷", "进行中", "已完成"));
        clickRow(lists, 0);
        Activity copies = start(QuestionnaireQueryListsActivity.class, nextStarted(query)).get();
        RecyclerView filled = list(copies, R.id.recycler_view);
        count(filled, 2);

        click(copies, R.id.txt_filter_store);
        Intent choose = nextStarted(copies);
        Activity stores = start(QuestionnaireQueryChooseStoreActivity.class, choose).get();
        RecyclerView storeList = list(stores, R.id.recycler_view);
        count(storeList, 5);
        click(stores, R.id.layout_questionnaire_choose_all);
        // The select-all box was on and the click turns it off, so only the row clicked next is
        // chosen.
        waitFor("unticked", () -> !((CompoundButton) stores.findViewById(R.id.check_box_all)).isChecked());
        clickRow(storeList, 1);
        click(stores, R.id.toolbar_tv_commit);
        Intent chosen = waitFor("choice", () -> shadowOf(stores).getResultIntent());
        // Chosen ids are joined with a semicolon after each one, so one store gives "S002;".
        assertEquals("S002;", chosen.getStringExtra("storeIds"));
        // Handing the choice back filters the copies down to the one from S002 and updates the
        // filter label.
        shadowOf(copies).receiveResult(choose, Activity.RESULT_OK, chosen);
        count(filled, 1);
        assertEquals("门店：已选1个门店", text(copies, R.id.txt_filter_store));

        clickRow(filled, 0);
        Activity details = start(QuestionnaireQueryDetailsActivity.class, nextStarted(copies)).get();
        RecyclerView answers = list(details, R.id.recycler_view);
        count(answers, 1);
        assertTrue(has(rows(answers), "端架是否到位？", "否"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("提报人名称：周敏"));
    }

    // ---- rules and error paths ----

    @Test
    public void planTaskTapsFollowTheTaskStateAndCancelRemovesATask() {
        ActivityController<StoreVisitActivity> promoter = visits(PROMOTER, PROMOTER_PASSWORD);
        // The promoter has another visit in progress, so tapping TP2002 is refused and opens
        // nothing.
        tapTask(promoter.get(), "TP2002", false);
        assertEquals("请先结束处于拜访中的计划！", latestToast());
        assertNull(nextScreen(promoter.get()));

        ActivityController<StoreVisitActivity> visit = visits(SUPERVISOR, SUPERVISOR_PASSWORD);
        // TP1003 is under review and cannot be used.
        tapTask(visit.get(), "TP1003", false);
        assertEquals("任务审核中，不可操作", latestToast());
        RecyclerView tasks = list(visit.get(), R.id.recycler_view_visit);
        int before = tasks.getAdapter().getItemCount();
        // Cancelling TP1002 asks for confirmation. After the reload both the total and the row
        // count drop by one and its store is gone.
        tapTask(visit.get(), "TP1002", true);
        confirm();
        toasted("撤销成功");
        visit.pause().resume();
        waitFor("the reloaded total", () -> text(visit.get(), R.id.txt_visit_total).equals(String.valueOf(before - 1)));
        count(tasks, before - 1);
        assertFalse(rows(tasks).contains("人民广场店"));
    }

    @Test
    public void nonStoreTaskFormChecksTheTimesAndTheDetailShowsTheServersMessage() {
        // Logs the supervisor in and opens menu 2, so the forms below run in a logged-in session.
        open(2);
        Activity apply = start(OutPlanTaskAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OutPlanTaskAddActivity.class).putExtra("taskTypeName", "招聘").putExtra("taskTypeCode", "970")).get();
        // Type 970 has no sub-type spinner, so only the times and the remark are asked for.
        assertEquals(View.GONE, apply.findViewById(R.id.spinner_linear).getVisibility());
        // Submitting without a start time is refused before anything is sent.
        click(apply, R.id.addTask);
        confirm();
        assertEquals("请选择开始时间", latestToast());
        click(apply, R.id.startTime_linear);
        pickSliderTime(23, 58);
        click(apply, R.id.endTime_linear);
        // An end equal to the start, 23:58, is rejected and the end field is cleared. The end must
        // be strictly later.
        pickSliderTime(23, 58);
        assertEquals("结束时间必须在开始时间之后,请重新选择！", latestToast());
        assertEquals("", text(apply, R.id.endTime_tv));

        // The details are loaded by plan id alone. An unknown id such as TP9999 gives the server's
        // not-found toast.
        Activity detail = start(OtherTaskDetailActivity.class, taskDetail(apply, "TP1005")).get();
        waitFor("finished task", () -> text(detail, R.id.comment_et).equals("方案已提交"));
        assertEquals("活动方案", text(detail, R.id.realContent_tv));
        start(OtherTaskDetailActivity.class, taskDetail(apply, "TP9999"));
        toasted("任务不存在");
    }

    @Test
    public void singleSaleNeedsASkuAndAFreshUniqueCodeAndCanBeEdited() {
        ActivityController<SalesCommitListActivity> sales = start(SalesCommitListActivity.class,
                openModule(PROMOTER, PROMOTER_PASSWORD, 16));
        RecyclerView records = list(sales.get(), R.id.recySales);
        waitFor("records", () -> rows(records).contains("唯一码：IMEI0001"));
        click(sales.get(), R.id.toolbar_tv_commit);
        SalesCommitActivity form = start(SalesCommitActivity.class, nextStarted(sales.get())).get();
        // A line without a chosen SKU is refused.
        click(form, R.id.toolbar_tv_commit);
        toasted("请选择正确的SKU");
        fillSale(form, 0, 0, "299", "IMEI0001", "复购");
        click(form, R.id.toolbar_tv_commit);
        // IMEI0001 is already reported, so the line is refused and the form stays open.
        toasted("唯一码IMEI0001已提报");
        assertFalse(form.isFinishing());

        List<SalesModel> shown = ((SalesListAdapter) records.getAdapter()).getData();
        // The record's position is found in the adapter's data, since the order is not fixed.
        // Tapping it opens the same form in edit mode with the saved remark.
        tap(records, indexOf(shown, m -> "IMEI0001".equals(m.getProducet_Code())));
        SalesCommitActivity edit = start(SalesCommitActivity.class, nextStarted(sales.get())).get();
        EditText remark = ((ListView) edit.findViewById(R.id.listSales)).getChildAt(0).findViewById(R.id.editRemark);
        assertEquals("会员日", remark.getText().toString());
        // The SKU list is read through reflection and waited for, so the commit below is not sent
        // before the form's SKUs have loaded.
        waitFor("the SKUs", () -> !((List<?>) ReflectionHelpers.getField(edit, "skuModels")).isEmpty());
        remark.setText("会员日补录");
        click(edit, R.id.toolbar_tv_commit);
        waitFor("edit", edit::isFinishing);
        sales.pause().resume();
        waitFor("changed", () -> rows(records).contains("备注：会员日补录"));
    }

    @Test
    public void replacingNeedsALeaverAnElevenDigitPhoneNotBoundElsewhere() {
        Activity shops = start(ShopSoldActivity.class, open(14)).get();
        RecyclerView reached = list(shops, R.id.recycle_shop_sold_reached);
        waitFor("reached", () -> rows(reached).contains("人民广场店"));
        List<ShopSellModel> shown = ((ShopSellAdapter) reached.getAdapter()).getData();
        // Store SL002 is found in the data behind the list, since the order is not fixed. Its one
        // person has not left, so replacing them is refused.
        tap(reached, indexOf(shown, m -> "SL002".equals(m.getStoreSellId())));
        ShopSoldInfoActivity info = start(ShopSoldInfoActivity.class, nextStarted(shops)).get();
        ListView people = info.findViewById(R.id.list_shop_sold_user);
        waitFor("people", () -> people.getChildCount() == 1);
        click(personRow(people, "林雪"), R.id.tv_sold_replace);
        assertEquals("只有已经离职人员才可以替换", latestToast());

        // The replace form is opened by hand for store SL003 and person SU4, which are the only
        // fields set.
        ShopSellInfoModel store = new ShopSellInfoModel();
        store.setStoreSellId("SL003");
        ShopSellInfoUserModel leaver = new ShopSellInfoUserModel();
        leaver.setUserGuid("SU4");
        Intent intent = new Intent(info, ShopSoldReplaceActivity.class)
                .putExtra("shopSellInfoModel", store).putExtra("userModel", leaver);
        // A 10-digit phone is refused on the client. An 11-digit phone already bound to another
        // store is refused by the server, and the form stays open.
        replaceForm(intent, "赵磊", "1360000001");
        assertEquals("手机号码应该为11位", latestToast());
        Activity bound = replaceForm(intent, "赵磊", "13600000013");
        toasted("该手机号已绑定其他门店");
        assertFalse(bound.isFinishing());
    }

    @Test
    public void allocationNeedsASkuAReceiverAndNoMoreThanTheStock() throws Exception {
        BlackGoodsAllocateActivity stores = start(BlackGoodsAllocateActivity.class, open(85)).get();
        int stock = blackSku(stores, 2).getCountStock();
        // Clicking the allocate header with no SKU ticked is refused.
        click(row(list(stores, R.id.recycle_view_report), 0), R.id.txt_header_black_goods_allocate);
        assertEquals("请先选择要调拨的SKU", latestToast());
        BlackGoodsAllocateDetailActivity form = allocationForm(stores, 2);
        click(form, R.id.toolbar_tv_commit);
        assertEquals("请选择收货门店", latestToast());
        // -1 makes chooseReceiver filter the stores by name down to one before picking it.
        chooseReceiver(form, -1);
        assertEquals("屈臣氏七宝店", text(form, R.id.tv_select_store));
        click(form, R.id.tv_time);
        pickTime(form);
        // A price of "." does not parse as a number, and the total then shows 0.00.
        fillSku(form, "1", ".");
        assertEquals("调配总数量： 1  总零售额：0.00元", text(form, R.id.tv_total));
        // One more than the stock is refused on commit with a message naming the SKU and its
        // stock.
        fillSku(form, String.valueOf(stock + 1), "10");
        takePhoto(form);
        click(form, R.id.toolbar_tv_commit);
        toasted("清润护发素400ml调配数量超过在库数量" + stock);
        assertFalse(form.isFinishing());
    }

    @Test
    public void productAchievementOfAStoreWithoutTargetsShowsNoStaleRows() {
        Activity brand = start(SalesReachedCheckBrandActivity.class, open(52)).get();
        RecyclerView sections = list(brand, R.id.recycler_view);
        count(sections, 6);
        // Row 2 opens the first category's products for the default store.
        row(sections, 2).performClick();
        Activity sku = start(SalesReachedCheckSkuActivity.class, nextStarted(brand)).get();
        RecyclerView skus = list(sku, R.id.recycler_view);
        waitFor("products", () -> rows(skus).contains("清润洗发露400ml"));
        // The store names are read through reflection. The store wheel can be used only once they
        // have loaded.
        waitFor("the stores", () -> !((List<?>) ReflectionHelpers.getField(sku, "storeNames")).isEmpty());
        click(sku, R.id.txt_sales_reached_store);
        // Wheel position 2 is a store without targets. The label still changes to it, and the old
        // product rows are cleared rather than left on screen.
        pick(2);
        toasted("该门店暂无销售目标");
        assertEquals("徐家汇店", text(sku, R.id.txt_sales_reached_store));
        assertFalse(rows(skus).contains("清润洗发露400ml"));
    }

    // ---- helpers ----

    /** Waits for a toast with the text (a later toast may follow it). */
    private static void toasted(String text) {
        // showedToast looks at every toast shown so far, so the text passes even if other toasts
        // came after it.
        waitFor(text, () -> ShadowToast.showedToast(text));
    }

    private static Intent open(int menuId) {
        return openModule(SUPERVISOR, SUPERVISOR_PASSWORD, menuId);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // Checks that the intent targets the expected screen before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible, so its
        // views exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // An always-true wait, as in click, lets queued main-looper work run before the controller
        // is returned.
        waitFor("screen", () -> true);
        return controller;
    }

    /** The promoter leaves the post to eat. */
    private static void leaveThePostForAMeal() {
        LiGangActivity records = start(LiGangActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 15)).get();
        // The empty-state label confirms that the promoter has no leave recorded today before one
        // is added.
        waitFor("no leave yet today", () -> records.findViewById(R.id.tvNothing).getVisibility() == View.VISIBLE);
        click(records, R.id.laySign);
        LiGangDetailActivity form = start(LiGangDetailActivity.class, nextStarted(records)).get();
        RadioGroup reasons = form.findViewById(R.id.rgReason);
        waitFor("the reasons", () -> reasons.getChildCount() == 4);
        // The first of the four reasons is the meal break that the supervisor's list shows.
        reasons.getChildAt(0).performClick();
        click(form, R.id.toolbar_tv_commit);
        waitFor("left", form::isFinishing);
    }

    /** The promoter plans shift A on the day ("yyyy-MM-dd") in the schedule. */
    private static void planShiftA(String date) {
        ScheduleActivity screen = start(ScheduleActivity.class, openModule(PROMOTER, PROMOTER_PASSWORD, 9)).get();
        // The wait ends once shift A's start time is shown, which means the month's shifts have
        // loaded.
        waitFor("the month's shifts", () -> "09:00".equals(text(screen, R.id.start_A)));
        click(screen, R.id.choose_A);
        Dialog calendar = ShadowAlertDialog.getLatestAlertDialog();
        // toggle must report that it has selected the date in the calendar dialog.
        assertTrue(((CalendarView) calendar.findViewById(R.id.calendarView)).toggle(date));
        click(calendar, R.id.true_btn);
        waitFor("the work modes", () -> screen.findViewById(R.id.edit_zc_work_mode_select).getVisibility() == View.VISIBLE);
        click(screen, R.id.edit_zc_work_mode_select);
        // Wheel position 1 is the work mode chosen for the shift.
        pick(1);
        click(screen, R.id.toolbar_tv_commit);
        confirm();
        toasted("排班提交成功");
    }

    private static ActivityController<StoreVisitActivity> visits(String account, String password) {
        ActivityController<StoreVisitActivity> visit = start(StoreVisitActivity.class, openModule(account, password, 2));
        // Returns once at least one plan has loaded, so callers can count and look up rows.
        waitFor("tasks", () -> list(visit.get(), R.id.recycler_view_visit).getAdapter().getItemCount() > 0);
        return visit;
    }

    private static View find(Object in, int id) {
        // Looks the id up in an activity, a dialog or a view, whichever is given.
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    /** Clicks, then runs the looper (ButterKnife's debounced clicks need it). */
    private static void click(Object in, int id) {
        find(in, id).performClick();
        waitFor("click", () -> true);
    }

    private static void type(Object in, int id, String text) {
        ((EditText) find(in, id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Waits until the adapter holds exactly this many items, not at least this many.
     */
    private static void count(RecyclerView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
    }

    private static boolean has(List<String> shown, String... want) {
        return shown.containsAll(Arrays.asList(want));
    }

    private static View row(RecyclerView list, int position) {
        // Laying the list out first makes the view holder exist, so rows beyond the first screen
        // can be reached up to 8000 pixels down.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        // 480 by 8000 pixels binds every row that fits in that height. The texts come from the
        // views that are laid out, not from the adapter.
        list.layout(0, 0, 480, 8000);
        return texts(list);
    }

    /** A finger tap on a row, for lists that listen to touches. */
    private static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The tap lands at the row's centre, with a down and an up 50 ms apart so it is not a long
        // press.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("tap", () -> true);
    }

    private static Intent chooseTaskType(StoreVisitActivity visit, int position) {
        // The toolbar is clicked again on each check until the type dialog is showing, which
        // covers the types still loading on the first click.
        waitFor("task types", () -> {
            click(visit, R.id.toolbar_tv_right);
            return ShadowDialog.getLatestDialog() instanceof ShowTypeDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(position);
        return nextStarted(visit);
    }

    private static <T> int indexOf(List<T> items, Predicate<T> which) {
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) {
                return i;
            }
        }
        // Every caller expects a match, so a missing item fails the test at once.
        throw new AssertionError("not shown");
    }

    private static PlanTaskDetailsModel task(StoreVisitActivity visit, String taskPlanId) {
        List<PlanTaskDetailsModel> tasks =
                ((VisitPlanTaskAdapter) list(visit, R.id.recycler_view_visit).getAdapter()).getData();
        // Finds the loaded plan by id, so the tests do not depend on the row order.
        return tasks.get(indexOf(tasks, m -> m.getTaskPlanId().equals(taskPlanId)));
    }

    private static void tapTask(StoreVisitActivity visit, String taskPlanId, boolean cancel) {
        RecyclerView tasks = list(visit, R.id.recycler_view_visit);
        // The plan's adapter position is also its row position, which row() lays out and returns.
        int i = ((VisitPlanTaskAdapter) tasks.getAdapter()).getData().indexOf(task(visit, taskPlanId));
        click(row(tasks, i), cancel ? R.id.txt_plan_task_cancel : R.id.txt_plan_task_status);
    }

    private static Intent tapTaskStatus(StoreVisitActivity visit, String taskPlanId) {
        tapTask(visit, taskPlanId, false);
        return nextStarted(visit);
    }

    private static Intent taskDetail(Activity from, String taskPlanId) {
        // Only the plan id is set. The detail screen is expected to load everything else from the
        // server.
        VisitPlanModel model = new VisitPlanModel();
        model.setTaskPlanId(taskPlanId);
        return new Intent(from, OtherTaskDetailActivity.class).putExtra("taskmodel", model);
    }

    private static void pick(int position) {
        ShowTypeDialog dialog = (ShowTypeDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = dialog.findViewById(R.id.wellType);
        // The selection is reported straight to the dialog with the displayed value at that
        // position. The confirm button then applies it.
        dialog.onItemSelected(null, wheel.getDisplayedValues()[position], position);
        click(dialog, R.id.tv_sure);
    }

    private static void pickTime(FragmentActivity activity, int... lastWheels) {
        // The time picker is the dialog fragment tagged "all".
        DialogFragment picker = waitFor("picker", () ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("all"));
        List<View> views = all(waitFor("picker dialog", picker::getDialog).getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        // Sets only the last wheels, in order. With five wheels and (23, 59), wheels 3 and 4
        // become 23 and 59. With no values the defaults are kept.
        for (int i = 0; i < lastWheels.length; i++) {
            wheels.get(wheels.size() - lastWheels.length + i).setValue(lastWheels[i]);
        }
        clickText(views, "确定");
        // Returns once the fragment is gone, so the chosen time has reached the form.
        waitFor("picked", () -> activity.getSupportFragmentManager().findFragmentByTag("all") == null);
    }

    private static void pickSliderTime(int hour, int minute) {
        // The supplier yields the slider only while it is showing, and null otherwise.
        Dialog dialog = waitFor("slider", () -> ShadowDialog.getLatestDialog() instanceof TimeSlider
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        List<View> views = all(dialog.getWindow().getDecorView());
        for (View v : views) {
            // A negative hour leaves the picker's time unchanged.
            if (v instanceof TimePicker && hour >= 0) {
                ((TimePicker) v).setHour(hour);
                ((TimePicker) v).setMinute(minute);
            }
        }
        clickText(views, "确定");
        waitFor("slider closed", () -> !dialog.isShowing());
    }

    /**
     * Clicks only the first match. If no view has the label, nothing happens and the later wait
     * fails.
     */
    private static void clickText(List<View> views, String label) {
        for (View v : views) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
    }

    private static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        // Adds each view before its children, so it lists every view under and including the given
        // one in depth-first order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void confirm() {
        // The latest alert must be showing, so one already dismissed is never confirmed again.
        waitFor("confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("answer", () -> true);
    }

    private static View personRow(ListView people, String name) {
        // Only rows that are laid out count, because ListView children are the rows on screen.
        for (int i = 0; i < people.getChildCount(); i++) {
            if (texts(people.getChildAt(i)).contains(name)) {
                return people.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static Activity replaceForm(Intent intent, String name, String phone) {
        Activity replace = start(ShopSoldReplaceActivity.class, intent).get();
        // The post names are read through reflection, and the post wheel is opened only after they
        // load.
        waitFor("the posts", () -> !((List<?>) ReflectionHelpers.getField(replace, "postNames")).isEmpty());
        click(replace, R.id.edit_user_post);
        // Wheel position 1 is the post given to the new person.
        pick(1);
        type(replace, R.id.edit_new_name, name);
        type(replace, R.id.edit_new_phone, phone);
        click(replace, R.id.btn_sure_replace);
        return replace;
    }

    private static void fillSale(SalesCommitActivity form, int line, int sku, String price, String code, String remark) {
        ListView rows = form.findViewById(R.id.listSales);
        rows.setSelection(line);
        // The SKU name is clicked again on each check until the SKU dialog is showing.
        waitFor("SKUs", () -> {
            click(rows.getChildAt(line - rows.getFirstVisiblePosition()), R.id.tvSkuName);
            return ShadowDialog.getLatestDialog() instanceof ShowSkuDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(sku);
        // The row is looked up again after the pick, because the list can rebind its children.
        View row = rows.getChildAt(line - rows.getFirstVisiblePosition());
        type(row, R.id.editPrice, price);
        type(row, R.id.editImei, code);
        type(row, R.id.editRemark, remark);
    }

    private static BlackGoodsSkuModel blackSku(BlackGoodsAllocateActivity stores, int row) {
        RecyclerView goods = list(stores, R.id.recycle_view_report);
        // Item 0 of the adapter is the store header, and items 1 and up are its SKUs. The SKU
        // model is the section's t field.
        count(goods, 5);
        return ((BlackGoodsSection) ((BlackGoodsStoreAdapter) goods.getAdapter()).getItem(row)).t;
    }

    private static BlackGoodsAllocateDetailActivity allocationForm(BlackGoodsAllocateActivity stores, int skuRow) {
        RecyclerView goods = list(stores, R.id.recycle_view_report);
        count(goods, 5);
        // Ticks the SKU's box on its row, then uses the allocate action on the header at row 0.
        click(row(goods, skuRow), R.id.check_box_select_sku);
        click(row(goods, 0), R.id.txt_header_black_goods_allocate);
        return start(BlackGoodsAllocateDetailActivity.class, nextStarted(stores)).get();
    }

    private static void chooseReceiver(BlackGoodsAllocateDetailActivity form, int row) {
        click(form, R.id.tv_select_store);
        Intent pick = nextStarted(form);
        Activity picker = start(BlackPointSelectStoreActivity.class, pick).get();
        RecyclerView stores = list(picker, R.id.recycle_view_store);
        count(stores, 3);
        // A negative row filters the three stores by name down to one, then picks position 0.
        if (row < 0) {
            type(picker, R.id.edit_filter_storeName, "七宝");
            count(stores, 1);
        }
        clickRow(stores, Math.max(row, 0));
        waitFor("picked", picker::isFinishing);
        // The picker's result is handed to the form by hand, since the two controllers do not pass
        // results between them.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor("result", () -> true);
    }

    private static void fillSku(BlackGoodsAllocateDetailActivity form, String count, String price) {
        ListView skus = form.findViewById(R.id.list_sku);
        waitFor("SKU rows", () -> skus.getChildCount() > 0);
        // Only the first SKU row is filled, with the quantity and the unit price.
        type(skus.getChildAt(0), R.id.edt_num, count);
        type(skus.getChildAt(0), R.id.edt_price, price);
    }

    /** Takes the photo with the camera (a real JPEG written where the camera would write it). */
    private static void takePhoto(BlackGoodsAllocateDetailActivity form) throws Exception {
        // Storage and camera permissions are granted first, so the photo dialog can start the
        // camera.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView photos = form.findViewById(R.id.gv_select_photo);
        // Item 0 of the grid is the add-photo cell that opens the dialog.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        click(waitFor("photo dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null), R.id.btn_take_photo);
        Intent camera = waitFor("camera", () -> shadowOf(form).getNextStartedActivity());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The image is written to the path from the camera intent's EXTRA_OUTPUT, where the form
        // then reads it.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // A 40 by 30 bitmap saved as a JPEG at quality 90 is enough for the form to take it as
            // a photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Returns once the first photo has a path, so the form can be committed with its photo.
        waitFor("photo", () -> !TextUtils.isEmpty(((PhotoModel) photos.getAdapter().getItem(0)).getPicturePath()));
    }
}
