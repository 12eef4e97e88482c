/*
 * Groups a sub-brand's id and name with its RetailSelectSkuDetailModel entries. The list is stored
 * and returned as the same object, so callers share it, and it stays null until setSkuList is
 * called.
 */
package com.dorlador.app.module.salesac.model;

import java.util.List;

public class RetailSelectSkuModel {
    private String SubBrandId;//组合id
    private String SubBrandName;//组合名称
    private List<RetailSelectSkuDetailModel> SkuList;//sku列表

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

    public List<RetailSelectSkuDetailModel> getSkuList() {
        return SkuList;
    }

    public void setSkuList(List<RetailSelectSkuDetailModel> skuList) {
        SkuList = skuList;
    }
}
