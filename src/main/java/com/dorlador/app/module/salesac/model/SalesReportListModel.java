/*
 * One product line of a sales report, holding id, product id and name, price, count and total as
 * typed values. Unit, tax and the stock fields are kept as Strings. Only the six core values come
 * through the constructor; StoreSalesVolumeId, StockAccount, QuantityInStock, UnitCode and
 * GroupAmountTax start null until their setters are called.
 */
package com.dorlador.app.module.salesac.model;

public class SalesReportListModel {
    private int SalesVolumeId;//单品主键
    private String ProductId;//单品Guid
    private String ProductName;//单品名称
    private double Price;//单品价格
    private double Count;//单品数量
    private double Total;//单品总价
    private String StoreSalesVolumeId;
    private String StockAccount;
    private String QuantityInStock;
    private String UnitCode;//单品单位
    private String GroupAmountTax;//单品税

    /**
     * Total is taken as given rather than computed. A caller passing price 2.5 and count 4 must
     * pass 10.0 itself for the line to add up.
     */
    public SalesReportListModel(int salesVolumeId, String productId, String productName, double price, double count, double total) {
        SalesVolumeId = salesVolumeId;
        ProductId = productId;
        ProductName = productName;
        Price = price;
        Count = count;
        Total = total;
    }

    public int getSalesVolumeId() {
        return SalesVolumeId;
    }

    public void setSalesVolumeId(int salesVolumeId) {
        SalesVolumeId = salesVolumeId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getCount() {
        return Count;
    }

    /**
     * Changing count or price leaves Total as it was; set it again after changing either.
     */
    public void setCount(double count) {
        Count = count;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public String getStoreSalesVolumeId() {
        return StoreSalesVolumeId;
    }

    public void setStoreSalesVolumeId(String storeSalesVolumeId) {
        StoreSalesVolumeId = storeSalesVolumeId;
    }

    /**
     * StockAccount and QuantityInStock are independent Strings with no link to Count.
     */
    public String getStockAccount() {
        return StockAccount;
    }

    public void setStockAccount(String stockAccount) {
        StockAccount = stockAccount;
    }

    public String getQuantityInStock() {
        return QuantityInStock;
    }

    public void setQuantityInStock(String quantityInStock) {
        QuantityInStock = quantityInStock;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public String getGroupAmountTax() {
        return GroupAmountTax;
    }

    public void setGroupAmountTax(String groupAmountTax) {
        GroupAmountTax = groupAmountTax;
    }
}
