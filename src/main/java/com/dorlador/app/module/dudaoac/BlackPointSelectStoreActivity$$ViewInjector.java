/*
 * Copies five views from the activity's layout into its package-visible fields, so the activity
 * can use them after injection. `inject` looks up each view id and casts it to the field's widget
 * type, and `reset` sets every field back to null. `inject` must run before the activity reads
 * these fields.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class BlackPointSelectStoreActivity$$ViewInjector {
    /**
     * Each `findRequiredView` call passes a description naming the field, which ButterKnife uses
     * in its error if that id is missing from `source`. A cast fails if the layout uses a
     * different widget type for that id.
     */
    public static void inject(ButterKnife.Finder finder, final BlackPointSelectStoreActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.img_filter_clean_key, "field 'img_clean'");
        target.img_clean = (ImageView)view;
        view = finder.findRequiredView(source, R.id.edit_filter_storeName, "field 'edit_filter_store_key'");
        target.edit_filter_store_key = (EditText)view;
        view = finder.findRequiredView(source, R.id.swipe_report, "field 'swipe'");
        target.swipe = (SwipeRefreshLayout)view;
        view = finder.findRequiredView(source, R.id.recycle_view_store, "field 'recycle_view_store'");
        target.recycle_view_store = (RecyclerView)view;
    }

    /**
     * Clears the same five fields that `inject` sets, so the activity keeps no references to the
     * views.
     */
    public static void reset(BlackPointSelectStoreActivity target) {
        target.tvTitle = null;
        target.img_clean = null;
        target.edit_filter_store_key = null;
        target.swipe = null;
        target.recycle_view_store = null;
    }
}
