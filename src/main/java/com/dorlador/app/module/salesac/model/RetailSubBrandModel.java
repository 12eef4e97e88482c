/*
 * Top-level node of the retail expandable list, holding RetailSubBrandSkuModel children through
 * AbstractExpandableItem; it always reports level 0 and the adapter's TYPE_LEVEL_0 type.
 */
package com.dorlador.app.module.salesac.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.dorlador.app.module.salesac.Adapter.RetailExpandableItemAdapter;

public class RetailSubBrandModel extends AbstractExpandableItem<RetailSubBrandSkuModel> implements MultiItemEntity {
    public String subBrandName;


    @Override
    public int getItemType() {
        return RetailExpandableItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
