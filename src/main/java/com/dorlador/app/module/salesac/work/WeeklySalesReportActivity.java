/*
 * Turns SalesReportActivity's daily sales report into a weekly one by overriding its hooks. The
 * selected week is weekDateModels[weekIndex], and currentWeek guards that index. showDataDate
 * prints the week, loadData and commitData send its start and end to the weekly endpoints, and
 * putResult adds the index to the result. When canSelectWeek is set, tapping the date line opens a
 * picker that changes weekIndex and reloads the data.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.WeekDateModel;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 周销量提报: the sales report of SalesReportActivity for one week instead of one day. The week is
 * weekDateModels[weekIndex] ("weekDateModels", "weekIndex"); with "canSelectWeek" another of these
 * weeks can be picked. Other extras as SalesReportActivity. A 200 answer to the submit returns
 * RESULT_OK with the week's "weekIndex".
 */
@InjectLayout(R.layout.activity_sales_total_report)
public class WeeklySalesReportActivity extends SalesReportActivity {

    private ArrayList<WeekDateModel> weekDateModels;
    private int weekIndex;
    private boolean canSelectWeek;

    @Override
    protected void readExtras(Intent intent) {
        // May be null when the extra is missing; every read goes through currentWeek or a null
        // check.
        weekDateModels = intent.getParcelableArrayListExtra("weekDateModels");
        weekIndex = intent.getIntExtra("weekIndex", 0);
        canSelectWeek = intent.getBooleanExtra("canSelectWeek", false);
        // The date line only reacts to taps, and only shows the down arrow, when another week may
        // be chosen.
        tvDataDate.setEnabled(canSelectWeek);
        tvDataDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, canSelectWeek ? R.drawable.ic_arrow_down_dark : 0, 0);
    }

    private WeekDateModel currentWeek() {
        // An out-of-range index gives null instead of throwing; with eight weeks, index 8 or -1
        // both return null.
        if (weekDateModels == null || weekIndex < 0 || weekIndex >= weekDateModels.size()) {
            return null;
        }
        return weekDateModels.get(weekIndex);
    }

    @Override
    protected void showDataDate() {
        WeekDateModel week = currentWeek();
        tvDataDate.setText(week == null ? "" : week.getWeekStart() + "-" + week.getWeekEnd());
    }

    @Override
    protected void onDateClick() {
        if (!canSelectWeek || weekDateModels == null) {
            return;
        }
        List<String> weeks = new ArrayList<>();
        for (WeekDateModel week : weekDateModels) {
            // Labels are built in list order, so the picked position is also the index into
            // weekDateModels.
            weeks.add(week.getWeekStart() + "-" + week.getWeekEnd());
        }
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择时间", false, 18);
        dialog.showDialog(weeks);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                // The new index is applied first, then the label is refreshed and that week's
                // lines are reloaded.
                weekIndex = position;
                showDataDate();
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        WeekDateModel week = currentWeek();
        if (week == null) {
            // Without a valid week, no request is sent and the progress dialog is never shown.
            Util.toastMsg("周日期为空，请重新选择周日期");
            return;
        }
        showProgress("正在获取数据");
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getWeeklySalesData(userId, storeId, subBrandId, week.getWeekStart(), week.getWeekEnd(), loadCallback());
    }

    @Override
    protected void commitData(float total, String salesVolumes) {
        WeekDateModel week = currentWeek();
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // A missing week is sent as empty start and end strings instead of failing here.
        service.updateWeeklySalesData(total, storeId, userId, salesVolumes, subBrandId,
                week == null ? "" : week.getWeekStart(), week == null ? "" : week.getWeekEnd(), commitCallback());
    }

    @Override
    protected void putResult(Intent data) {
        // Added to the RESULT_OK data so the caller learns which week was just submitted.
        data.putExtra("weekIndex", weekIndex);
    }
}
