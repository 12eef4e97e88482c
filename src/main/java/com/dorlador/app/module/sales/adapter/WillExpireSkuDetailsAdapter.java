/*
 * Binds AdventSkuModel items to item_will_expire_sku_details. For each SKU, convert folds its
 * ItemList into one multi-line text shown under the SKU name. An empty result is replaced by a
 * placeholder.
 */
package com.dorlador.app.module.sales.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.AdventSkuModel;
import com.dorlador.app.module.sales.model.WillExpireSkuItemModel;

import java.util.List;

/**
 * The SKUs of a near-expiry collection, read only: the SKU name and one line per row (expiry date
 * and stock count).
 */
public class WillExpireSkuDetailsAdapter extends BaseQuickAdapter<AdventSkuModel, BaseViewHolder> {

    public WillExpireSkuDetailsAdapter(List<AdventSkuModel> data) {
        super(R.layout.item_will_expire_sku_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdventSkuModel item) {
        StringBuilder rows = new StringBuilder();
        // A null ItemList is skipped, which leaves the builder empty so the placeholder is shown.
        if (item.getItemList() != null) {
            for (WillExpireSkuItemModel row : item.getItemList()) {
                // The newline goes before every line but the first, so two rows give exactly one
                // line break and no trailing one.
                if (rows.length() > 0) {
                    rows.append("\n");
                }
                // A non-null UnitCode of the SKU is added in brackets to every line: stock 5 with
                // unit code PCS ends in "库存数：5(PCS)".
                rows.append("临期日期：").append(row.getAdventDate() == null ? "" : row.getAdventDate())
                        .append("    库存数：").append(row.getStockCount())
                        .append(item.getUnitCode() == null ? "" : "(" + item.getUnitCode() + ")");
            }
        }
        // Both a null list and an empty list leave rows empty, which shows 暂无临期品 instead.
        helper.setText(R.id.txt_will_expire_sku_name, item.getSkuName())
                .setText(R.id.txt_will_expire_sku_rows, rows.length() == 0 ? "暂无临期品" : rows.toString());
    }
}
