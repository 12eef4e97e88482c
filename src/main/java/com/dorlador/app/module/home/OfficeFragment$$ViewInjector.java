/*
 * Binds the five views that OfficeFragment uses to its package-visible fields, and clears those
 * fields again. inject must run on an inflated view hierarchy before the fragment reads the
 * fields; reset drops the references.
 */
package com.dorlador.app.module.home;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class OfficeFragment$$ViewInjector {
    /**
     * Each lookup passes a description that names the target field, which findRequiredView uses
     * when the id is missing. Each cast assumes the layout declares that id with the matching
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final OfficeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
        target.tvPercent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan'");
        target.tvPlan = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_actual, "field 'tvActual'");
        target.tvActual = (TextView) view;
        view = finder.findRequiredView(source, R.id.gv_work, "field 'gvWork'");
        target.gvWork = (GridView) view;
        view = finder.findRequiredView(source, R.id.gv_administrative, "field 'gvAdministrative'");
        target.gvAdministrative = (GridView) view;
    }

    /**
     * Sets every bound field to null so the fragment keeps no view references. A later inject call
     * has to rebind them before they are used.
     */
    public static void reset(OfficeFragment target) {
        target.tvPercent = null;
        target.tvPlan = null;
        target.tvActual = null;
        target.gvWork = null;
        target.gvAdministrative = null;
    }
}
