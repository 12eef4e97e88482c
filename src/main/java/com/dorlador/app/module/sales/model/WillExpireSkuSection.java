package com.dorlador.app.module.sales.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the near-expiry editor: a SKU header (name in header, the SKU in skuModel) or one
 * stock count and expiry date row of that SKU (in t).
 */
public class WillExpireSkuSection extends SectionEntity<WillExpireSkuItemModel> {

    private AdventSkuModel skuModel;

    public WillExpireSkuSection(boolean isHeader, String header, AdventSkuModel skuModel) {
        super(isHeader, header);
        this.skuModel = skuModel;
    }

    public WillExpireSkuSection(WillExpireSkuItemModel itemModel) {
        super(itemModel);
    }

    public AdventSkuModel getSkuModel() {
        return skuModel;
    }
}
