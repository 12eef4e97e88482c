/*
 * Binds the eight view fields of the daily exercise activity to views found by resource id, and
 * nulls them again in reset. inject also puts a click listener on the commit view that forwards to
 * the activity's onClick. reset clears the fields but does not remove that listener.
 */
package com.dorlador.app.module.sales;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;
import com.dorlador.app.widget.view.RoundImageView;

// Generated code from Butter Knife. Do not modify!
public class AttendanceDayExerciseActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.AttendanceDayExerciseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView)view;
    // The quoted text names both the field and the method, so an error for a missing id reports
    // both bindings.
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView)view;
    // DebouncingOnClickListener ignores clicks that arrive before the listener re-enables after a
    // handled click, so a rapid double tap on commit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_brand_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_details_user_no, "field 'tvUserNo'");
    target.tvUserNo = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_details_user_position, "field 'tvUserPosition'");
    target.tvUserPosition = (TextView)view;
    view = finder.findRequiredView(source, R.id.img_brand_icon, "field 'imgIcon'");
    target.imgIcon = (RoundImageView)view;
    view = finder.findRequiredView(source, R.id.recycler_view_exercise, "field 'recyclerView'");
    target.recyclerView = (RecyclerView)view;
    view = finder.findRequiredView(source, R.id.rb_exercise_options, "field 'rbOptions'");
    target.rbOptions = (RadioGroup)view;
  }

  /**
   * Nulls every field that inject set so the activity keeps no views.
   */
  public static void reset(com.dorlador.app.module.sales.AttendanceDayExerciseActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.tvUserName = null;
    target.tvUserNo = null;
    target.tvUserPosition = null;
    target.imgIcon = null;
    target.recyclerView = null;
    target.rbOptions = null;
  }
}
