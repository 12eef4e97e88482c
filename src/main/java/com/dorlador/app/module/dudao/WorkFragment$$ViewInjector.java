/*
 * Binds the eight views of the personal-center fragment to WorkFragment's fields and clears them
 * again. inject looks each id up in source with findRequiredView, which fails naming the field
 * when an id is missing. It then casts the view to the field's type, so the layout element must
 * match that type.
 */
package com.dorlador.app.module.dudao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudao.WorkFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_modify, "field 'linear_modify'");
        target.linear_modify = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear_about, "field 'linear_about'");
        target.linear_about = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.linear_exit, "field 'linear_exit'");
        target.linear_exit = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ttitle, "field 'ttitle'");
        target.ttitle = (TextView) view;
        // The id addTask_linear lands in layoutAdd and must be a RelativeLayout in the layout, or
        // the cast fails.
        view = finder.findRequiredView(source, R.id.addTask_linear, "field 'layoutAdd'");
        target.layoutAdd = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.uername_tv, "field 'uername_tv'");
        target.uername_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.userrole_tv, "field 'userrole_tv'");
        target.userrole_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.codeNo, "field 'codeNo'");
        target.codeNo = (TextView) view;
    }

    /**
     * Nulls exactly the fields inject sets, so a field added to one method needs adding to the
     * other.
     */
    public static void reset(com.dorlador.app.module.dudao.WorkFragment target) {
        target.linear_modify = null;
        target.linear_about = null;
        target.linear_exit = null;
        target.ttitle = null;
        target.layoutAdd = null;
        target.uername_tv = null;
        target.userrole_tv = null;
        target.codeNo = null;
    }
}
