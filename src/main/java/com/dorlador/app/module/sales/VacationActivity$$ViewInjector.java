/*
 * Binds VacationActivity's title, list and swipe-refresh views from the given source by resource
 * id, and sends debounced clicks on the toolbar add button to its onClick; reset clears the three
 * view fields again.
 */
package com.dorlador.app.module.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class VacationActivity$$ViewInjector {
	/**
	 * Each findRequiredView fails with the quoted description if its id is missing, so the layout
	 * must contain all four ids, including the add button, which gets no field.
	 */
	public static void inject(ButterKnife.Finder finder, final VacationActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.listVacation, "field 'listVacation'");
		target.listVacation = (ListView) view;
		view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.toolbar_layout_add, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(VacationActivity target) {
		target.tvTitle = null;
		target.listVacation = null;
		target.swipeRefreshLayout = null;
	}
}
