package com.dorlador.app.module.dudaoac.data;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.Adapter.VisitPlanModel;
import com.dorlador.app.module.dudaoac.FinishConferenceActivity;

import zilla.libcore.ui.InjectLayout;

/**
 * A planned non-store task of today (extras "taskType", "sname", "saddress", "sPlanId", ...):
 * the task end form of {@link FinishConferenceActivity} (end type and comment), which completes
 * the task.
 */
@InjectLayout(R.layout.activity_finish_conference)
public class OutPlanTaskReviewActivity extends FinishConferenceActivity {

    @Override
    protected void initViews() {
        VisitPlanModel model = new VisitPlanModel();
        model.setTaskType(getIntent().getStringExtra("taskType"));
        model.setTaskPlanId(getIntent().getStringExtra("sPlanId"));
        model.setStoreName(getIntent().getStringExtra("sname"));
        model.setStoreAddress(getIntent().getStringExtra("saddress"));
        getIntent().putExtra("taskmodel", model);
        super.initViews();
    }
}
