/*
 * Connects VacationDetailAndApproveActivity to its layout. inject looks up eleven views by
 * resource id, casts each to its field's type and stores it on the activity. It then attaches
 * debounced click listeners to the reject and agree buttons, and both forward to the activity's
 * single onClick, which tells them apart by view id. reset sets the eleven view fields back to
 * null but leaves the button listeners attached.
 */
package com.dorlador.app.module.sales;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class VacationDetailAndApproveActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final VacationDetailAndApproveActivity target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when an id is missing from the
		// layout, so every listed id must exist, including the two buttons that get no field.
		view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'txtTitle'");
		target.txtTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_hous, "field 'tv_hous'");
		target.tv_hous = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_vacation_type, "field 'txtType'");
		target.txtType = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_store_name, "field 'txtStoreName'");
		target.txtStoreName = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_time_start, "field 'txtTimeStart'");
		target.txtTimeStart = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_time_end, "field 'txtTimeEnd'");
		target.txtTimeEnd = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_hours, "field 'txtHours'");
		target.txtHours = (TextView) view;
		view = finder.findRequiredView(source, R.id.txt_remark, "field 'txtRemark'");
		target.txtRemark = (TextView) view;
		view = finder.findRequiredView(source, R.id.grid_photo, "field 'gridPhoto'");
		target.gridPhoto = (GridView) view;
		view = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
		target.layoutAction = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.edit_reject_reason, "field 'editRejectReason'");
		target.editRejectReason = (EditText) view;
		view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
		// DebouncingOnClickListener suppresses a second click that follows too quickly, which
		// limits duplicate approval requests from a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(VacationDetailAndApproveActivity target) {
		target.txtTitle = null;
		target.tv_hous = null;
		target.txtType = null;
		target.txtStoreName = null;
		target.txtTimeStart = null;
		target.txtTimeEnd = null;
		target.txtHours = null;
		target.txtRemark = null;
		target.gridPhoto = null;
		target.layoutAction = null;
		target.editRejectReason = null;
	}
}
