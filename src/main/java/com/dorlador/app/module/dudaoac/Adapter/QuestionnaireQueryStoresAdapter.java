/*
 * Lists QuestionnaireQueryStoreModel rows in the shared item_questionnaire_query_choose layout,
 * with the store number under the name. Each row's tick icon and name color follow the model's
 * isCheck flag, so the selection lives in the models themselves. setAllCheckOrUnCheck sets that
 * flag on every loaded model and then redraws once.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryStoreModel;

import java.util.List;

/**
 * 门店 chooser of the questionnaire results: store name and number with a tick.
 */
public class QuestionnaireQueryStoresAdapter extends BaseQuickAdapter<QuestionnaireQueryStoreModel, BaseViewHolder> {
    /**
     * Needed only to resolve the blue and black name colors in convert.
     */
    private Context context;

    public QuestionnaireQueryStoresAdapter(Context context, List<QuestionnaireQueryStoreModel> data) {
        super(R.layout.item_questionnaire_query_choose, data);
        this.context = context;
    }

    /** Ticks or unticks every loaded row. */
    public void setAllCheckOrUnCheck(boolean check) {
        // Works on getData(), so only rows already in the adapter change; rows added later keep
        // whatever flag they carry.
        for (QuestionnaireQueryStoreModel model : getData()) {
            model.setCheck(check);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireQueryStoreModel item) {
        // A checked row gets the checked icon and a blue name; an unchecked row gets the plain
        // icon and a black name.
        helper.setText(R.id.txt_item_choose_name, item.getStoreName())
                .setText(R.id.txt_item_choose_info, "门店编号：" + item.getStoreNo())
                .setImageResource(R.id.img_item_choose_check, item.isCheck()
                        ? R.drawable.ic_questionnaire_choose_checked : R.drawable.ic_questionnaire_choose_uncheck)
                .setTextColor(R.id.txt_item_choose_name, context.getResources().getColor(item.isCheck() ? R.color.blue : R.color.black));
    }
}
