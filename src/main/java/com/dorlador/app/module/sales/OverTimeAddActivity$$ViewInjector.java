/*
 * Binds the activity's view fields to views found by id in the given source, and sends clicks on
 * seven of those views to the activity's single onClick method, which switches on the view id.
 * inject must run after the layout is in place, because every lookup is required and a missing id
 * stops binding with an error. reset clears the thirteen fields again.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class OverTimeAddActivity$$ViewInjector {
  /**
   * The quoted text in each lookup names the field or method that needs the view, and it appears
   * in the error raised when that id is absent. target is final so that the anonymous listeners
   * can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final OverTimeAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_vacation_unit, "field 'tvVacationUnit'");
    target.tvVacationUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_store_select, "field 'relativeStoreSelect' and method 'onClick'");
    target.relativeStoreSelect = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_store, "field 'editStore' and method 'onClick'");
    target.editStore = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.img_store_del, "field 'imgStoreDel' and method 'onClick'");
    target.imgStoreDel = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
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
    // The type, start-time and end-time rows get only a click listener and no field, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llStartTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llEndTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }
  /**
   * Nulls every bound field but leaves the click listeners on the views. After this call the
   * activity must not touch the fields until inject runs again.
   */
  public static void reset(OverTimeAddActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.tvType = null;
    target.tvVacationUnit = null;
    target.relativeStoreSelect = null;
    target.editStore = null;
    target.imgStoreDel = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.editHours = null;
    target.editRemark = null;
    target.gridPhoto = null;
    target.lltimelong = null;
  }
}
