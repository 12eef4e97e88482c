/*
 * Wires the views of VacationDetailActivity's layout into that activity's fields and routes its
 * clicks to the activity's onClick handler. inject must run after the layout exists and before any
 * bound field is read. It finds each view by id, casts it to the field's type and stores it. Six
 * of the views also get a debouncing click listener, and all six forward to the same
 * target.onClick(View). reset later clears the stored fields.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class VacationDetailActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws if an id is absent from source, using the quoted
   * description in its message. Each cast below throws ClassCastException if the layout declares a
   * different widget type, so a layout change must keep these types.
   */
  public static void inject(ButterKnife.Finder finder, final VacationDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // This view is both stored in a field and given a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // A DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gridPhoto, "field 'gridPhoto'");
    target.gridPhoto = (GridView) view;
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = (TextView) view;
    // The view is cast to EditText despite its field and id names, so the layout must declare an
    // editable text field for this id.
    view = finder.findRequiredView(source, R.id.tvHours, "field 'tvHous'");
    target.tvHous = (EditText) view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.llLeft, "field 'llLeft'");
    target.llLeft = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvLeftTime, "field 'tvLeftTime'");
    target.tvLeftTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.llReason, "field 'llReason'");
    target.llReason = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
    target.layoutAction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.noReason, "field 'noReason'");
    target.noReason = (EditText) view;
    // From here on, the views get only click listeners, with no field. The activity tells them
    // apart by v.getId() inside onClick.
    view = finder.findRequiredView(source, R.id.llStartTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llEndTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnYes, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnNo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds those views. The click
   * listeners stay on the views themselves.
   */
  public static void reset(VacationDetailActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.gridPhoto = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvHous = null;
    target.tvType = null;
    target.editRemark = null;
    target.llLeft = null;
    target.tvLeftTime = null;
    target.tvLeft = null;
    target.llReason = null;
    target.layoutAction = null;
    target.noReason = null;
  }
}
