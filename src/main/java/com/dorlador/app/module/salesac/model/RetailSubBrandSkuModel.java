package com.dorlador.app.module.salesac.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.dorlador.app.module.salesac.Adapter.RetailExpandableItemAdapter;

/**
 * Child row (level 1) under a RetailSubBrandModel header: SKU name, number and the sold marker.
 */
public class RetailSubBrandSkuModel implements MultiItemEntity {
    public String skuName;
    public String skuNo;
    public String isRetailStr;

    @Override
    public int getItemType() {
        return RetailExpandableItemAdapter.TYPE_LEVEL_1;
    }
}
