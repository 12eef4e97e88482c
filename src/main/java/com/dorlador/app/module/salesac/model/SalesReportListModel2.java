/*
 * Reduced sales report line holding id, product id, price, count, total and tax, without name,
 * unit or stock fields. Price, count and total are held as doubles.
 */
package com.dorlador.app.module.salesac.model;

public class SalesReportListModel2 {
    private int SalesVolumeId;//单品主键
    private String ProductId;//单品Guid
    private double Price;//单品价格
    private double Count;//单品数量
    private double Total;//单品总价
    private String GroupAmountTax;//单品税

    /**
     * The constructor takes doubles, so values set here keep full double precision.
     */
    public SalesReportListModel2(int salesVolumeId, String productId, double price, double count, double total) {
        SalesVolumeId = salesVolumeId;
        ProductId = productId;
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

    public double getPrice() {
        return Price;
    }

    /**
     * Price, count and total setters take float and widen it into the double field, so
     * setPrice(0.1f) stores 0.10000000149011612.
     */
    public void setPrice(float price) {
        Price = price;
    }

    public double getCount() {
        return Count;
    }

    public void setCount(float count) {
        Count = count;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(float total) {
        Total = total;
    }

    public String getGroupAmountTax() {
        return GroupAmountTax;
    }

    public void setGroupAmountTax(String groupAmountTax) {
        GroupAmountTax = groupAmountTax;
    }
}
