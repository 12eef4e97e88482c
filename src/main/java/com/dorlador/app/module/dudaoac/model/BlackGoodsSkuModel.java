/*
 * Holds one product line for the stock list: identifiers, the three stock counts, status, the
 * owning store code, text fields for brand, item number, name, quantity and price, and two UI
 * flags. All members are plain fields with setters; nothing here computes totals or converts the
 * text fields. Serializable lets instances go through Java serialization as a whole.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

public class BlackGoodsSkuModel implements Serializable {

    private String skuId;  // 商品Id
    private String skuName;  // 商品名
    /**
     * The counts are ints and read 0 when unset; countTTL is set on its own and is not summed from
     * countStock and countOnWay here.
     */
    private int countStock;  // 在库数量
    private int countOnWay;  // 在途数量
    private int countTTL;  // 总数量
    private String status;   // 状态 在库 在途
    private String storeNo;       // 门店编码

    private String Brand;
    private String ItemNumber;
    private String ProductName;
    /**
     * Quantity and price are text, so arithmetic on them needs parsing and has to handle null or
     * non-numeric input.
     */
    private String Num;
    private String price;
    /**
     * Defaults to false, so a new row starts unselected.
     */
    private boolean isSelected;  // 是否选中

    /**
     * Written out as false, the same as the field default.
     */
    private boolean isCanShow = false;


    @Override
    public String toString() {
        // Prints every field, including both flags, in declaration order.
        return "BlackGoodsSkuModel{" +
                "skuId='" + skuId + '\'' +
                ", skuName='" + skuName + '\'' +
                ", countStock=" + countStock +
                ", countOnWay=" + countOnWay +
                ", countTTL=" + countTTL +
                ", status='" + status + '\'' +
                ", storeNo='" + storeNo + '\'' +
                ", Brand='" + Brand + '\'' +
                ", ItemNumber='" + ItemNumber + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", Num='" + Num + '\'' +
                ", price='" + price + '\'' +
                ", isSelected=" + isSelected +
                ", isCanShow=" + isCanShow +
                '}';
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(String itemNumber) {
        ItemNumber = itemNumber;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getCountStock() {
        return countStock;
    }

    public void setCountStock(int countStock) {
        this.countStock = countStock;
    }

    public int getCountOnWay() {
        return countOnWay;
    }

    public void setCountOnWay(int countOnWay) {
        this.countOnWay = countOnWay;
    }

    public int getCountTTL() {
        return countTTL;
    }

    public void setCountTTL(int countTTL) {
        this.countTTL = countTTL;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        // The setter drops the is prefix, so setSelected pairs with isSelected().
        isSelected = selected;
    }

    public boolean isCanShow() {
        return isCanShow;
    }

    public void setCanShow(boolean canShow) {
        isCanShow = canShow;
    }
}
