/*
 * Holds one person's scheduled shift as five strings: name, number, post, work type and shift
 * time. Each is read and written through a plain getter and setter.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * 排班核查: the shift one person of a store is scheduled for on a day (SchedualTime e.g. "09:00-18:00").
 */
public class VerificationScheduleModel {

    /**
     * UserName and UserNo are kept separately, and nothing here ties one to the other.
     */
    private String UserName;
    private String UserNo;
    private String PositionName;
    private String WorkTypeName;
    /**
     * The shift stays a single string, so its start and end are not split apart or checked here.
     */
    private String SchedualTime;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public String getWorkTypeName() {
        return WorkTypeName;
    }

    public void setWorkTypeName(String WorkTypeName) {
        this.WorkTypeName = WorkTypeName;
    }

    public String getSchedualTime() {
        return SchedualTime;
    }

    public void setSchedualTime(String SchedualTime) {
        this.SchedualTime = SchedualTime;
    }
}
