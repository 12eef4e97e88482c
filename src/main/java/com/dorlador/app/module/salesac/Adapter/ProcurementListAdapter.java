/*
 * Binds each ProcurementListModel to one item_procurement_list row, showing its user name and post
 * date, and gives every row a delete button.
 */
package com.dorlador.app.module.salesac.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.ProcurementListModel;

import java.util.List;

public class ProcurementListAdapter extends BaseQuickAdapter<ProcurementListModel, BaseViewHolder> {

    public ProcurementListAdapter(List<ProcurementListModel> data) {
        super(R.layout.item_procurement_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcurementListModel item) {
        helper.setText(R.id.tv_procurement_user_name, item.getUserName())
                .setText(R.id.tv_procurement_time, item.getPostDate());
        // Registering the button routes its taps to whatever item-child click listener is set on
        // this adapter, which receives the row position.
        helper.addOnClickListener(R.id.btn_procurement_delete);
    }
}
