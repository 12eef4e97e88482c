/*
 * Plain mutable holder for a signed-in user's role, token, identity, mobile number and selected
 * store, plus two flags. Every field starts at Java's default (null, 0 or false) until its setter
 * runs. Getters return whatever was last set, with no checks. toString renders all fields except
 * the mobile-change flag as a brace-wrapped key=value list.
 */
package com.dorlador.app.common;

public class PositionModel {

    private String RoleType;
    private String AccessToken;
    private String UserName;
    private String CurrentUserId;
    private String StoreId;
    private String UserMobile;
    private String StoreName;
    private String StoreAddress;
    /**
     * Held as an int rather than a String like the ids around it, so it reads 0 until set and
     * toString prints it as a number.
     */
    private int IsStoreChose;
    private String UniqueId;

    /**
     * Not included in toString, so a printed model carries no trace of this flag.
     */
    private boolean ChangeMobile;
    public String getRoleType() {
        return RoleType;
    }

    /**
     * The parameter shadows the field of the same spelling, so "this." is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setRoleType(String RoleType) {
        this.RoleType = RoleType;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCurrentUserId() {
        return CurrentUserId;
    }

    public void setCurrentUserId(String CurrentUserId) {
        this.CurrentUserId = CurrentUserId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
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

    public int getIsStoreChose() {
        return IsStoreChose;
    }

    public void setIsStoreChose(int IsStoreChose) {
        this.IsStoreChose = IsStoreChose;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String UniqueId) {
        this.UniqueId = UniqueId;
    }

    public boolean isChangeMobile() {
        return ChangeMobile;
    }

    /**
     * The parameter is lowercase and Java is case-sensitive, so the bare name ChangeMobile here
     * already means the field, unlike the other setters which need "this.".
     */
    public void setChangeMobile(boolean changeMobile) {
        ChangeMobile = changeMobile;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text "null": with only RoleType set to "A", the
        // result begins "{RoleType=A, AccessToken=null" and ends ", IsStoreChose=0,
        // UniqueId=null}".
        return "{" +
                "RoleType=" + RoleType +
                ", AccessToken=" + AccessToken +
                ", UserName=" + UserName +
                ", CurrentUserId=" + CurrentUserId +
                ", StoreId=" + StoreId +
                ", UserMobile=" + UserMobile +
                ", StoreName=" + StoreName +
                ", StoreAddress=" + StoreAddress +
                ", IsStoreChose=" + IsStoreChose +
                ", UniqueId=" + UniqueId +
                '}';
    }
}
