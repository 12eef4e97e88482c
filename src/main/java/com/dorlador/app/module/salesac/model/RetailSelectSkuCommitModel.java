/*
 * Plain holder pairing a SKU id with a boolean checked flag, each with a getter and setter; the
 * flag is false until set.
 */
package com.dorlador.app.module.salesac.model;

/**
 * 零售组合或单品选中状态上传model
 */
public class RetailSelectSkuCommitModel {
    private String SkuId;//单品id
    private boolean IsChecked;//是否为零售品

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public boolean isIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean checked) {
        IsChecked = checked;
    }
}
