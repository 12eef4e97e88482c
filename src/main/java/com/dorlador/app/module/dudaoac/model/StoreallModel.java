/*
 * Carries a store's id, name, number and address as four strings with plain getters and setters.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * Name, number and address of one store.
 */
public class StoreallModel {

    private String StoreId;
    private String StoreName;
    private String StoreNo;
    /**
     * This field is named Address, where StoreModel uses StoreAddress, so its accessors are
     * getAddress and setAddress.
     */
    private String Address;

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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
