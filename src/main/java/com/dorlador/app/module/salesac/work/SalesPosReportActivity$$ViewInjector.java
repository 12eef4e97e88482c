/*
 * Binds the five views the POS report screen uses: inject finds each view by id in source and
 * casts it into the matching field, and reset sets all five back to null.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.ScrollListView;

public class SalesPosReportActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SalesPosReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
        target.tvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        // The view under R.id.list is cast to ScrollListView, so in this layout it must be that
        // widget or the cast throws ClassCastException.
        target.listView = (ScrollListView) view;
        // Each lookup fails with the quoted description when the id is missing, so
        // activity_sales_pos_report_hg must contain all five ids.
        view = finder.findRequiredView(source, R.id.txt_pos_total, "field 'txtPosTotal'");
        target.txtPosTotal = (TextView) view;
    }

    public static void reset(SalesPosReportActivity target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.tvCommit = null;
        target.listView = null;
        target.txtPosTotal = null;
    }
}
