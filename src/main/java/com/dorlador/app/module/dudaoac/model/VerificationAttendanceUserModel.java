/*
 * Holds one user's attendance row as six strings: store name and number, user name, the on and off
 * punch times, and the scheduled time. Each has a plain getter and setter.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * One user's attendance in a store: punch times and scheduled time.
 */
public class VerificationAttendanceUserModel {

    private String StoreName;
    private String StoreNo;
    private String UserName;
    /**
     * The punch times are strings, so a missing punch is just null or whatever text was set, and
     * no time parsing happens here.
     */
    private String AttOnTime;
    private String AttOffTime;
    /**
     * SchedualTime is kept beside the punches as separate text and is not compared with them here.
     */
    private String SchedualTime;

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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getAttOnTime() {
        return AttOnTime;
    }

    public void setAttOnTime(String AttOnTime) {
        this.AttOnTime = AttOnTime;
    }

    public String getAttOffTime() {
        return AttOffTime;
    }

    public void setAttOffTime(String AttOffTime) {
        this.AttOffTime = AttOffTime;
    }

    public String getSchedualTime() {
        return SchedualTime;
    }

    public void setSchedualTime(String SchedualTime) {
        this.SchedualTime = SchedualTime;
    }
}
