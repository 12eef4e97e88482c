/*
 * Binds ForgetPasswordActivity's seven widgets. inject looks up each id in the source with
 * findRequiredView, casts the view to the field's type and stores it. Both buttons get a
 * debouncing listener that forwards to the activity's onClick, which tells them apart by view id.
 * reset clears the same seven fields to null; after that, the activity's countdown callbacks skip
 * their button updates because they check btnCode for null.
 */
package com.dorlador.app.module;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onClick'");
    target.btnCode = (android.widget.Button) view;
    // Repeat clicks arriving while one is still being handled are ignored, so a quick double tap
    // on btnCode calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = (android.widget.EditText) view;
    // The two password boxes are bound separately; the activity compares their trimmed texts
    // before submitting.
    view = finder.findRequiredView(source, R.id.editPsd, "field 'editPsd'");
    target.editPsd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.editPsd2, "field 'editPsd2'");
    target.editPsd2 = (android.widget.EditText) view;
  }

  public static void reset(ForgetPasswordActivity target) {
    target.tvTitle = null;
    target.btnCode = null;
    target.btnCommit = null;
    target.editPhone = null;
    target.editCode = null;
    target.editPsd = null;
    target.editPsd2 = null;
  }
}
