/*
 * One SKU under a sub-brand, with its name, its code and isRetailStr, which is kept as a String
 * rather than a boolean. Each field has a plain getter and setter.
 */
package com.dorlador.app.module.salesac.model;

public class RetailSubBrandSkuNetModel {
    private String SkuName;//商品名称
    private String SkuNo;//商品编码
    private String isRetailStr;

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String skuName) {
        this.SkuName = skuName;
    }

    public String getSkuNo() {
        return SkuNo;
    }

    public void setSkuNo(String skuNo) {
        this.SkuNo = skuNo;
    }

    public String getIsRetailStr() {
        return isRetailStr;
    }

    public void setIsRetailStr(String isRetailStr) {
        this.isRetailStr = isRetailStr;
    }
}
