package com.dorlador.app.module.dudaoac.data;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.ConferenceApplyActivity;

import zilla.libcore.ui.InjectLayout;

/**
 * 添加任务 of a non-store type ("taskTypeName", "taskTypeCode", e.g. 910 meeting): the
 * non-store task form of {@link ConferenceApplyActivity} (start and end time today, detail type,
 * remark), for the picked type.
 */
@InjectLayout(R.layout.activity_conference_apply)
public class OutPlanTaskAddActivity extends ConferenceApplyActivity {

    @Override
    protected void initViews() {
        getIntent().putExtra("clickWhich", getIntent().getStringExtra("taskTypeCode"));
        super.initViews();
        String taskTypeName = getIntent().getStringExtra("taskTypeName");
        if (!TextUtils.isEmpty(taskTypeName)) {
            ((TextView) findViewById(R.id.add1)).setText(taskTypeName);
            ((TextView) findViewById(R.id.taskType_tv)).setText(taskTypeName);
        }
    }
}
