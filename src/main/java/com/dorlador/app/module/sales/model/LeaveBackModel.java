/*
 * Holds one leave or return record of the day as four strings, each null when not set.
 */
package com.dorlador.app.module.sales.model;

/**
 * One leave-post ("LeaveDuty") or return-post record of the day.
 */
public class LeaveBackModel {

    /**
     * The type is free text, so a check for a leave must match the exact spelling LeaveDuty.
     */
    private String StrLeavePostType;
    private String StrLeavePostTime;
    private String LeavePostReason;
    /**
     * OtherReason is a separate field next to LeavePostReason, and nothing here stops both from
     * being set at once.
     */
    private String OtherReason;

    public String getStrLeavePostType() {
        return StrLeavePostType;
    }

    public void setStrLeavePostType(String StrLeavePostType) {
        this.StrLeavePostType = StrLeavePostType;
    }

    public String getStrLeavePostTime() {
        return StrLeavePostTime;
    }

    public void setStrLeavePostTime(String StrLeavePostTime) {
        this.StrLeavePostTime = StrLeavePostTime;
    }

    public String getLeavePostReason() {
        return LeavePostReason;
    }

    public void setLeavePostReason(String LeavePostReason) {
        this.LeavePostReason = LeavePostReason;
    }

    public String getOtherReason() {
        return OtherReason;
    }

    public void setOtherReason(String OtherReason) {
        this.OtherReason = OtherReason;
    }
}
