/*
 * Wires AttendanceDetailActivity to its layout. inject looks up each required view by id through
 * the finder, casts it into the matching field, and attaches a debouncing click listener that
 * forwards to the activity's onClick for the sign button, both photo views and the start-location
 * row. reset nulls each of the ten fields inject assigned; the listeners stay on the views.
 */
package com.dorlador.app.module.sales;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class AttendanceDetailActivity$$ViewInjector {
    /**
     * findRequiredView raises an error naming the quoted field or method when an id is missing,
     * rather than leaving the field null, so a layout change surfaces here.
     */
    public static void inject(ButterKnife.Finder finder, final AttendanceDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
        target.mMapView = (com.baidu.mapapi.map.MapView) view;
        view = finder.findRequiredView(source, R.id.tvAddress1, "field 'tvAddress1'");
        target.tvAddress1 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tvAddress2, "field 'tvAddress2'");
        target.tvAddress2 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tvReload, "field 'tvReload'");
        target.tvReload = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ivReload, "field 'ivReload'");
        target.ivReload = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.btnSign, "field 'btnSign' and method 'onClick'");
        target.btnSign = (android.widget.Button) view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on sign
        // does not call onClick, and so commit, twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onClick'");
        target.ivPhoto = (android.widget.ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.editComment, "field 'editComment'");
        target.editComment = (android.widget.EditText) view;
        // The ivPhoto2 id is stored in the field named getIvPhoto2; the activity's onClick
        // switches on the view id, so taps on this view reach its ivPhoto2 case.
        view = finder.findRequiredView(source, R.id.ivPhoto2, "field 'getIvPhoto2' and method 'onClick'");
        target.getIvPhoto2 = (android.widget.ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.txt_need_verify_tips, "field 'txtIsNeedVerifyTips'");
        target.txtIsNeedVerifyTips = (android.widget.TextView) view;
        // This row gets only a click binding and no field, which is why reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.rlStartLocation, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only field references are dropped; the views and their listeners are left as they are.
     */
    public static void reset(AttendanceDetailActivity target) {
        target.mMapView = null;
        target.tvAddress1 = null;
        target.tvAddress2 = null;
        target.tvReload = null;
        target.ivReload = null;
        target.btnSign = null;
        target.ivPhoto = null;
        target.editComment = null;
        target.getIvPhoto2 = null;
        target.txtIsNeedVerifyTips = null;
    }
}
