package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.FeedListModel;

/**
 * Heading row of one question group in a questionnaire form. The form adds it for each group
 * (question type "-999") with the group name as the model's content; it holds no answer.
 */
public class ViewGroupTitle extends LinearLayout {

    TextView tvTitle;

    public ViewGroupTitle(Context context, FeedListModel model) {
        super(context);
        inflate(getContext(), R.layout.view_report_group_title, this);
        ButterKnife.inject(this);
        setOrientation(VERTICAL);
        if (model != null) {
            tvTitle.setText(model.getContent());
        }
    }
}
