/*
 * Holds one near-expiry record of a store as four strings. CreateTime follows the format given in
 * the class comment, and the other fields have no fixed format.
 */
package com.dorlador.app.module.sales.model;

/**
 * One near-expiry collection record of a store (CreateTime "yyyy-MM-dd HH:mm:ss").
 */
public class WillExpireListModel {

    private String AdventId;
    /**
     * This is a string, so a caller must parse it with the "yyyy-MM-dd HH:mm:ss" pattern before
     * sorting or comparing by date.
     */
    private String CreateTime;
    private String UserName;
    /**
     * The count is a string, not a number, so it must be parsed before any arithmetic.
     */
    private String SkuCount;

    public String getAdventId() {
        return AdventId;
    }

    public void setAdventId(String AdventId) {
        this.AdventId = AdventId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSkuCount() {
        return SkuCount;
    }

    public void setSkuCount(String SkuCount) {
        this.SkuCount = SkuCount;
    }
}
