/*
 * Lists QuestionnaireQueryUserModel rows in the same choose layout as the store picker, with the
 * mobile number in the info line and no label. The tick and the name color are both read from
 * isCheck on each bind. setAllCheckOrUnCheck changes the models, not the views.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryUserModel;

import java.util.List;

/**
 * 提报人 chooser of the questionnaire results: name and mobile with a tick.
 */
public class QuestionnaireQueryUsersAdapter extends BaseQuickAdapter<QuestionnaireQueryUserModel, BaseViewHolder> {
    /**
     * Only used to look up the name colors.
     */
    private Context context;

    public QuestionnaireQueryUsersAdapter(Context context, List<QuestionnaireQueryUserModel> data) {
        super(R.layout.item_questionnaire_query_choose, data);
        this.context = context;
    }

    /** Ticks or unticks every loaded row. */
    public void setAllCheckOrUnCheck(boolean check) {
        // Changes every model currently held by the adapter, then one notifyDataSetChanged rebinds
        // all visible rows.
        for (QuestionnaireQueryUserModel model : getData()) {
            model.setCheck(check);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireQueryUserModel item) {
        // The mobile is shown as given, with no prefix, unlike the store picker, which prefixes
        // the store number.
        helper.setText(R.id.txt_item_choose_name, item.getUserName())
                .setText(R.id.txt_item_choose_info, item.getMobile())
                .setImageResource(R.id.img_item_choose_check, item.isCheck()
                        ? R.drawable.ic_questionnaire_choose_checked : R.drawable.ic_questionnaire_choose_uncheck)
                .setTextColor(R.id.txt_item_choose_name, context.getResources().getColor(item.isCheck() ? R.color.blue : R.color.black));
    }
}
