/*
 * Binds the six views of the out-of-stock screen to StockOutActivity's fields by resource id,
 * casting each to its field type. reset nulls the same six fields. Ids such as textView28 and
 * text20 map to fields with unrelated names, so the pairing here, not the id, decides which text
 * view shows which value.
 */
package com.dorlador.app.module.dudaoac.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StockOutActivity$$ViewInjector {
  /**
   * Every lookup is required, so a missing id fails at binding time rather than leaving a null
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.data.StockOutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sales_info, "field 'sales_info'");
    target.sales_info = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textView28, "field 'store_name'");
    target.store_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.text20, "field 'store_No_tv'");
    target.store_No_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView29, "field 'store_address'");
    target.store_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = (ListView) view;
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  public static void reset(com.dorlador.app.module.dudaoac.data.StockOutActivity target) {
    target.tvTitle = null;
    target.sales_info = null;
    target.store_name = null;
    target.store_No_tv = null;
    target.store_address = null;
    target.listView3 = null;
  }
}
