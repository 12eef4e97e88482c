/*
 * Connects StoreSearchSelectActivity's eight view fields to an inflated layout and clears them
 * again. inject resolves each id through the ButterKnife finder, requires every view to exist, and
 * casts each one to the field's declared widget type. reset nulls the same eight fields in the
 * same order.
 */
package com.dorlador.app.module.dudaoac.data;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class StoreSearchSelectActivity$$ViewInjector
{
    public StoreSearchSelectActivity$$ViewInjector()
    {
    }

    /**
     * source may be any object the finder can search. The layout must contain all eight ids, and a
     * view whose class differs from the cast type makes the cast fail.
     */
    public static void inject(ButterKnife.Finder finder, final StoreSearchSelectActivity target, Object source)
    {
        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.layout_store_select, "field 'layoutStoreSelect'");
        target.layoutStoreSelect = (android.widget.LinearLayout)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
        target.searchContent = (android.widget.EditText)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn'");
        target.clearBtn = (android.widget.ImageView)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.re_search, "field 're_search'");
        target.re_search = (android.widget.RelativeLayout)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
        target.re_search_bottom = (android.widget.RelativeLayout)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        // The swipe container and the list come from the Android support libraries, so the layout
        // must use those same classes for these two casts to succeed.
        target.swipe = (android.support.v4.widget.SwipeRefreshLayout)view;
        view = (android.view.View)finder.findRequiredView(source, R.id.recycler_store_select, "field 'recyclerView'");
        target.recyclerView = (android.support.v7.widget.RecyclerView)view;
    }

    public static void reset(StoreSearchSelectActivity target)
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
