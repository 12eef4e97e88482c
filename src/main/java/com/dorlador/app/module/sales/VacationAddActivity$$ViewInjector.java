/*
 * Binds the views of the leave-request screen to fields of VacationAddActivity and routes their
 * clicks to its onClick method. inject looks up each view id in source through the finder, casts
 * it to the field's type and stores it on the target. For clickable views it also attaches a
 * DebouncingOnClickListener that passes the clicked view to target.onClick, which tells the views
 * apart by id. reset sets every stored field back to null. inject has to run before the activity
 * touches any of these fields, and reset clears only the field assignments, not the listeners.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class VacationAddActivity$$ViewInjector {
    /**
     * Each findRequiredView call passes a description naming the field and/or method, which
     * ButterKnife puts in the error it raises when the id is not found in source. A layout missing
     * any of these ids therefore fails here rather than later through a null field. The single
     * view variable is reused for every lookup, so each listener has to be attached right after
     * its own lookup and before the next assignment.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.VacationAddActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        // The commit button is both stored in tvCommit and wired to onClick; the activity later
        // enables, disables and recolours it through that field.
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView) view;
        // The anonymous listener captures the final target parameter, so every click reaches the
        // activity instance that was injected. The debouncing base class filters rapid repeat
        // clicks before doClick runs.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_store_select, "field 'relativeStoreSelect' and method 'onClick'");
        target.relativeStoreSelect = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.edit_store, "field 'editStore' and method 'onClick'");
        target.editStore = (EditText) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.img_store_del, "field 'imgStoreDel' and method 'onClick'");
        target.imgStoreDel = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.txt_vacation_unit, "field 'tvVacationUnit'");
        target.tvVacationUnit = (TextView) view;
        view = finder.findRequiredView(source, R.id.llLeft, "field 'llLeft'");
        target.llLeft = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
        target.tvLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvLeftTime, "field 'tvLeftTime'");
        target.tvLeftTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
        target.tvStartTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
        target.tvEndTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.editHours, "field 'editHours'");
        target.editHours = (EditText) view;
        view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
        target.editRemark = (EditText) view;
        view = finder.findRequiredView(source, R.id.gridPhoto, "field 'gridPhoto'");
        target.gridPhoto = (GridView) view;
        view = finder.findRequiredView(source, R.id.lltimelong, "field 'lltimelong'");
        target.lltimelong = (RelativeLayout) view;
        // llType, llStartTime and llEndTime are looked up only to attach click listeners and are
        // never stored on the target, which is why reset does not list them.
        view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.llStartTime, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.llEndTime, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Clears the 16 fields that inject assigned, in the same order; the 7 click listeners stay on
     * their views.
     */
    public static void reset(com.dorlador.app.module.sales.VacationAddActivity target) {
        target.tvTitle = null;
        target.tvCommit = null;
        target.tvType = null;
        target.relativeStoreSelect = null;
        target.editStore = null;
        target.imgStoreDel = null;
        target.tvVacationUnit = null;
        target.llLeft = null;
        target.tvLeft = null;
        target.tvLeftTime = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.editHours = null;
        target.editRemark = null;
        target.gridPhoto = null;
        target.lltimelong = null;
    }
}
