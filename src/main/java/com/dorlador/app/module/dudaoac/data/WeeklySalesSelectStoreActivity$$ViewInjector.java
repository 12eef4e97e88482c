/*
 * Binds the store-search screen's views to the activity's fields and clears them again. inject
 * looks up each id in the given source and casts it to the field's widget type. reset sets the
 * same eleven fields back to null. inject must run before the activity touches any of these
 * fields, and after reset they can no longer be used.
 */
package com.dorlador.app.module.dudaoac.data;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WeeklySalesSelectStoreActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails here instead of leaving a
   * null field, and the quoted text names the field in that error. Each cast throws
   * ClassCastException if the layout uses a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.data.WeeklySalesSelectStoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.allstock_linear, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
    target.searchContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
    target.clearBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.re_search, "field 're_search'");
    target.re_search = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
    target.re_search_bottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_weekly_sales_last_week, "field 'imgWeekLast'");
    target.imgWeekLast = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_weekly_sales_next_week, "field 'imgWeekNext'");
    target.imgWeekNext = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_weekly_sales_data_date, "field 'txtWeeklyDate'");
    target.txtWeeklyDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity drops its references to
   * the view tree. It does not touch the views themselves.
   */
  public static void reset(com.dorlador.app.module.dudaoac.data.WeeklySalesSelectStoreActivity target) {
    target.linearLayout = null;
    target.tvTitle = null;
    target.searchContent = null;
    target.clearBtn = null;
    target.re_search = null;
    target.re_search_bottom = null;
    target.imgWeekLast = null;
    target.imgWeekNext = null;
    target.txtWeeklyDate = null;
    target.swipe = null;
    target.recyclerView = null;
  }
}
