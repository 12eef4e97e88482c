/*
 * Shows a checklist of SKUs and draws each row's check icon from its model's checked flag; because
 * the flag lives in the models, toggling means changing the models and redrawing.
 */
package com.dorlador.app.module.salesac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.RetailSelectSkuDetailModel;

import java.util.List;

public class RetailSelectSkuAdapter extends BaseQuickAdapter<RetailSelectSkuDetailModel, BaseViewHolder> {

    /**
     * Sets the same flag on every item in the adapter's data and then redraws all rows at once,
     * for select-all or clear-all.
     */
    public void setAllCheckOrUnCheck(boolean isSelect) {
        for (RetailSelectSkuDetailModel userModel : getData()) {
            userModel.setIsChecked(isSelect);
        }
        notifyDataSetChanged();
    }

    public RetailSelectSkuAdapter(List<RetailSelectSkuDetailModel> data) {
        super(R.layout.item_retail_select_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailSelectSkuDetailModel item) {

        helper.setText(R.id.txt_item_retail_sku_name, item.getSkuName());
        helper.setBackgroundRes(R.id.img_item_retail_select_sku, item.isIsChecked() ?
                R.drawable.ic_questionnaire_choose_checked : R.drawable.ic_questionnaire_choose_uncheck);
    }
}
