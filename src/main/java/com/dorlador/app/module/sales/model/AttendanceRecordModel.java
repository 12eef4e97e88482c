package com.dorlador.app.module.sales.model;

/**
 * The attendance of one day: the shift ("HH:mm~HH:mm" or "休息"), the on and off duty times ("HH:mm", empty when not signed) and the result (正常, 迟到, 早退, 缺卡...).
 */
public class AttendanceRecordModel {

    private String SignDate;
    private String SchedulingTime;
    private String OnDutyTime;
    private String OffDutyTime;
    private String StatusName;

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String SignDate) {
        this.SignDate = SignDate;
    }

    public String getSchedulingTime() {
        return SchedulingTime;
    }

    public void setSchedulingTime(String SchedulingTime) {
        this.SchedulingTime = SchedulingTime;
    }

    public String getOnDutyTime() {
        return OnDutyTime;
    }

    public void setOnDutyTime(String OnDutyTime) {
        this.OnDutyTime = OnDutyTime;
    }

    public String getOffDutyTime() {
        return OffDutyTime;
    }

    public void setOffDutyTime(String OffDutyTime) {
        this.OffDutyTime = OffDutyTime;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }
}
