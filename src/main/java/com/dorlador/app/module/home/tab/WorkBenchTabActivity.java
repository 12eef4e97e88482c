/*
 * Home workbench screen with two bottom tabs, both built once in initDatas: the first shows
 * WorkBenchBrandFragment and the second WorkBenchMineFragment, and each tab's indicator is
 * inflated from its own layout.
 */
package com.dorlador.app.module.home.tab;

import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.module.home.WorkBenchBrandFragment;
import com.dorlador.app.module.home.WorkBenchMineFragment;
import com.dorlador.app.widget.MyFragmentTabHost;

import zilla.libcore.ui.InjectLayout;

/**
 * 首页 工作台: the brand list and 我的.
 */
@InjectLayout(R.layout.activity_tab)
public class WorkBenchTabActivity extends BaseActivity {

    /**
     * The mobile number of a log-in by sign; null after a log-in with a password.
     */
    public static String mobile;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
        MyFragmentTabHost tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to run before any addTab, because it gives the host the fragment manager and
        // the container that the tab fragments go into.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // Tabs appear in the order they are added, and neither fragment gets arguments.
        tabHost.addTab(tabHost.newTabSpec("tab_work").setIndicator(getIndicatorView("工作台", R.layout.tab_work)),
                WorkBenchBrandFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab_mine").setIndicator(getIndicatorView("我的", R.layout.tab_mine)),
                WorkBenchMineFragment.class, null);
    }

    private View getIndicatorView(String name, int layoutId) {
        // Inflated without a parent because the tab host attaches the indicator itself; the layout
        // must contain a tabText view.
        View v = getLayoutInflater().inflate(layoutId, null);
        ((TextView) v.findViewById(R.id.tabText)).setText(name);
        return v;
    }
}
