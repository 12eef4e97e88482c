/*
 * Binds SubBrandActivity's title text and its list, whose id is listView8, and clears both in
 * reset; findRequiredView fails with the quoted field text if either id is missing.
 */
package com.dorlador.app.module.salesac.work;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class SubBrandActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SubBrandActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.listView8, "field 'listView'");
        target.listView = (ListView) view;
    }

    public static void reset(SubBrandActivity target) {
        target.tvTitle = null;
        target.listView = null;
    }
}
