/*
 * Binds IntegralExchangeActivity's title, points total and goods list views by layout id in
 * inject, throwing an exception if any is missing or of another class. reset nulls the same three
 * fields.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class IntegralExchangeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.IntegralExchangeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_integral_total, "field 'tvIntegralTotal'");
        target.tvIntegralTotal = (TextView) view;
        // This view must be a RecyclerView in the activity layout, because initViews gives it a
        // layout manager and an adapter.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(com.dorlador.app.module.sales.IntegralExchangeActivity target) {
        target.tvTitle = null;
        target.tvIntegralTotal = null;
        target.recyclerView = null;
    }
}
