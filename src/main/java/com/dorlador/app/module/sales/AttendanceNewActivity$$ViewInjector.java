/*
 * Binds the attendance screen's views to the activity's fields and wires four of them to the
 * activity's single click handler. inject looks up each view by resource id in the given source,
 * casts it to the field's widget type and stores it, and for clickable views attaches a debounced
 * listener that forwards to target.onClick. inject must run after the layout exists and before any
 * field is read. reset sets the same fields back to null, and after that the activity must not
 * touch them until inject runs again.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class AttendanceNewActivity$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when the id is absent from the source, and
   * the quoted text names the field or method in that error, so a missing view fails at binding
   * time rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.AttendanceNewActivity target, Object source) {
    // One local is reused for every lookup. The cast after each lookup ties the id to the field
    // type, so changing a widget's class in the layout surfaces as a ClassCastException here.
    View view;
    view = finder.findRequiredView(source, R.id.layShang, "field 'layShang'");
    target.layShang = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXia, "field 'layXia'");
    target.layXia = (android.widget.LinearLayout) view;
    // The resource id and the field are spelled differently, and each must keep matching its own
    // side, the layout and the activity.
    view = finder.findRequiredView(source, R.id.tvNoSing, "field 'tvNoSign'");
    target.tvNoSign = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.laySign, "field 'laySign' and method 'onClick'");
    target.laySign = (android.widget.LinearLayout) view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the current one has
    // been handled and the next frame is posted, so a quick double tap does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Each of the four listeners calls the same target.onClick with the clicked view, and
          // the activity then branches on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShangTime, "field 'tvShangTime'");
    target.tvShangTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_day_exercise, "field 'imgDayExercise' and method 'onClick'");
    target.imgDayExercise = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShangAddress, "field 'tvShangAddress'");
    target.tvShangAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvShangMemo, "field 'tvShangMemo'");
    target.tvShangMemo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaTime, "field 'tvXiaTime'");
    target.tvXiaTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaAdress, "field 'tvXiaAddress'");
    target.tvXiaAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaMemo, "field 'tvXiaMemo'");
    target.tvXiaMemo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ivShang, "field 'ivShang'");
    target.ivShang = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ivShang2, "field 'ivShang2'");
    target.ivShang2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ivXia, "field 'ivXia'");
    target.ivXia = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ivXia2, "field 'ivXia2'");
    target.ivXia2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.layShangPhoto, "field 'layShangPhoto'");
    target.layShangPhoto = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaPhoto, "field 'layXiaPhoto'");
    target.layXiaPhoto = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaCircle, "field 'layXiaCircle'");
    target.layXiaCircle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaDetail, "field 'layXiaDetail'");
    target.layXiaDetail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTimeArea, "field 'tvTimeArea'");
    target.tvTimeArea = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvStoreAddress, "field 'tvStoreAddress'");
    target.tvStoreAddress = (android.widget.TextView) view;
    // Only a listener is attached here, with no field assignment, so reset has nothing to clear
    // for this view.
    view = finder.findRequiredView(source, R.id.ivShangUpdate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivXiaUpdate, "method 'onClick'");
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
   * Nulls exactly the fields that inject assigned. The click listeners on the views are left as
   * they are.
   */
  public static void reset(com.dorlador.app.module.sales.AttendanceNewActivity target) {
    target.layShang = null;
    target.layXia = null;
    target.tvNoSign = null;
    target.tvSign = null;
    target.laySign = null;
    target.tvShangTime = null;
    target.imgDayExercise = null;
    target.tvShangAddress = null;
    target.tvShangMemo = null;
    target.tvXiaTime = null;
    target.tvXiaAddress = null;
    target.tvXiaMemo = null;
    target.ivShang = null;
    target.ivShang2 = null;
    target.ivXia = null;
    target.ivXia2 = null;
    target.layShangPhoto = null;
    target.layXiaPhoto = null;
    target.layXiaCircle = null;
    target.layXiaDetail = null;
    target.tvTimeArea = null;
    target.tvStoreAddress = null;
  }
}
