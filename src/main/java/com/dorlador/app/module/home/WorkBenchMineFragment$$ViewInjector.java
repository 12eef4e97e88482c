/*
 * Binds the nine view fields of WorkBenchMineFragment from a layout source and clears them again.
 * inject looks up each id through the ButterKnife finder, casts the result and stores it in the
 * fragment's package-private field. reset nulls the same nine fields. The fragment can only use
 * these fields between a call to inject and the matching reset.
 */
package com.dorlador.app.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class WorkBenchMineFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error naming the
   * field in the quoted description. A view of the wrong type fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.home.WorkBenchMineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_account, "field 'tvUserAccount'");
    target.tvUserAccount = (android.widget.TextView) view;
    // The generic relative_layout id becomes layoutCommission, and the fragment's onClick switches
    // on this same id.
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'layoutCommission'");
    target.layoutCommission = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txt_my_commission, "field 'txtMyCommission'");
    target.txtMyCommission = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_my_commission_details, "field 'txtMyCommissionDetails'");
    target.txtMyCommissionDetails = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.linear_my_brand, "field 'linearMyBrand'");
    target.linearMyBrand = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linear_modify_pwd, "field 'linearModifyPwd'");
    target.linearModifyPwd = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linear_about, "field 'linearAbout'");
    target.linearAbout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_work_bench_logout, "field 'btnLogout'");
    target.btnLogout = (android.widget.Button) view;
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds its views; any use
   * afterwards needs a fresh inject.
   */
  public static void reset(com.dorlador.app.module.home.WorkBenchMineFragment target) {
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.layoutCommission = null;
    target.txtMyCommission = null;
    target.txtMyCommissionDetails = null;
    target.linearMyBrand = null;
    target.linearModifyPwd = null;
    target.linearAbout = null;
    target.btnLogout = null;
  }
}
