/*
 * Copies the title view and the sub-brand RecyclerView out of the inflated layout into
 * SubBrandPriceActivity's fields, and reset nulls them again; findRequiredView fails with the
 * given field text when an id is absent.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandPriceActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SubBrandPriceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.recycler_view_brand, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(SubBrandPriceActivity target) {
        target.tvTitle = null;
        target.recyclerView = null;
    }
}
