/*
 * Binds the nine view fields of SubBrandPosActivity to their layout views, and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder, casts it to the field's
 * widget type and stores it on the target. reset sets the same nine fields back to null. inject
 * must run before the activity touches any of these fields, and after reset they stay null until
 * inject runs again.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandPosActivity$$ViewInjector {
    public SubBrandPosActivity$$ViewInjector() {
    }

    /**
     * Each lookup passes a description naming the field, so a missing id is reported against that
     * field. Each cast relies on the layout using the matching widget class, for example an
     * EditText for edit_pos_total_money and a GridView for grid_view.
     */
    public static void inject(ButterKnife.Finder finder, final SubBrandPosActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field \'tvTitle\'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field \'tvCommit\'");
        target.tvCommit = (TextView)view;
        view = finder.findRequiredView(source, R.id.txt_pos_all_store_amount, "field \'tvAllStoreAmount\'");
        target.tvAllStoreAmount = (TextView)view;
        view = finder.findRequiredView(source, R.id.layout_select_store, "field \'layoutSelectStore\'");
        target.layoutSelectStore = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.txt_pos_select_store, "field \'tvSelectStore\'");
        target.tvSelectStore = (TextView)view;
        view = finder.findRequiredView(source, R.id.edit_pos_total_money, "field \'editTotalMoney\'");
        target.editTotalMoney = (EditText)view;
        view = finder.findRequiredView(source, R.id.edit_store_pos_total_money, "field \'editStorePosTotalMoney\'");
        target.editStorePosTotalMoney = (EditText)view;
        view = finder.findRequiredView(source, R.id.grid_view, "field \'gridPhoto\'");
        target.gridPhoto = (GridView)view;
        view = finder.findRequiredView(source, R.id.recycler_view_brand, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView)view;
    }

    /**
     * Clears exactly the fields that inject assigned, so the activity no longer holds references
     * to those views.
     */
    public static void reset(SubBrandPosActivity target) {
        target.tvTitle = null;
        target.tvCommit = null;
        target.tvAllStoreAmount = null;
        target.layoutSelectStore = null;
        target.tvSelectStore = null;
        target.editTotalMoney = null;
        target.editStorePosTotalMoney = null;
        target.gridPhoto = null;
        target.recyclerView = null;
    }
}
