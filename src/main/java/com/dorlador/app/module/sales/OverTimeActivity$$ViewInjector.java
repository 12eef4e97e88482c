/*
 * Binds OverTimeActivity's title, list and swipe layout to its fields, and routes clicks on the
 * toolbar add button to its onClick. inject resolves each id from source through the finder and
 * fails if a view is absent. reset nulls the three fields.
 */
package com.dorlador.app.module.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class OverTimeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.sales.OverTimeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.listOverTime, "field 'listOverTime'");
        target.listOverTime = (ListView) view;
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.toolbar_layout_add, "method 'onClick'");
        // The DebouncingOnClickListener ignores further clicks until the current one's frame has
        // passed, so a quick double tap is handled once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Clears only the field references, and the click listener stays attached to its view.
     */
    public static void reset(com.dorlador.app.module.sales.OverTimeActivity target) {
        target.tvTitle = null;
        target.listOverTime = null;
        target.swipeRefreshLayout = null;
    }
}
