/*
 * Holds one store in the sell-in staffing list as six strings: id, name, number, address and the
 * planned and actual counts, each with a plain getter and setter. It is Serializable, so it can be
 * passed on as one object.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

/**
 * A store of the sell-in staffing list: planned and actual count of sell-in people.
 */
public class ShopSellModel implements Serializable {

    /**
     * Fixed serialization version. Changing it stops earlier serialized copies from being read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String StoreSellId;
    private String StoreName;
    private String StoreNo;
    private String StoreAddress;
    /**
     * Both counts are strings, so they are not compared or summed here, and either may be null
     * until set.
     */
    private String ShouldSellCount;
    private String ActuallySellCount;

    public String getStoreSellId() {
        return StoreSellId;
    }

    public void setStoreSellId(String StoreSellId) {
        this.StoreSellId = StoreSellId;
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

    public String getShouldSellCount() {
        return ShouldSellCount;
    }

    public void setShouldSellCount(String ShouldSellCount) {
        this.ShouldSellCount = ShouldSellCount;
    }

    public String getActuallySellCount() {
        return ActuallySellCount;
    }

    public void setActuallySellCount(String ActuallySellCount) {
        this.ActuallySellCount = ActuallySellCount;
    }
}
