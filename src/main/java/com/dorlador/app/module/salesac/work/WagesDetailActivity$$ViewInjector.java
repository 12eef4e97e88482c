/*
 * Binds the six views of the wages detail screen to the activity's fields and clears them again.
 * inject looks up each id in source through the finder and casts the found view to the field's
 * widget type. reset sets the same fields back to null so that the activity no longer holds those
 * views. inject has to run before the activity reads any of these fields.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.RandomColorView.RoundView;

public class WagesDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails when an id is missing from the source, and the quoted field text
     * names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.salesac.work.WagesDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.listView11, "field 'detail_list'");
        target.detail_list = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.relative_layout, "field 'totalLayout'");
        target.totalLayout = (android.widget.RelativeLayout) view;
        // cicle2 is given the RoundView type from the widget package, not a plain Android view.
        view = finder.findRequiredView(source, R.id.cicledetail, "field 'cicle2'");
        target.cicle2 = (RoundView) view;
        view = finder.findRequiredView(source, R.id.detail_name, "field 'detailname'");
        target.detailname = (TextView) view;
        view = finder.findRequiredView(source, R.id.detail_money, "field 'detailmoney'");
        target.detailmoney = (TextView) view;
    }

    /**
     * This clears exactly the fields that inject sets, so the two methods must change together
     * when a binding is added or removed.
     */
    public static void reset(com.dorlador.app.module.salesac.work.WagesDetailActivity target) {
        target.tvTitle = null;
        target.detail_list = null;
        target.totalLayout = null;
        target.cicle2 = null;
        target.detailname = null;
        target.detailmoney = null;
    }
}
