/*
 * Holds one stock count and expiry date of a SKU. WillExpireSkuSection wraps it as a row under
 * that SKU's header.
 */
package com.dorlador.app.module.sales.model;

/**
 * One near-expiry row of a SKU: the stock count and the expiry date ("yyyy-MM-dd").
 */
public class WillExpireSkuItemModel {

    private String SkuId;
    private String UnitCode;
    /**
     * This is a double, so fractional counts such as 2.5 are kept as they are.
     */
    private double StockCount;
    /**
     * This is a string in "yyyy-MM-dd" form and is not parsed here.
     */
    private String AdventDate;

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String SkuId) {
        this.SkuId = SkuId;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String UnitCode) {
        this.UnitCode = UnitCode;
    }

    public double getStockCount() {
        return StockCount;
    }

    public void setStockCount(double StockCount) {
        this.StockCount = StockCount;
    }

    public String getAdventDate() {
        return AdventDate;
    }

    public void setAdventDate(String AdventDate) {
        this.AdventDate = AdventDate;
    }
}
