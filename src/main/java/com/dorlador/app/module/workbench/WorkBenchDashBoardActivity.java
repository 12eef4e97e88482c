package com.dorlador.app.module.workbench;

import com.dorlador.app.R;

import zilla.libcore.ui.InjectLayout;

/**
 * A dashboard of the brand workbench (我的消息, 管理报表, dashboard modules): the page of extra
 * "url" under the title "title".
 */
@InjectLayout(R.layout.activity_work_bench_web_view)
public class WorkBenchDashBoardActivity extends WorkBenchWebViewActivity {
}
