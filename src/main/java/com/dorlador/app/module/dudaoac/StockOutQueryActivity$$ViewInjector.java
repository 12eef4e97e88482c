/*
 * Binds the four views of the stock-out query screen (the title, the store list and the two count
 * texts) to the activity's fields by resource id, and clears them again in reset.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Injector for com.dorlador.app.module.dudaoac.StockOutQueryActivity
 **/
public class StockOutQueryActivity$$ViewInjector {
    /**
     * findRequiredView throws if an id is not in source, and each cast assumes the layout widget
     * matches the field type.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.StockOutQueryActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
        target.listView2 = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.cout, "field 'cout'");
        target.cout = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.total, "field 'total'");
        target.total = (android.widget.TextView) view;
    }

    /**
     * Nulls all four fields that inject set, so the activity keeps no references to the released
     * views.
     */
    public static void reset(com.dorlador.app.module.dudaoac.StockOutQueryActivity target) {
        target.tvTitle = null;
        target.listView2 = null;
        target.cout = null;
        target.total = null;
    }
}
