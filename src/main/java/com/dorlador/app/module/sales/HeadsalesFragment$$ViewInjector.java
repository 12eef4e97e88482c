/*
 * Binds the sales summary fragment's views: inject looks up each view field of HeadsalesFragment
 * by its layout id in source and casts it into place, and reset sets the same fields back to null.
 * The two methods cover the same field set, so a new @InjectView field in the fragment needs both
 * a lookup here and a null-out in reset.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.ProcessBar.RoundProgressBar;

public class HeadsalesFragment$$ViewInjector {
    /**
     * Each findRequiredView call throws an exception naming the field description when the id is
     * absent from source, so every id below must exist in the layout that source holds. The cast
     * after each lookup fails the same way if the view has a different class.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.HeadsalesFragment target, Object source) {
        // One local is reused for every lookup, since each result is cast and stored before the
        // next call.
        View view;
        view = finder.findRequiredView(source, R.id.sales, "field 'sales'");
        target.sales = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.dudao, "field 'dudao'");
        target.dudao = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.news_sales, "field 'news_sales'");
        target.news_sales = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.work_sales, "field 'work_sales'");
        target.work_sales = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.paiban, "field 'paiban'");
        target.paiban = (LinearLayout) view;
        // The layout id gongzisales feeds the field mysales, so the id and the field name differ
        // here; the description string names the field.
        view = finder.findRequiredView(source, R.id.gongzisales, "field 'mysales'");
        target.mysales = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.newshost, "field 'newshost'");
        target.newshost = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.workhost, "field 'workhost'");
        target.workhost = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.planhost, "field 'planhost'");
        target.planhost = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.myhost, "field 'myhost'");
        target.myhost = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.list_home, "field 'list_home'");
        target.list_home = (ListView) view;
        view = finder.findRequiredView(source, R.id.plantv, "field 'plantv'");
        target.plantv = (TextView) view;
        view = finder.findRequiredView(source, R.id.fact_tv, "field 'fact_tv'");
        target.fact_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.fact_wanyuan, "field 'fact_wanyuan'");
        target.fact_wanyuan = (TextView) view;
        view = finder.findRequiredView(source, R.id.plan_wanyuan, "field 'plan_wanyuan'");
        target.plan_wanyuan = (TextView) view;
        // This view must be a RoundProgressBar in the layout, because getpercent later drives it
        // with the reach rate.
        view = finder.findRequiredView(source, R.id.roundProgressBar2, "field 'roundProgressBar2'");
        target.roundProgressBar2 = (RoundProgressBar) view;
        view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
        target.txtMsg = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_sales_presentation, "field 'txtSalesPresentation'");
        target.txtSalesPresentation = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_stock_presentation, "field 'txtStockPresentation'");
        target.txtStockPresentation = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_wages, "field 'txtWages'");
        target.txtWages = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_leave, "field 'txtLeave'");
        target.txtLeave = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_overTime, "field 'txtOverTime'");
        target.txtOverTime = (TextView) view;
    }

    /**
     * Drops every view reference taken by inject, so the fragment holds none of them once its view
     * is gone. The fields are nulled in the same order they were bound.
     */
    public static void reset(com.dorlador.app.module.sales.HeadsalesFragment target) {
        target.sales = null;
        target.dudao = null;
        target.news_sales = null;
        target.work_sales = null;
        target.paiban = null;
        target.mysales = null;
        target.newshost = null;
        target.workhost = null;
        target.planhost = null;
        target.myhost = null;
        target.list_home = null;
        target.plantv = null;
        target.fact_tv = null;
        target.fact_wanyuan = null;
        target.plan_wanyuan = null;
        target.roundProgressBar2 = null;
        target.txtMsg = null;
        target.txtSalesPresentation = null;
        target.txtStockPresentation = null;
        target.txtWages = null;
        target.txtLeave = null;
        target.txtOverTime = null;
    }
}
