/*
 * Shows points-exchange history records in item_integral_exchange_history_data rows with only the
 * name and creation time, and with no striping or points amount.
 */
package com.dorlador.app.module.sales.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.IntegralDataModel;

import java.util.List;

public class IntegralExchangeHistoryDataAdapter extends BaseQuickAdapter<IntegralDataModel, BaseViewHolder> {
	public IntegralExchangeHistoryDataAdapter(List<IntegralDataModel> data) {
		super(R.layout.item_integral_exchange_history_data, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, IntegralDataModel item) {
		// A null or empty name is shown as "N/A".
		helper.setText(R.id.txt_item_integral_origin_name, item.getDetailName() == null || item.getDetailName().isEmpty() ? "N/A" : item.getDetailName())
				.setText(R.id.txt_item_integral_date, item.getCreateTime());
	}
}
