/*
 * Binds the views of AttendanceActivity's layout to its fields, and clears them again. inject
 * takes the activity and the source to search. Each lookup finds one view by resource id and casts
 * it to the field's type, so the layout must hold a view of that class under every id listed.
 * reset sets the same nineteen fields to null.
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

public class AttendanceActivity$$ViewInjector
{
	/**
	 * Each findRequiredView fails instead of returning null when the id is absent, and its last
	 * argument names the field in the failure message. Each cast throws if the found view has a
	 * different class.
	 */
	public static void inject(ButterKnife.Finder finder, final AttendanceActivity target, Object source)
	{
		View view;

		// The resource id and the field name differ here, so renaming either one means editing
		// this line, not just the field.
		view = finder.findRequiredView(source, R.id.singon_linear, "field 'olin'");
		target.olin = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.onlin, "field 'onlin'");
		target.onlin = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.flin, "field 'flin'");
		target.flin = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.offlin, "field 'offlin'");
		target.offlin = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.onwork_btn, "field 'onwork'");
		target.onwork = (Button)view;

		view = finder.findRequiredView(source, R.id.offwork_btn, "field 'offwork'");
		target.offwork = (Button)view;

		view = finder.findRequiredView(source, R.id.textView24, "field 'tv1'");
		target.tv1 = (TextView)view;

		view = finder.findRequiredView(source, R.id.textView26, "field 'tv2'");
		target.tv2 = (TextView)view;

		view = finder.findRequiredView(source, R.id.commentSignOn_linear, "field 'commentSignOn_linear'");
		target.commentSignOn_linear = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.commentSignoff_linear, "field 'commentSignoff_linear'");
		target.commentSignoff_linear = (LinearLayout)view;

		view = finder.findRequiredView(source, R.id.commentSignOn_tv, "field 'commentSignOn_tv'");
		target.commentSignOn_tv = (TextView)view;

		view = finder.findRequiredView(source, R.id.commentSignoff_tv, "field 'commentSignoff_tv'");
		target.commentSignoff_tv = (TextView)view;

		view = finder.findRequiredView(source, R.id.img_shangban, "field 'img_shangban'");
		target.img_shangban = (ImageView)view;

		view = finder.findRequiredView(source, R.id.img_xiaban, "field 'img_xiaban'");
		target.img_xiaban = (ImageView)view;

		view = finder.findRequiredView(source, R.id.time, "field 'time'");
		target.time = (TextView)view;

		view = finder.findRequiredView(source, R.id.date, "field 'date'");
		target.date = (TextView)view;

		view = finder.findRequiredView(source, R.id.week, "field 'week'");
		target.week = (TextView)view;

		view = finder.findRequiredView(source, R.id.ivLigang, "field 'ivLigang'");
		target.ivLigang = (ImageView)view;

		view = finder.findRequiredView(source, R.id.listLigang, "field 'listLigang'");
		target.listLigang = (ListView)view;
	}

	/**
	 * Must list the same fields as inject. A field left out here would keep its view after reset.
	 */
	public static void reset(AttendanceActivity target)
	{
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
