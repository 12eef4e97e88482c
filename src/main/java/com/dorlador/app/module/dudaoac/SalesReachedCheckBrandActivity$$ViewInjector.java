/*
 * Binds the activity's toolbar, title, three selector text views, heading text view and list to
 * views found in the given source, and resets those fields to null. The three selectors (store,
 * type and date) also get click listeners that forward to the activity's single onClick, where the
 * view id picks the action. Each lookup uses findRequiredView, so a layout without one of these
 * ids fails during injection, and the description string names the field or method involved.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class SalesReachedCheckBrandActivity$$ViewInjector {
    /**
     * Each lookup result is cast straight to the field's type, so a view of another class under
     * the same id fails at injection, not later when the field is used.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.SalesReachedCheckBrandActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
        target.txtTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_sales_reached_store, "field 'txtSalesStore' and method 'onClick'");
        target.txtSalesStore = (TextView) view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one just handled,
        // so a double tap opens at most one picker dialog.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_sales_reached_type, "field 'txtSalesType' and method 'onClick'");
        target.txtSalesType = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_sales_reached_date, "field 'txtSalesDate' and method 'onClick'");
        target.txtSalesDate = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_sales_reached_title, "field 'txtSalesTitle'");
        target.txtSalesTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    /**
     * Clears every field set by inject so the views can be released; the click listeners stay
     * attached to the views themselves.
     */
    public static void reset(com.dorlador.app.module.dudaoac.SalesReachedCheckBrandActivity target) {
        target.toolbar = null;
        target.txtTitle = null;
        target.txtSalesStore = null;
        target.txtSalesType = null;
        target.txtSalesDate = null;
        target.txtSalesTitle = null;
        target.recyclerView = null;
    }
}
