package com.dorlador.app.module.dudaoac.Adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandItemModel;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandSection;

import java.util.List;

/**
 * 销量达成核查 by category and key product: section headers, then per row the name, the month target,
 * the month total and the reach rate. Category rows show an arrow: they open the product screen.
 */
public class SalesReachedBrandAdapter extends BaseSectionQuickAdapter<SalesReachedBrandSection, BaseViewHolder> {

    public SalesReachedBrandAdapter(int layoutResId, int sectionHeadResId, List<SalesReachedBrandSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SalesReachedBrandSection item) {
        helper.setText(R.id.txt_sales_reached_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesReachedBrandSection item) {
        SalesReachedBrandItemModel model = item.t;
        helper.setText(R.id.txt_sales_reached_name, model.getName())
                .setText(R.id.txt_sales_reached_target, model.getMonthTarget())
                .setText(R.id.txt_sales_reached_total, model.getMonthTotal())
                .setText(R.id.txt_sales_reached_rate, model.getMonSalesRate())
                .setVisible(R.id.img_sales_reached_arrow, !model.isImportant());
    }
}
