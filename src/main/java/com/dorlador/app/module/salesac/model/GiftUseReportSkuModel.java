package com.dorlador.app.module.salesac.model;

/**
 * One product line with a count (gifts used, or facings in the row report).
 */
public class GiftUseReportSkuModel {
    private String SkuId; //单品id
    private String SkuName; //单品名称
    private double Count; //数量
    private String UnitCode; //单位

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String skuName) {
        SkuName = skuName;
    }

    public double getCount() {
        return Count;
    }

    public void setCount(double count) {
        Count = count;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }
}
