/*
 * Binds the views of AttendanceNewFragment to its fields and sends clicks to its onClick, then
 * clears those fields again. inject looks up each id in source through the Finder, casts the view
 * to the field's type and stores it. laySign, ivShangUpdate and ivXiaUpdate each get a debouncing
 * listener that calls target.onClick. reset nulls the same twenty fields and leaves the listeners
 * alone, so it belongs after the views are torn down.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class AttendanceNewFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is not found in source, so every id below must exist in the
   * inflated layout; the quoted string only names the field or method in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final AttendanceNewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.layShang, "field 'layShang'");
    target.layShang = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXia, "field 'layXia'");
    target.layXia = (LinearLayout) view;
    // The id is tvNoSing while the field is tvNoSign; the message names the field, not the id.
    view = finder.findRequiredView(source, R.id.tvNoSing, "field 'tvNoSign'");
    target.tvNoSign = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = (TextView) view;
    // laySign is stored and also given a click listener, so a tap anywhere on that row reaches
    // onClick with laySign as the view.
    view = finder.findRequiredView(source, R.id.laySign, "field 'laySign' and method 'onClick'");
    target.laySign = (LinearLayout) view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the detail screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShangTime, "field 'tvShangTime'");
    target.tvShangTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShangAddress, "field 'tvShangAddress'");
    target.tvShangAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShangMemo, "field 'tvShangMemo'");
    target.tvShangMemo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaTime, "field 'tvXiaTime'");
    target.tvXiaTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaAdress, "field 'tvXiaAdress'");
    target.tvXiaAdress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaMemo, "field 'tvXiaMemo'");
    target.tvXiaMemo = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivShang, "field 'ivShang'");
    target.ivShang = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivXia, "field 'ivXia'");
    target.ivXia = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layShangPhoto, "field 'layShangPhoto'");
    target.layShangPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaPhoto, "field 'layXiaPhoto'");
    target.layXiaPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaCircle, "field 'layXiaCircle'");
    target.layXiaCircle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layXiaDetail, "field 'layXiaDetail'");
    target.layXiaDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvTimeArea, "field 'tvTimeArea'");
    target.tvTimeArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStoreAddress, "field 'tvStoreAddress'");
    target.tvStoreAddress = (TextView) view;
    // The two update icons are looked up only to attach a listener; no field holds them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivShangUpdate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivXiaUpdate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the twenty fields set in inject so the fragment keeps no views after teardown; code that
   * runs later, such as a clock tick or a network callback, then sees null.
   */
  public static void reset(AttendanceNewFragment target) {
    target.tvTime = null;
    target.layShang = null;
    target.layXia = null;
    target.tvNoSign = null;
    target.tvSign = null;
    target.laySign = null;
    target.tvShangTime = null;
    target.tvShangAddress = null;
    target.tvShangMemo = null;
    target.tvXiaTime = null;
    target.tvXiaAdress = null;
    target.tvXiaMemo = null;
    target.ivShang = null;
    target.ivXia = null;
    target.layShangPhoto = null;
    target.layXiaPhoto = null;
    target.layXiaCircle = null;
    target.layXiaDetail = null;
    target.tvTimeArea = null;
    target.tvStoreAddress = null;
  }
}
