/*
 * Looks up the group title TextView by resource id in the given source and stores it on a
 * ViewGroupTitle; reset sets that field back to null.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ViewGroupTitle$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.view.ViewGroupTitle target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_view_question_group_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.view.ViewGroupTitle target) {
    target.tvTitle = null;
  }
}
