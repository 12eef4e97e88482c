/*
 * Binds the add-expense screen's views into the activity and sends taps on these views to its one
 * onClick(View): the toolbar commit text, the start and end rows and their fields, the store row
 * with its field and delete icon, and the add button. Each view is looked up with
 * findRequiredView, so inject only works once the layout holds all these ids; otherwise it fails
 * and names the missing field. Each cast fails if the view type differs. reset nulls all twelve
 * fields set here but leaves the listeners on the views.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class ExpenseAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = (TextView) view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one was
    // handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_start, "field 'llStart' and method 'onClick'");
    target.llStart = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The EditText and the row around it each get their own listener, so onClick receives
    // whichever was tapped and can tell them apart only by id.
    view = finder.findRequiredView(source, R.id.edit_add_start, "field 'editStart' and method 'onClick'");
    target.editStart = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_end, "field 'llEnd' and method 'onClick'");
    target.llEnd = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_add_end, "field 'editEnd' and method 'onClick'");
    target.editEnd = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_select, "field 'relativeStoreSelect' and method 'onClick'");
    target.relativeStoreSelect = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The store field, like the start and end fields, is bound for taps as well as for its text.
    view = finder.findRequiredView(source, R.id.edit_store, "field 'editStore' and method 'onClick'");
    target.editStore = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_store_del, "field 'imgStoreDel' and method 'onClick'");
    target.imgStoreDel = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // list and gridPhoto are bound without any click handler.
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
  }

  /**
   * Clears the twelve fields in the order inject set them; the views keep their listeners.
   */
  public static void reset(com.dorlador.app.module.sales.ExpenseAddActivity target) {
    target.tvTitle = null;
    target.tvCommit = null;
    target.llStart = null;
    target.editStart = null;
    target.llEnd = null;
    target.editEnd = null;
    target.relativeStoreSelect = null;
    target.editStore = null;
    target.imgStoreDel = null;
    target.list = null;
    target.btnAddExpense = null;
    target.gridPhoto = null;
  }
}
