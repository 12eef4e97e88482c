/*
 * Binds the eight views of the sales total report layout into WeeklySalesReportActivity, including
 * the toolbar, the store, user and date lines, the ScrollListView and the total text. Each
 * findRequiredView fails, naming the field, when its id is missing from the layout.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.ScrollListView;

/**
 * tvDataDate is the line that WeeklySalesReportActivity turns into a week picker; the other fields
 * serve the inherited sales report screen.
 */
public class WeeklySalesReportActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WeeklySalesReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
        target.tvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_sales_name_store, "field 'tvNameStore'");
        target.tvNameStore = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_sales_name_user, "field 'tvNameUser'");
        target.tvNameUser = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_sales_data_date, "field 'tvDataDate'");
        target.tvDataDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (ScrollListView) view;
        view = finder.findRequiredView(source, R.id.txt_total, "field 'total_tv'");
        target.total_tv = (TextView) view;
    }

    /**
     * reset nulls every bound field in the same order, and nothing may use them afterwards until a
     * new inject.
     */
    public static void reset(WeeklySalesReportActivity target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.tvCommit = null;
        target.tvNameStore = null;
        target.tvNameUser = null;
        target.tvDataDate = null;
        target.listView = null;
        target.total_tv = null;
    }
}
