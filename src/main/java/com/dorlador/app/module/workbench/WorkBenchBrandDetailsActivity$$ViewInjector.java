/*
 * Binds the brand details screen's views into the activity's fields and later unbinds them. inject
 * looks up each view by resource id through the ButterKnife finder and casts it to the field's
 * type. reset sets the same eleven fields back to null, so the two methods must list the same
 * fields.
 */
package com.dorlador.app.module.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.widget.view.RoundImageView;

public class WorkBenchBrandDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails, using the quoted field description, when an id is missing from source.
   * So every id here must exist in the layout, and each cast fails if the view found is of another
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_brand_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_user_no, "field 'tvUserNo'");
    target.tvUserNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_user_position, "field 'tvUserPosition'");
    target.tvUserPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_brand_icon, "field 'imgIcon'");
    target.imgIcon = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_details_online_help, "field 'tvOnlineHelp'");
    target.tvOnlineHelp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_msg_center, "field 'tvMsgCenter'");
    target.tvMsgCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_report_manage, "field 'tvManager'");
    target.tvManager = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_online_shop, "field 'tvOnlineShop'");
    target.tvOnlineShop = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details_switch_brand, "field 'tvSwitchBrand'");
    target.tvSwitchBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_module, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Clears every reference that inject set, so the activity no longer holds its views. Any field
   * added to inject needs a matching line here.
   */
  public static void reset(com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity target) {
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvUserNo = null;
    target.tvUserPosition = null;
    target.imgIcon = null;
    target.tvOnlineHelp = null;
    target.tvMsgCenter = null;
    target.tvManager = null;
    target.tvOnlineShop = null;
    target.tvSwitchBrand = null;
    target.recyclerView = null;
  }
}
