/*
 * Connects the overtime detail-and-approve screen's views to its activity. inject looks up each
 * view by resource id in source, casts it and stores it in the matching field, then hooks the
 * reject and agree buttons to the activity's onClick. The quoted text given to findRequiredView
 * names the field or method, and ButterKnife shows it in its error when the layout lacks that id.
 * reset clears the view fields again so the activity no longer holds them.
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

public class OverTimeDetailAndApproveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OverTimeDetailAndApproveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_overtime_type, "field 'txtType'");
    target.txtType = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
    target.txtStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_time_start, "field 'txtTimeStart'");
    target.txtTimeStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_time_end, "field 'txtTimeEnd'");
    target.txtTimeEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_hours, "field 'txtHours'");
    target.txtHours = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_remark, "field 'txtRemark'");
    target.txtRemark = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_photo, "field 'gridPhoto'");
    target.gridPhoto = (GridView) view;
    view = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
    target.layoutAction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_reject_reason, "field 'editRejectReason'");
    target.editRejectReason = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
    // The debouncing listener forwards the tap to target.onClick with the pressed view, whose id
    // lets onClick tell reject from agree. ButterKnife's debouncing ignores a second tap that
    // comes before it re-enables clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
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
   * Only the fields are nulled; the click listeners set by inject stay attached to the two
   * buttons.
   */
  public static void reset(OverTimeDetailAndApproveActivity target) {
    target.txtTitle = null;
    target.txtType = null;
    target.txtStoreName = null;
    target.txtTimeStart = null;
    target.txtTimeEnd = null;
    target.txtHours = null;
    target.txtRemark = null;
    target.gridPhoto = null;
    target.layoutAction = null;
    target.editRejectReason = null;
  }
}
