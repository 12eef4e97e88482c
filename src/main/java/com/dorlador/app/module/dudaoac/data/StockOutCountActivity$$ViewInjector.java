/*
 * Connects StockOutCountActivity's six view fields to the views of an inflated layout and
 * disconnects them again. inject looks up each resource id through the ButterKnife finder and
 * casts the result to the field's widget type, and reset sets the same six fields back to null.
 */
package com.dorlador.app.module.dudaoac.data;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StockOutCountActivity$$ViewInjector
{
    public StockOutCountActivity$$ViewInjector()
    {
    }

    /**
     * Each lookup is required, so the layout given as source must hold every id listed here. The
     * quoted text names the field in the finder's error, and each cast must match the widget type
     * the layout declares.
     */
    public static void inject(ButterKnife.Finder finder, final StockOutCountActivity target, Object source)
    {
        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.sales_info, "field 'sales_info'");
        target.sales_info = (android.widget.LinearLayout)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.textView28, "field 'store_name'");
        target.store_name = (android.widget.TextView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.text20, "field 'store_No_tv'");
        target.store_No_tv = (android.widget.TextView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.textView29, "field 'store_address'");
        target.store_address = (android.widget.TextView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
        target.listView3 = (android.widget.ListView)view;
    }

    public static void reset(StockOutCountActivity target)
    {
        target.tvTitle = null;
        target.sales_info = null;
        target.store_name = null;
        target.store_No_tv = null;
        target.store_address = null;
        target.listView3 = null;
    }
}
