/*
 * Binds the allocation screen's toolbar title, store search box, clear button and result list by
 * id into the activity's fields, casting each to its widget type; reset sets all four fields back
 * to null.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class BlackGoodsAllocateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.BlackGoodsAllocateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The search box and the clear button come from the filter ids; the activity's text watcher
    // shows or hides the button depending on whether the box holds text.
    view = finder.findRequiredView(source, R.id.edit_filter_store_key, "field 'editStoreKey'");
    target.editStoreKey = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_filter_clean_key, "field 'imgBtnClean'");
    target.imgBtnClean = (ImageView) view;
    view = finder.findRequiredView(source, R.id.recycle_view_report, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.BlackGoodsAllocateActivity target) {
    target.tvTitle = null;
    target.editStoreKey = null;
    target.imgBtnClean = null;
    target.recyclerView = null;
  }
}
