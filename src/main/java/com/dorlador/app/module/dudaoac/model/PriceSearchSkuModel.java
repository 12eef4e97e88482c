package com.dorlador.app.module.dudaoac.model;

/**
 * Price, stock and facing of one product in a store, kept as text as entered. Notice 1 marks a
 * price that needs attention (shown in red).
 */
public class PriceSearchSkuModel {
    private String SkuId;
    private String SkuName;
    private String StockCount;//库存
    private String Price;//单价
    private String RowCount;//排面
    private int Notice;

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

    public String getStockCount() {
        return StockCount;
    }

    public void setStockCount(String stockCount) {
        StockCount = stockCount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRowCount() {
        return RowCount;
    }

    public void setRowCount(String rowCount) {
        RowCount = rowCount;
    }

    public int getNotice() {
        return Notice;
    }

    public void setNotice(int notice) {
        Notice = notice;
    }
}
