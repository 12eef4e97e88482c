/*
 * Holds one store's id, name, number and address as strings, each with a plain getter and setter
 * and no checks.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A store not yet visited this month.
 */
public class StoreModel {

    /**
     * All four fields start null and stay null until their setters run.
     */
    private String StoreId;
    private String StoreName;
    private String StoreNo;
    private String StoreAddress;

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

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String StoreAddress) {
        this.StoreAddress = StoreAddress;
    }
}
