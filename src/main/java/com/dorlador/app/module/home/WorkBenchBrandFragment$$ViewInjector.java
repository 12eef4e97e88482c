/*
 * Binds the five toolbar and list views of WorkBenchBrandFragment into its fields, and clears them
 * again. Each lookup goes through findRequiredView, so a layout missing any of these ids fails at
 * bind time rather than leaving a null field. The description string names the field in that
 * failure.
 */
package com.dorlador.app.module.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkBenchBrandFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.home.WorkBenchBrandFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_back_title, "field 'tool_back_title'");
    target.tool_back_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_back_image, "field 'backImage'");
    target.backImage = (ImageView) view;
  }

  /**
   * Nulls every field bound by inject, so the fragment keeps no references to the old view tree
   * after it goes away.
   */
  public static void reset(com.dorlador.app.module.home.WorkBenchBrandFragment target) {
    target.tvTitle = null;
    target.listView = null;
    target.toolbar = null;
    target.tool_back_title = null;
    target.backImage = null;
  }
}
