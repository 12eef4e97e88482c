/*
 * Plain holder of one stock line: product id and name, counted quantity with its unit code, and a
 * warning flag, each with a getter and setter and no logic of its own.
 */
package com.dorlador.app.module.salesac.model;

/**
 * Stock count of one product. Warning -1 or 1 marks a count outside the expected range.
 */
public class StockListModel {
    private String SkuId;
    private String SkuName;
    private double Count;
    private String UnitCode;
    /**
     * Reads 0 until set, which is neither of the two warning values.
     */
    private int Warning;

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

    public int getWarning() {
        return Warning;
    }

    public void setWarning(int warning) {
        Warning = warning;
    }
}
