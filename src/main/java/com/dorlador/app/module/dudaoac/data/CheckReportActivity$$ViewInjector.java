/*
 * Binds four fields of CheckReportActivity to views found by id in a given source through
 * ButterKnife's Finder. inject fills the fields and reset sets them back to null.
 */
package com.dorlador.app.module.dudaoac.data;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class CheckReportActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given field text when an id is missing, so each cast below
     * relies on the layout having that id with the matching widget type.
     */
    public static void inject(ButterKnife.Finder finder, final CheckReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
        target.tvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_task, "field 'linearTask'");
        target.linearTask = (LinearLayout) view;
    }

    /**
     * Clears the same four fields that inject sets, so no view references remain after teardown.
     */
    public static void reset(CheckReportActivity target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.tvCommit = null;
        target.linearTask = null;
    }
}
