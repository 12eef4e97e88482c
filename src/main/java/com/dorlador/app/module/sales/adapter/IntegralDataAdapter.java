/*
 * Binds points-history records into item_integral_data rows of a BaseQuickAdapter list, striping
 * alternate rows and colouring the points amount by its sign prefix.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.IntegralDataModel;

import java.util.List;

public class IntegralDataAdapter extends BaseQuickAdapter<IntegralDataModel, BaseViewHolder> {
	public IntegralDataAdapter(List<IntegralDataModel> data) {
		super(R.layout.item_integral_data, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, IntegralDataModel item) {
		//奇偶变色
		if (helper.getAdapterPosition() % 2 == 0) {
			// Even adapter positions get light grey and odd ones white; both branches set a colour
			// so recycled holders never keep the wrong stripe.
			helper.setBackgroundColor(R.id.layout_item_integral, Color.rgb(247, 248, 250));
		} else {
			helper.setBackgroundColor(R.id.layout_item_integral, Color.WHITE);
		}
		// A points string starting with "+" is shown blue, and anything else, such as "-20" or
		// "20", is shown red; getDetailPoint must not be null.
		if (item.getDetailPoint().startsWith("+")) {
			helper.setTextColor(R.id.txt_item_integral_count, Color.rgb(41, 139, 244));
		} else {
			helper.setTextColor(R.id.txt_item_integral_count, Color.RED);
		}
		// A null or empty name is shown as "N/A"; the date and points strings are set as given.
		helper.setText(R.id.txt_item_integral_origin_name, item.getDetailName() == null || item.getDetailName().isEmpty() ? "N/A" : item.getDetailName())
				.setText(R.id.txt_item_integral_date, item.getCreateTime())
				.setText(R.id.txt_item_integral_count, item.getDetailPoint());
	}
}
