/*
 * Binds the announcement screen's toolbar title, heading and body text views by id into the
 * activity's fields. reset sets all three back to null, and the activity's network callback checks
 * two of them for null before writing.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class AnnoundetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.AnnoundetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.commet_et, "field 'commet_et'");
    target.commet_et = (TextView) view;
  }

  public static void reset(com.dorlador.app.module.dudaoac.AnnoundetailActivity target) {
    target.tvTitle = null;
    target.title_tv = null;
    target.commet_et = null;
  }
}
