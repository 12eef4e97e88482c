/*
 * Lists sub-brands with a count of SKUs on sale, showing the number in red.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.RetailSelectSubBrandModel;

import java.util.List;

public class RetailSelectBrandAdapter extends BaseQuickAdapter<RetailSelectSubBrandModel, BaseViewHolder> {

    public RetailSelectBrandAdapter(List<RetailSelectSubBrandModel> data) {
        super(R.layout.item_retail_select_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailSelectSubBrandModel item) {

        String s = "有售" + item.getSkuCount() + "个";
        Spannable spannable = new SpannableStringBuilder(s);
        // The span runs from index 2 to one before the end, which covers just the digits: for a
        // count of 12 the text is 有售12个, and indices 2 to 4 colour 12.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 2, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.txt_sub_brand_name, item.getSubBrandName())
                .setText(R.id.txt_sub_brand_count, item.getSkuCount() == 0 ? "无售" : spannable);
    }
}
