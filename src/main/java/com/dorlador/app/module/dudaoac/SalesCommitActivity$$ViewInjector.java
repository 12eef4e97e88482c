/*
 * Binds the sales entry screen's four views into the activity's fields and wires two of them to
 * its onClick. The commit text and the add button each get a DebouncingOnClickListener that
 * forwards the clicked view to target.onClick, which tells them apart by id. reset nulls the
 * fields but leaves the listeners set.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class SalesCommitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.SalesCommitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listSales, "field 'listSales'");
    target.listSales = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.dorlador.app.module.dudaoac.SalesCommitActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.listSales = null;
    target.btnAdd = null;
  }
}
