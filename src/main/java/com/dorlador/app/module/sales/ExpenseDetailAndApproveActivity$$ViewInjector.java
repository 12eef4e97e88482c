/*
 * Binds the expense detail screen's eight views into an ExpenseDetailAndApproveActivity. It
 * attaches debounced click listeners to the reject and agree buttons, and both listeners forward
 * to the same onClick. The activity tells the two buttons apart by view id. reset nulls the eight
 * fields. The buttons are not kept in fields, so reset has nothing to clear for them, and their
 * listeners stay attached.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class ExpenseDetailAndApproveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ExpenseDetailAndApproveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_time_start, "field 'txtTimeStart'");
    target.txtTimeStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_time_end, "field 'txtTimeEnd'");
    target.txtTimeEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
    target.txtStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
    target.layoutAction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.grid_photo, "field 'gridPhoto'");
    target.gridPhoto = (GridView) view;
    view = finder.findRequiredView(source, R.id.edit_reject_reason, "field 'editRejectReason'");
    target.editRejectReason = (EditText) view;
    // The description lists only the method: the reject button is not stored in any field and is
    // used only for its click.
    view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The agree button shares the same handler as reject; the handler branches on getId to tell
    // them apart.
    view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.dorlador.app.module.sales.ExpenseDetailAndApproveActivity target) {
    target.txtTitle = null;
    target.txtTimeStart = null;
    target.txtTimeEnd = null;
    target.txtStoreName = null;
    target.listView = null;
    target.layoutAction = null;
    target.gridPhoto = null;
    target.editRejectReason = null;
  }
}
