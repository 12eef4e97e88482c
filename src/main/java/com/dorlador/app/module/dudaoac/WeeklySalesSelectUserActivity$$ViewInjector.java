/*
 * Binds the weekly sales user-selection screen's views from the source into the target's fields,
 * and wires the last-week and next-week arrow images to the target's onClick. inject must run
 * before the target uses any of these fields. reset later nulls the same six fields.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class WeeklySalesSelectUserActivity$$ViewInjector {
  /**
   * Each findRequiredView looks the view up by id in the source and uses the quoted description in
   * ButterKnife's error if the view is absent, so a layout missing any of these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final WeeklySalesSelectUserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_weekly_sales_last_week, "field 'imgWeekLast' and method 'onClick'");
    target.imgWeekLast = (ImageView) view;
    // Both arrows route to the same target.onClick, which tells them apart by view id. The
    // debouncing listener drops a second tap that arrives right after the first.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_weekly_sales_next_week, "field 'imgWeekNext' and method 'onClick'");
    target.imgWeekNext = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(
            view
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_weekly_sales_data_date, "field 'txtWeeklyDate'");
    target.txtWeeklyDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sales_store_name, "field 'txtStoreName'");
    target.txtStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_promoter, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(WeeklySalesSelectUserActivity target) {
    target.tvTitle = null;
    target.imgWeekLast = null;
    target.imgWeekNext = null;
    target.txtWeeklyDate = null;
    target.txtStoreName = null;
    target.listView = null;
  }
}
