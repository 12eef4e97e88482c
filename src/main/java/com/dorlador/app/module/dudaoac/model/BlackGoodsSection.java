/*
 * Builds rows for a sectioned list using the adapter library's SectionEntity: a header row carries
 * store details, while an item row wraps one BlackGoodsSkuModel. The constructors fill different
 * subsets of the store fields, so which getters return null depends on the constructor used.
 * isShowSku lets a header record whether its SKU rows are shown.
 */
package com.dorlador.app.module.dudaoac.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class BlackGoodsSection extends SectionEntity<BlackGoodsSkuModel> implements Serializable {

    private String storeName;
    private String storeNo;
    private String storeAddress;
    private String storeCity;
    private String Watsonslnventory;
    private String StoreID;
    private String HenkelStoreCode;
    /**
     * Defaults to false, so a new header starts with its SKU rows marked hidden until
     * setShowSku(true) is called.
     */
    private boolean isShowSku;  // 组中sku是否显示

    @Override
    public String toString() {
        // Lists the store fields only; the header flag, the wrapped SKU and isShowSku are left
        // out.
        return "BlackGoodsSection{" +
                "storeName='" + storeName + '\'' +
                ", storeNo='" + storeNo + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeCity='" + storeCity + '\'' +
                ", Watsonslnventory='" + Watsonslnventory + '\'' +
                ", StoreID='" + StoreID + '\'' +
                ", HenkelStoreCode='" + HenkelStoreCode + '\'' +
                '}';
    }

    /**
     * Passes the header text to the library and also keeps it as the store name, so the two start
     * out equal.
     */
    public BlackGoodsSection(boolean isHeader, String header, String no, String city, String address, String StoreId) {
        super(isHeader, header);
        this.storeName = header;
        this.storeNo = no;
        this.storeAddress = address;
        this.storeCity = city;
        StoreID = StoreId;
    }

    // 非头部的门店条目
    public BlackGoodsSection(String header, String no, String city, String address) {
        // Always creates a non-header row that still holds store fields but wraps no SKU model.
        super(false, header);
        this.storeName = header;
        this.storeNo = no;
        this.storeAddress = address;
        this.storeCity = city;
    }

    // 门店编码即为 HenkelStoreCode
    public BlackGoodsSection(boolean isHeader, String header, String henkelStoreCode, String watsonslnventory, String storeID) {
        // The store code fills both the store-code field and storeNo, so after this constructor
        // getStoreNo and the store-code getter return the same value.
        super(isHeader, header);
        this.storeName = header;
        this.HenkelStoreCode = henkelStoreCode;
        this.storeNo = henkelStoreCode;
        this.storeAddress = storeAddress;
        this.storeCity = storeCity;
        this.Watsonslnventory = watsonslnventory;
        StoreID = storeID;
    }

    // 门店 Section 实体构造
    public BlackGoodsSection(boolean isHeader, String header, String no) {
        super(isHeader, header);
        this.storeName = header;
        this.storeNo = no;
    }

    public BlackGoodsSection(BlackGoodsSkuModel skuModel) {
        // Item-row constructor: the library marks the row as a non-header holding skuModel, and
        // every store field here stays null.
        super(skuModel);
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getWatsonslnventory() {
        return Watsonslnventory;
    }

    public void setWatsonslnventory(String watsonslnventory) {
        Watsonslnventory = watsonslnventory;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getHenkelStoreCode() {
        return HenkelStoreCode;
    }

    public void setHenkelStoreCode(String henkelStoreCode) {
        HenkelStoreCode = henkelStoreCode;
    }

    public boolean isShowSku() {
        return isShowSku;
    }

    public void setShowSku(boolean showSku) {
        isShowSku = showSku;
    }
}
