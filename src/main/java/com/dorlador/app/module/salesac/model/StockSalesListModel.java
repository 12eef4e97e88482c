package com.dorlador.app.module.salesac.model;

/**
 * One product of the store's stock list: the counted quantity (Account) and whether it is out of
 * stock.
 */
public class StockSalesListModel {
    private String SkuId;
    private String SkuName;
    private double Account;
    private String UnitCode;
    private boolean Out;//是否缺货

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

    public boolean getOut() {
        return Out;
    }

    public void setOut(boolean out) {
        Out = out;
    }
}
