/*
 * Lists goods that can be bought with points and shows each one's point cost. Each exchange button
 * is tinted blue when the point balance passed at construction covers the cost, and dark grey
 * otherwise. Taps on the button go, with that row's model, to a listener set through
 * setViewOnClickListener. The tint is the only thing the balance changes: the tap is forwarded
 * either way.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.IntegralExchangeGoodsModel;

import java.util.List;

public class IntegralExchangeGoodsAdapter extends BaseQuickAdapter<IntegralExchangeGoodsModel, BaseViewHolder> {
	/**
	 * Point balance set only in the constructor and compared with each item's cost during binding.
	 */
	private int myIntegral;
	private OnViewClickListener mOnViewClickListener;

	public IntegralExchangeGoodsAdapter(List<IntegralExchangeGoodsModel> data, int myIntegral) {
		super(R.layout.item_integral_exchange_goods, data);
		this.myIntegral = myIntegral;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final IntegralExchangeGoodsModel item) {
		//奇偶变色
		if (helper.getAdapterPosition() % 2 == 0) {
			helper.setBackgroundColor(R.id.layout_item_exchange_goods, Color.rgb(247, 248, 250));
		} else {
			helper.setBackgroundColor(R.id.layout_item_exchange_goods, Color.WHITE);
		}

		//积分够Rank需要的，按钮为blue，否则为darkgray
		if (myIntegral >= item.getPoint()) {
			// The balance must be at least the cost: with a balance of 500, an item costing 500
			// gets the blue background and one costing 501 gets dark grey.
			helper.setBackgroundRes(R.id.txt_item_exchange_goods, R.drawable.bg_integral_exchange_blue);
		} else {
			helper.setBackgroundRes(R.id.txt_item_exchange_goods, R.drawable.bg_integral_exchange_darkgray);
		}

		// The cost is shown as the number followed by the "积分" label.
		helper.setText(R.id.txt_item_exchange_goods_integral, item.getPoint() + "积分")
				.setText(R.id.txt_item_exchange_goods_name, item.getRuleName());

		// A new listener is created on each bind and captures this row's item, so a recycled
		// button reports the item now bound to it.
		helper.getView(R.id.txt_item_exchange_goods).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a registered listener, taps are ignored.
				if (mOnViewClickListener != null) {
					mOnViewClickListener.onViewClickListener(item);
				}
			}
		});
	}

	/**
	 * May be called before or after rows are bound, because the click handlers read the field when
	 * the tap happens.
	 */
	public void setViewOnClickListener(OnViewClickListener onViewClickListener) {
		mOnViewClickListener = onViewClickListener;
	}

	/**
	 * Receives the model of the row whose exchange button was tapped.
	 */
	public interface OnViewClickListener {
		void onViewClickListener(IntegralExchangeGoodsModel model);
	}
}
