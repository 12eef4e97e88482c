/*
 * Binds the six views of the sign-in screen into SignAndVisitActivity's package-private fields,
 * and clears them again. initViews uses tvTitle, txtStoreName, txtStoreNo, txtStoreAddress,
 * txtLocation and btnSignIn without null checks, so inject has to fill them first.
 */
package com.dorlador.app.module.dudaoac.data;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Binds each layout view to its field. findRequiredView fails if an id is missing from the layout.
 */
public class SignAndVisitActivity$$ViewInjector {
  /**
   * Each view is looked up by id. The quoted field name appears only in the error text when the id
   * is missing, and a cast fails if the id belongs to a view of another type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.data.SignAndVisitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sign_store_name, "field 'txtStoreName'");
    target.txtStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sign_store_no, "field 'txtStoreNo'");
    target.txtStoreNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sign_store_address, "field 'txtStoreAddress'");
    target.txtStoreAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_sign_location, "field 'txtLocation'");
    target.txtLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'");
    target.btnSignIn = (Button) view;
  }

  /**
   * Nulls every bound field. onReceiveLocation and both sign-in callbacks check txtLocation or
   * btnSignIn for null, so they do nothing to the views once this has run.
   */
  public static void reset(com.dorlador.app.module.dudaoac.data.SignAndVisitActivity target) {
    target.tvTitle = null;
    target.txtStoreName = null;
    target.txtStoreNo = null;
    target.txtStoreAddress = null;
    target.txtLocation = null;
    target.btnSignIn = null;
  }
}
