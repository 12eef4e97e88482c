/*
 * Binds the expense screen's views from the layout into the activity's fields and sends taps on
 * every clickable view to the activity's single onClick(View), which tells them apart by id.
 * inject needs the layout to be in place first, because findRequiredView fails when an id is
 * absent and puts the quoted description in its error. reset nulls the fields again but leaves the
 * click listeners on the views.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class ExpenseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseActivity target, Object source) {
    View view;
    // ivBack is wired for clicks only and gets no field; btnYes and btnNo below are the same.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    // DebouncingOnClickListener drops a second tap that comes before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    // The cast throws ClassCastException if the layout's view under this id is of another type.
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llStart, "field 'llStart' and method 'onClick'");
    target.llStart = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvStart and tvEnd only show text and get no handler; taps on the date rows reach onClick
    // through llStart and llEnd.
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
    target.tvStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.llEnd, "field 'llEnd' and method 'onClick'");
    target.llEnd = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvEnd, "field 'tvEnd'");
    target.tvEnd = (TextView) view;
    // The field is named list, but the view is looked up by the id list_expense.
    view = finder.findRequiredView(source, R.id.list_expense, "field 'list'");
    target.list = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnAddExpense, "field 'btnAddExpense' and method 'onClick'");
    target.btnAddExpense = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grid_photo, "field 'gridPhoto'");
    target.gridPhoto = (GridView) view;
    view = finder.findRequiredView(source, R.id.llReason, "field 'llReason'");
    target.llReason = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.noReason, "field 'noReason'");
    target.noReason = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnYes, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnNo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields set by inject are cleared; ivBack, btnYes and btnNo never had one.
   */
  public static void reset(com.dorlador.app.module.sales.ExpenseActivity target) {
    target.tvCommit = null;
    target.llStart = null;
    target.tvStart = null;
    target.llEnd = null;
    target.tvEnd = null;
    target.list = null;
    target.btnAddExpense = null;
    target.gridPhoto = null;
    target.llReason = null;
    target.noReason = null;
  }
}
