/*
 * Binds ChangeMobileActivity's widgets. inject looks up each view by id in the given source, casts
 * it to the field's type and assigns it, and routes both buttons' clicks to the activity's
 * onClick. reset sets the same five fields back to null. ButterKnife uses the description string
 * passed to findRequiredView in the error it raises when an id is missing.
 */
package com.dorlador.app.module;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ChangeMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeMobileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onClick'");
    target.btnCode = (android.widget.Button) view;
    // The debouncing listener ignores a repeat click that arrives while the previous one is still
    // being handled, so a fast double tap calls onClick once.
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
  }

  /**
   * After this runs, a countdown still ticking in the activity finds btnCode null, which its
   * callbacks check for.
   */
  public static void reset(ChangeMobileActivity target) {
    target.tvTitle = null;
    target.btnCode = null;
    target.btnCommit = null;
    target.editPhone = null;
    target.editCode = null;
  }
}
