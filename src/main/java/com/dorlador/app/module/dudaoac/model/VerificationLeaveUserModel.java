/*
 * Holds one leave record as five strings: user name, leave and return times, and two reason texts,
 * each with a plain getter and setter.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * One leave-post record: who, when they left and came back, the reason given and the real reason.
 */
public class VerificationLeaveUserModel {

    private String UserName;
    /**
     * The times are already strings, so nothing here parses them or checks that the leave comes
     * before the return.
     */
    private String LeaveTimeString;
    private String BackTimeString;
    /**
     * Reson and OtherReson are separate fields, and setting one leaves the other untouched.
     */
    private String Reson;
    private String OtherReson;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getLeaveTimeString() {
        return LeaveTimeString;
    }

    public void setLeaveTimeString(String LeaveTimeString) {
        this.LeaveTimeString = LeaveTimeString;
    }

    public String getBackTimeString() {
        return BackTimeString;
    }

    public void setBackTimeString(String BackTimeString) {
        this.BackTimeString = BackTimeString;
    }

    public String getReson() {
        return Reson;
    }

    public void setReson(String Reson) {
        this.Reson = Reson;
    }

    public String getOtherReson() {
        return OtherReson;
    }

    public void setOtherReson(String OtherReson) {
        this.OtherReson = OtherReson;
    }
}
