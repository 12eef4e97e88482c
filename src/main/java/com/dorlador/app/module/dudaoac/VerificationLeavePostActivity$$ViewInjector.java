/*
 * Looks up five views by id in the source and stores each in the matching
 * VerificationLeavePostActivity field, and reset sets all five back to null. The activity's
 * callbacks test swipe for null before using it, since reset leaves it null.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class VerificationLeavePostActivity$$ViewInjector {
  /**
   * Each view is cast to its field's type. If the view under one of these ids has another class, a
   * ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.VerificationLeavePostActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_date_select, "field 'layoutDateSelect'");
    target.layoutDateSelect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_verification_date, "field 'txtVerificationDate'");
    target.txtVerificationDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = (RecyclerView) view;
  }

  /**
   * After this the activity's view fields are null. Callbacks still in flight must check them, as
   * the swipe checks do.
   */
  public static void reset(com.dorlador.app.module.dudaoac.VerificationLeavePostActivity target) {
    target.tvTitle = null;
    target.layoutDateSelect = null;
    target.txtVerificationDate = null;
    target.swipe = null;
    target.recycleView = null;
  }
}
