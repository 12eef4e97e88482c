/*
 * Binds the four views that MyCommissionActivity needs to its fields, and clears them again.
 * inject looks up each id in source through the finder, which fails if the view is absent, and
 * casts the view to the field's type. reset sets the same four fields back to null so the activity
 * no longer holds the views.
 */
package com.dorlador.app.module.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class MyCommissionActivity$$ViewInjector {
    /**
     * The string passed with each lookup names the field in the error raised when that id is
     * missing from the layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.MyCommissionActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
        target.txtTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_all_commission, "field 'txtAllCommission'");
        target.txtAllCommission = (TextView) view;
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(com.dorlador.app.module.sales.MyCommissionActivity target) {
        target.txtTitle = null;
        target.txtAllCommission = null;
        target.swipe = null;
        target.recyclerView = null;
    }
}
