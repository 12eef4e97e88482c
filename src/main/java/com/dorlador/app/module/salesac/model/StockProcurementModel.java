/*
 * Plain holder of one purchase line: product id and name, purchased quantity and its unit code,
 * each with a getter and setter and no logic.
 */
package com.dorlador.app.module.salesac.model;

/**
 * Purchased quantity (Account) of one product.
 */
public class StockProcurementModel {
    private String SkuId;
    private String SkuName;
    /**
     * Named Account like the quantity of StockSalesListModel; a double that reads 0.0 until set.
     */
    private double Account;
    private String UnitCode;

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

    public double getAccount() {
        return Account;
    }

    public void setAccount(double account) {
        Account = account;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }
}
