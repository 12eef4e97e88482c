/*
 * Describes one selectable SKU by id, code and name, with a checked flag that starts false.
 * RetailSelectSkuModel keeps a list of these, so calling setIsChecked on an entry changes what
 * that parent list shows.
 */
package com.dorlador.app.module.salesac.model;

public class RetailSelectSkuDetailModel {
    private String SkuId;//单品id
    private String SkuNo;//单品编码
    private String SkuName;//单品名称
    private boolean IsChecked = false;//是否为零售品

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public String getSkuNo() {
        return SkuNo;
    }

    public void setSkuNo(String skuNo) {
        SkuNo = skuNo;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String skuName) {
        SkuName = skuName;
    }

    public boolean isIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean checked) {
        IsChecked = checked;
    }
}
