/*
 * Copies four views found by id in the source into the StoreAddTaskActivity fields, and clears
 * them again in reset. inject must run before the activity uses those fields. After reset they are
 * null, which is why the submit callbacks test tvCommit for null before touching it.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class StoreAddTaskActivity$$ViewInjector {
  /**
   * Each cast assumes the view under that id has the field's type. A mismatch throws
   * ClassCastException here rather than at first use.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.StoreAddTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_add_task_date, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Drops the view references. Code that reads these fields afterwards sees null.
   */
  public static void reset(com.dorlador.app.module.dudaoac.StoreAddTaskActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.txtDate = null;
    target.recyclerView = null;
  }
}
