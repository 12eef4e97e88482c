/*
 * Carries a store's id, name and number, and a count of products, as four strings with plain
 * getters and setters.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A store with out-of-stock products.
 */
public class StorelistModel {

    private String StoreId;
    private String StoreName;
    private String StoreNo;
    /**
     * SkuCount is text, so it must be parsed before any arithmetic. It is null until set.
     */
    private String SkuCount;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreNo() {
        return StoreNo;
    }

    public void setStoreNo(String StoreNo) {
        this.StoreNo = StoreNo;
    }

    public String getSkuCount() {
        return SkuCount;
    }

    public void setSkuCount(String SkuCount) {
        this.SkuCount = SkuCount;
    }
}
