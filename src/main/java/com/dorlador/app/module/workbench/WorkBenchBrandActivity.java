package com.dorlador.app.module.workbench;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.module.home.WorkBenchBrandFragment;

import zilla.libcore.ui.InjectLayout;

/**
 * 我的品牌: the brand list on a screen of its own; its back arrow closes it.
 */
@InjectLayout(R.layout.activity_work_bench_brand)
public class WorkBenchBrandActivity extends BaseActivity {

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_brand_content, new WorkBenchBrandFragment())
                .commit();
    }

    @Override
    protected void initDatas() {
    }
}
