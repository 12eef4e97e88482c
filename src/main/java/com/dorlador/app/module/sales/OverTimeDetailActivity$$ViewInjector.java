/*
 * Binds the overtime detail screen's views to the activity's fields and routes its clickable views
 * to the activity's single onClick handler. inject looks up each required view by id through
 * ButterKnife's Finder, casts it into the matching field and, for clickable ids, wraps
 * target.onClick in a DebouncingOnClickListener. reset nulls the same fields again. The ids used
 * here must match the activity's @InjectView and @OnClick annotations, because onClick tells the
 * views apart only by getId().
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

public class OverTimeDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws, using the quoted description in its message, when the id is
   * not found in source, so the layout must contain every id listed here.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.OverTimeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // The commit text is both stored in a field and made clickable. The debouncing wrapper ignores
    // a second tap that arrives straight after the first, so a double tap does not reach onClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
    view = finder.findRequiredView(source, R.id.tvHours, "field 'tvHous'");
    target.tvHous = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.llReason, "field 'llReason'");
    target.llReason = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
    target.layoutAction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.noReason, "field 'noReason'");
    target.noReason = (EditText) view;
    // These five ids get only a click listener and no field. The activity distinguishes them
    // inside onClick by switching on the view id.
    view = finder.findRequiredView(source, R.id.llStartTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llEndTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnYes, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnNo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the eleven view fields. The listeners attached in inject stay on the views
   * themselves.
   */
  public static void reset(com.dorlador.app.module.sales.OverTimeDetailActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.gridPhoto = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvHous = null;
    target.tvType = null;
    target.editRemark = null;
    target.llReason = null;
    target.layoutAction = null;
    target.noReason = null;
  }
}
