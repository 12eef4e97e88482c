/*
 * Binds the six view fields of the sale message fragment to views found in a source by resource
 * id, and clears them again. inject must run before the fragment reads those fields, and reset
 * nulls each one so the fragment keeps no views once its layout is gone.
 */
package com.dorlador.app.module.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

// Generated code from Butter Knife. Do not modify!
public class MsgSaleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.msg.MsgSaleFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout. The quoted text names the
    // field that the failing lookup was meant for.
    view = finder.findRequiredView(source, R.id.layout_stock_out, "field 'layoutStockOut'");
    target.layoutStockOut = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView)view;
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = (ListView)view;
    // Ids and field names do not match here, so textView28 fills store_name and text20 fills
    // store_No_tv.
    view = finder.findRequiredView(source, R.id.textView28, "field 'store_name'");
    target.store_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.text20, "field 'store_No_tv'");
    target.store_No_tv = (TextView)view;
    view = finder.findRequiredView(source, R.id.textView29, "field 'store_address'");
    target.store_address = (TextView)view;
  }

  public static void reset(com.dorlador.app.module.msg.MsgSaleFragment target) {
    target.layoutStockOut = null;
    target.listView = null;
    target.listView2 = null;
    target.store_name = null;
    target.store_No_tv = null;
    target.store_address = null;
  }
}
