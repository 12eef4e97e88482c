/*
 * Binds one row per QuestionnaireQueryListModel with the store name, a user line and the upload
 * time.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryListModel;

import java.util.List;

/**
 * 问卷list
 */

public class QuestionnaireQueryListsAdapter extends BaseQuickAdapter<QuestionnaireQueryListModel,BaseViewHolder> {
    private Context context;

    public QuestionnaireQueryListsAdapter(Context context, List<QuestionnaireQueryListModel> data) {
        super(R.layout.item_questionnaire_query_lists, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireQueryListModel item) {
        // The user line joins name, mobile and store number with two spaces each, as "name  mobile
        // storeNo".
        helper.setText(R.id.txt_item_questionnaire_store,item.getStoreName())
                .setText(R.id.txt_item_questionnaire_user,item.getUserName()+"  "+item.getMobile()+"  "+item.getStoreNo())
                .setText(R.id.txt_item_questionnaire_date,item.getUpTime());
    }
}
