/*
 * Binds questionnaire rows, each showing its name, start–end dates and a status. The status text,
 * text colour and arrow icon all follow a single status code.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryModel;

import java.util.List;

/**
 * 问卷列表
 */

public class QuestionnaireQueryAdapter extends BaseQuickAdapter<QuestionnaireQueryModel,BaseViewHolder>{
    private Context context;

    public QuestionnaireQueryAdapter(Context context, List<QuestionnaireQueryModel> data) {
        super(R.layout.item_questionnaire_query, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireQueryModel item) {
        // Status "800030" gives 已完成 in gray, and any other code gives 进行中 in blue. getStatus must
        // be non-null since equals is called on it. Dates show as start－end with a full-width
        // dash.
        helper.setText(R.id.txt_item_questionnaire_name,item.getQuestionListName())
                .setText(R.id.txt_item_questionnaire_date,item.getStartTime()+"－"+item.getEndTime())
                .setText(R.id.txt_item_questionnaire_status,item.getStatus().equals("800030")?"已完成":"进行中")
                .setTextColor(R.id.txt_item_questionnaire_status,item.getStatus().equals("800030")?context.getResources().getColor(R.color.gray):context.getResources().getColor(R.color.blue));
        TextView txtStatus=helper.getView(R.id.txt_item_questionnaire_status);
        // The arrow goes in the right compound-drawable slot, gray for completed and blue
        // otherwise. The zeros leave the other slots empty.
        txtStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,item.getStatus().equals("800030")? R.drawable.ic_questionnaire_arrow_right_gray:R.drawable.ic_questionnaire_arrow_right_blue,0);
    }
}
