/*
 * Summary of a sub-brand: id, name and a SKU count. The count is a stored int set by the caller,
 * not derived from any list, and it is 0 until set.
 */
package com.dorlador.app.module.salesac.model;

public class RetailSelectSubBrandModel {
    private String SubBrandId;
    private String SubBrandName;
    private int SkuCount;



    public String getSubBrandId() {
        return SubBrandId;
    }

    public void setSubBrandId(String subBrandId) {
        SubBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return SubBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        SubBrandName = subBrandName;
    }

    public int getSkuCount() {
        return SkuCount;
    }

    public void setSkuCount(int skuCount) {
        SkuCount = skuCount;
    }
}
