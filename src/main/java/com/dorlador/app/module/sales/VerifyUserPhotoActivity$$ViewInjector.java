/*
 * Binds the photo-review screen's toolbar, two image views, the tips text and two action texts
 * from the layout into the activity's fields. Clicks on both action texts go to the activity's
 * single onClick, which tells them apart by view id. inject must run before the activity touches
 * these fields, and reset clears them afterwards.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class VerifyUserPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.VerifyUserPhotoActivity target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the id is not in the
    // layout, so a layout missing any of these ids stops the screen at binding time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.img_verify_user_photo, "field 'imgUserPhoto'");
    target.imgUserPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.img_verify_user_id_photo, "field 'imgUserIdPhoto'");
    target.imgUserIdPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_verify_user_no_id_tips, "field 'txtUserNoIdTips'");
    target.txtUserNoIdTips = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_verify_user_retake_photo, "field 'txtUserRetake' and method 'onClick'");
    target.txtUserRetake = (android.widget.TextView) view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_verify_user_commit_photo, "field 'txtUserCommit' and method 'onClick'");
    target.txtUserCommit = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.dorlador.app.module.sales.VerifyUserPhotoActivity target) {
    target.toolbar = null;
    target.imgUserPhoto = null;
    target.imgUserIdPhoto = null;
    target.txtUserNoIdTips = null;
    target.txtUserRetake = null;
    target.txtUserCommit = null;
  }
}
