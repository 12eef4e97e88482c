/*
 * Holds a sub-brand name together with its RetailSubBrandSkuNetModel list. The list is stored and
 * returned by reference and is null until set.
 */
package com.dorlador.app.module.salesac.model;

import java.util.List;

public class RetailSubBrandNetModel {
    private String SubBrandName;
    private List<RetailSubBrandSkuNetModel> SkuList;

    public String getSubBrandName() {
        return SubBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.SubBrandName = subBrandName;
    }

    public List<RetailSubBrandSkuNetModel> getSkuList() {
        return SkuList;
    }

    public void setSkuList(List<RetailSubBrandSkuNetModel> skuList) {
        this.SkuList = skuList;
    }
}
