/*
 * Binds the seven TextViews, the remark EditText and the photo GridView of
 * OutPlanTaskFinishActivity to views found by resource id in the given source. Each lookup is
 * required, so a layout that lacks one of these ids fails injection with the quoted field
 * description. reset nulls the same nine fields so the activity stops holding the views.
 */
package com.dorlador.app.module.dudaoac.data;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class OutPlanTaskFinishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OutPlanTaskFinishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_start, "field 'tvRealStart'");
    target.tvRealStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_end, "field 'tvRealEnd'");
    target.tvRealEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_work_content, "field 'tvWorkContent'");
    target.tvWorkContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_real_work_content, "field 'tvRealWorkContent'");
    target.tvRealWorkContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
    target.editRemark = (EditText) view;
    // The field is named gridView, but the layout id it is found by is gridPhoto.
    view = finder.findRequiredView(source, R.id.gridPhoto, "field 'gridView'");
    target.gridView = (GridView) view;
  }

  /**
   * After reset, every bound field is null until inject runs again.
   */
  public static void reset(OutPlanTaskFinishActivity target) {
    target.tvName = null;
    target.tvStart = null;
    target.tvRealStart = null;
    target.tvEnd = null;
    target.tvRealEnd = null;
    target.tvWorkContent = null;
    target.tvRealWorkContent = null;
    target.editRemark = null;
    target.gridView = null;
  }
}
