/*
 * Describes one store's sell-in staffing with strings for id, name, address and the planned and
 * actual counts, plus a list of people. It is Serializable, so the whole object, list included,
 * can be serialized together.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;
import java.util.List;

/**
 * The sell-in staffing of one store: counts, address and the people bound to it.
 */
public class ShopSellInfoModel implements Serializable {

    /**
     * Fixed serialization version. Altering it breaks the reading of objects serialized with the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    private String StoreSellId;
    private String StoreName;
    private String StoreAddress;
    /**
     * Both counts are strings, so no comparison of the planned count against the actual count is
     * made here.
     */
    private String ShouldSellCount;
    private String ActuallySellCount;
    /**
     * The list is stored by reference as given and is null until setUserList is called.
     * Serializing this object also serializes each ShopSellInfoUserModel in the list.
     */
    private List<ShopSellInfoUserModel> UserList;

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

    public List<ShopSellInfoUserModel> getUserList() {
        return UserList;
    }

    public void setUserList(List<ShopSellInfoUserModel> UserList) {
        this.UserList = UserList;
    }
}
