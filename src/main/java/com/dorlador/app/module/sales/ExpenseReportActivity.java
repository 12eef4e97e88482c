/*
 * Hosts ExpenseReportFragment in the content container under a fixed toolbar title; the activity
 * loads no data itself.
 */
package com.dorlador.app.module.sales;

import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import butterknife.InjectView;
import zilla.libcore.ui.InjectLayout;

/**
 * 审批: the requests sent to me for approval, waiting and decided, shown by ExpenseReportFragment.
 */
@InjectLayout(R.layout.activity_expense_report_host)
public class ExpenseReportActivity extends BaseActivity {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;

    @Override
    protected void initViews() {
        tvTitle.setText("我的审批");
        // The fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the earlier fragment and a second add would stack a copy on
        // top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_expense_report_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_expense_report_content, new ExpenseReportFragment())
                    .commit();
        }
    }

    @Override
    protected void initDatas() {
    }
}
