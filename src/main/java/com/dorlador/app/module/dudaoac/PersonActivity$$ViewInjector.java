/*
 * Binds PersonActivity's three row layouts, linearLayout4, linearLayout3 and linearLayout6, to
 * liner4, liner3 and liner6 through the ButterKnife Finder. reset nulls them again. A missing id
 * makes findRequiredView fail during binding.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class PersonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayout4, "field 'liner4'");
    target.liner4 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayout3, "field 'liner3'");
    target.liner3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayout6, "field 'liner6'");
    target.liner6 = (LinearLayout) view;
  }

  public static void reset(PersonActivity target) {
    target.liner4 = null;
    target.liner3 = null;
    target.liner6 = null;
  }
}
