/*
 * Binds the views of ProcurementSalesListActivity into its package-visible fields and routes
 * clicks on the commit button to its onClick, while reset nulls the same four fields. The fields
 * stay null until inject has run, so the activity can only use them afterwards.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class ProcurementSalesListActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails when source lacks the id, and the quoted text names the
     * field, and the method where one is bound, in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final ProcurementSalesListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView) view;
        // The debouncing listener drops a tap that follows another too closely, so a quick double
        // tap opens the add screen once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.recySales, "field 'recyclerSales'");
        target.recyclerSales = (RecyclerView) view;
    }

    public static void reset(ProcurementSalesListActivity target) {
        target.tvTitle = null;
        target.tvCommit = null;
        target.swipe = null;
        target.recyclerSales = null;
    }
}
