/*
 * Connects the views of the store-list screen to the activity's fields and detaches them again.
 * inject looks up each view by id in the given source and casts it to the field's widget type, and
 * reset sets the same eight fields back to null.
 */
package com.dorlador.app.module.dudaoac;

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

public class VerificationScheduleStoresActivity$$ViewInjector
{
	/**
	 * Fills every view field of target before the activity uses them. A missing id makes
	 * findRequiredView throw with the quoted field description, and a view of the wrong widget
	 * type fails at the cast.
	 */
	public static void inject(ButterKnife.Finder finder, VerificationScheduleStoresActivity target, Object source)
	{
		View view;
		
		view = (View) finder.findRequiredView(source, R.id.layout_store_select, "field 'layoutStoreSelect'");
		target.layoutStoreSelect = (LinearLayout) view;
		
		view = (View) finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;

		view = (View)finder.findRequiredView(source, R.id.searchContent,"field 'searchContent'");
		target.searchContent = (EditText) view;

		view = (View)finder.findRequiredView(source, R.id.clearBtn,"field 'clearBtn'");
		target.clearBtn = (ImageView) view;

		view = (View)finder.findRequiredView(source, R.id.re_search,"field 're_search'");
		target.re_search = (RelativeLayout) view;

		view = (View)finder.findRequiredView(source, R.id.re_search_bottom,"field 're_search_bottom'");
		target.re_search_bottom = (RelativeLayout) view;

		view = (View)finder.findRequiredView(source, R.id.swipe,"field 'swipe'");
		target.swipe = (SwipeRefreshLayout) view;

		view = (View)finder.findRequiredView(source, R.id.recycler_store_select,"field 'recyclerView'");
		target.recyclerView = (RecyclerView) view;
	}

	/**
	 * Clears the same fields inject set, so the activity must not touch them after this runs.
	 */
	public static void reset(VerificationScheduleStoresActivity target)
	{
		target.layoutStoreSelect = null;
		target.tvTitle = null;
		target.searchContent = null;
		target.clearBtn = null;
		target.re_search = null;
		target.re_search_bottom = null;
		target.swipe = null;
		target.recyclerView = null;
	}
}
