/*
 * Binds the five TextView fields of LeaveStoreActivity to views found by resource id in the given
 * source, and can clear them again. Each lookup is required, so if a layout lacks one of these
 * ids, injection fails and the quoted field description names the field that is missing.
 */
package com.dorlador.app.module.dudaoac.data;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class LeaveStoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeaveStoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.storename_tv, "field 'storename_tv'");
    target.storename_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.storeno_tv, "field 'storeno_tv'");
    target.storeno_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.storeaddress_tv, "field 'storeaddress_tv'");
    target.storeaddress_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.add1, "field 'add1'");
    target.add1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.addTask, "field 'addTask'");
    target.addTask = (TextView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds the views. The fields must be injected
   * again before any of them is used.
   */
  public static void reset(LeaveStoreActivity target) {
    target.storename_tv = null;
    target.storeno_tv = null;
    target.storeaddress_tv = null;
    target.add1 = null;
    target.addTask = null;
  }
}
