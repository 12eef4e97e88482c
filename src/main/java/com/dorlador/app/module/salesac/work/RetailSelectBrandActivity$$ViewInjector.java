/*
 * Binds the six views of RetailSelectBrandActivity into its package-visible fields and routes
 * clicks on the clear button and the collapsed search bar to its onClick, while reset nulls every
 * field set here. The fields stay null until inject has run, so the activity can only use them
 * afterwards.
 */
package com.dorlador.app.module.salesac.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class RetailSelectBrandActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails when source lacks the id, and its text names the field,
     * plus the method for the two clickable views, in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final RetailSelectBrandActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
        target.searchContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = (ImageView) view;
        // Both clickable views get their own debouncing listener that calls the same onClick,
        // which tells them apart by view id; a tap that follows another too closely is dropped.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.re_search, "field 're_search' and method 'onClick'");
        target.re_search = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
        target.re_search_bottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.recycler_view_brand, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset(RetailSelectBrandActivity target) {
        target.tvTitle = null;
        target.searchContent = null;
        target.clearBtn = null;
        target.re_search = null;
        target.re_search_bottom = null;
        target.recyclerView = null;
    }
}
