/*
 * Binds the eleven view fields of SalesSelectStoreActivity to the views with matching ids, and
 * clears them again. inject looks up each id in source through finder.findRequiredView, casts the
 * view to the field's type and stores it on target. reset sets the same eleven fields back to
 * null. inject must run before the activity uses any of these fields, and after reset every one of
 * them stays null until inject runs again.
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

public class SalesSelectStoreActivity$$ViewInjector {
	/**
	 * Each lookup passes a field description, which findRequiredView puts in its error when the id
	 * is absent. A view of another type fails at the cast that follows.
	 */
	public static void inject(ButterKnife.Finder finder, final SalesSelectStoreActivity target, Object source) {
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
		view = finder.findRequiredView(source, R.id.txt_sales_last_day, "field 'txtLastDay'");
		target.txtLastDay = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_sales_current_day, "field 'txtCurrentDay'");
		target.txtCurrentDay = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_sales_next_day, "field 'txtNextDay'");
		target.txtNextDay = (TextView) view;
		view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
		target.swipe = (SwipeRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) view;
	}

	/**
	 * Clears exactly the fields that inject set, so the activity no longer holds references to the
	 * views.
	 */
	public static void reset(SalesSelectStoreActivity target) {
		target.linearLayout = null;
		target.tvTitle = null;
		target.searchContent = null;
		target.clearBtn = null;
		target.re_search = null;
		target.re_search_bottom = null;
		target.txtLastDay = null;
		target.txtCurrentDay = null;
		target.txtNextDay = null;
		target.swipe = null;
		target.recyclerView = null;
	}
}
