package com.dorlador.app.module.home.model;

import java.io.Serializable;

/**
 * One store of the user's store list (brand API Store/GetStores, inside ListCommon.List).
 * Serializable: store pickers hand the chosen row back through an Intent extra.
 */
public class StoreModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String StoreId;
    private String StoreNo;
    private String StoreName;
    private String StoreAddress;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreNo() {
        return StoreNo;
    }

    public void setStoreNo(String StoreNo) {
        this.StoreNo = StoreNo;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String StoreAddress) {
        this.StoreAddress = StoreAddress;
    }
}
