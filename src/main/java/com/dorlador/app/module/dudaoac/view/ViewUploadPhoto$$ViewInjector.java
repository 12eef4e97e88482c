/*
 * Binds the three required child views of the photo-question view to its fields by id.
 * ButterKnife's findRequiredView fails with the quoted field name if the layout lacks one of these
 * ids.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.ScrollGridView;

public class ViewUploadPhoto$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.view.ViewUploadPhoto target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_view_photo, "field 'gridView'");
    target.gridView = (ScrollGridView) view;
  }

  /**
   * Nulls the same three fields so the view stops holding the looked-up children. It touches no
   * other state.
   */
  public static void reset(com.dorlador.app.module.dudaoac.view.ViewUploadPhoto target) {
    target.tvNum = null;
    target.tvTitle = null;
    target.gridView = null;
  }
}
