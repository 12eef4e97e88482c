/*
 * Holds one SKU's id, name, unit code and sub-brand, together with its list of
 * WillExpireSkuItemModel rows. WillExpireSkuDetailsAdapter turns ItemList into one text line per
 * row.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * One SKU of the store in a near-expiry collection, with its sub-brand and its rows (stock count and expiry date).
 */
public class AdventSkuModel {

    private String SkuId;
    private String SkuName;
    /**
     * UnitCode applies to the whole SKU. The adapter adds it to every row line and leaves it off
     * when it is null.
     */
    private String UnitCode;
    private String SubBrandId;
    private String SubBrandName;
    /**
     * A null list and an empty list both end up as the 暂无临期品 placeholder in
     * WillExpireSkuDetailsAdapter.
     */
    private List<WillExpireSkuItemModel> ItemList;

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String SkuId) {
        this.SkuId = SkuId;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String SkuName) {
        this.SkuName = SkuName;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String UnitCode) {
        this.UnitCode = UnitCode;
    }

    public String getSubBrandId() {
        return SubBrandId;
    }

    public void setSubBrandId(String SubBrandId) {
        this.SubBrandId = SubBrandId;
    }

    public String getSubBrandName() {
        return SubBrandName;
    }

    public void setSubBrandName(String SubBrandName) {
        this.SubBrandName = SubBrandName;
    }

    public List<WillExpireSkuItemModel> getItemList() {
        return ItemList;
    }

    public void setItemList(List<WillExpireSkuItemModel> ItemList) {
        this.ItemList = ItemList;
    }
}
