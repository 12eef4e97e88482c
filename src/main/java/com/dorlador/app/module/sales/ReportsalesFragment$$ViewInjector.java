/*
 * Binds the views of ReportsalesFragment's layout to its fields and releases them again. inject
 * looks up each id through the ButterKnife Finder in the given source and casts the result to the
 * field's type, so it must run before the fragment touches any of these fields. reset sets all of
 * them back to null, and after that the fragment's clock handler skips its updates because it
 * checks these fields for null.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ReportsalesFragment$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from source, and the description string names the
   * field in that error. A view of another widget type fails at the cast, so a layout change must
   * keep each id's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.ReportsalesFragment target, Object source) {
    View view;
    // Field names differ from ids here, for example ttitle comes from ttitle1 and olin from
    // singon_linear, matching the fragment's @InjectView annotations one for one.
    view = finder.findRequiredView(source, R.id.ttitle1, "field 'ttitle'");
    target.ttitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.singon_linear, "field 'olin'");
    target.olin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.onlin, "field 'onlin'");
    target.onlin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.flin, "field 'flin'");
    target.flin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.offlin, "field 'offlin'");
    target.offlin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.onwork_btn, "field 'onwork'");
    target.onwork = (Button) view;
    view = finder.findRequiredView(source, R.id.offwork_btn, "field 'offwork'");
    target.offwork = (Button) view;
    view = finder.findRequiredView(source, R.id.textView24, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView26, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.commentSignOn_linear, "field 'commentSignOn_linear'");
    target.commentSignOn_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commentSignoff_linear, "field 'commentSignoff_linear'");
    target.commentSignoff_linear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commentSignOn_tv, "field 'commentSignOn_tv'");
    target.commentSignOn_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.commentSignoff_tv, "field 'commentSignoff_tv'");
    target.commentSignoff_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_shangban, "field 'img_shangban'");
    target.img_shangban = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_xiaban, "field 'img_xiaban'");
    target.img_xiaban = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.week, "field 'week'");
    target.week = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivLigang, "field 'ivLigang'");
    target.ivLigang = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listLigang, "field 'listLigang'");
    target.listLigang = (ListView) view;
  }

  /**
   * Nulls the same twenty fields that inject assigns, which drops the fragment's references to the
   * old view tree; a field added to inject needs a matching line here.
   */
  public static void reset(com.dorlador.app.module.sales.ReportsalesFragment target) {
    target.ttitle = null;
    target.olin = null;
    target.onlin = null;
    target.flin = null;
    target.offlin = null;
    target.onwork = null;
    target.offwork = null;
    target.tv1 = null;
    target.tv2 = null;
    target.commentSignOn_linear = null;
    target.commentSignoff_linear = null;
    target.commentSignOn_tv = null;
    target.commentSignoff_tv = null;
    target.img_shangban = null;
    target.img_xiaban = null;
    target.time = null;
    target.date = null;
    target.week = null;
    target.ivLigang = null;
    target.listLigang = null;
  }
}
