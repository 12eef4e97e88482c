/*
 * Binds the four views of StockReportActivity's layout to its fields by id, and clears them again.
 * inject looks up each id in source through the finder and casts it to the field's type.
 * findRequiredView fails with the quoted field text when an id is absent, so the layout needs all
 * four views.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StockReportActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final StockReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
        target.tvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_report_info, "field 'txtInfo'");
        target.txtInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (ListView) view;
    }

    /**
     * Sets every field that inject bound back to null, so the activity keeps no view references
     * afterwards.
     */
    public static void reset(StockReportActivity target) {
        target.tvTitle = null;
        target.tvCommit = null;
        target.txtInfo = null;
        target.listView = null;
    }
}
