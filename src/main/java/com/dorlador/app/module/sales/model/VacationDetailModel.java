/*
 * Holds the full detail of one leave request, all as strings. Unlike OverTimeModel and
 * ExpenseModel it does not implement Serializable, so it cannot be passed where a Serializable is
 * required.
 */
package com.dorlador.app.module.sales.model;

/**
 * One leave request in full (Status "210" agreed, "220" rejected; Photos ';'-joined URLs).
 */
public class VacationDetailModel {

    private String StoreId;
    private String StoreName;
    /**
     * Type is the only type field here; there is no separate display name as there is in
     * OverTimeModel.
     */
    private String Type;
    private String StrBeginTime;
    private String StrEndTime;
    /**
     * TimeAll is text that holds the length as sent, with no unit and no parsing.
     */
    private String TimeAll;
    private String Remark;
    private String Photos;
    /**
     * Status is a string code, so a check has to compare it as text, for example
     * "210".equals(status); StatusName holds the label to show.
     */
    private String Status;
    private String StatusName;
    private String AuditReason;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getStrBeginTime() {
        return StrBeginTime;
    }

    public void setStrBeginTime(String StrBeginTime) {
        this.StrBeginTime = StrBeginTime;
    }

    public String getStrEndTime() {
        return StrEndTime;
    }

    public void setStrEndTime(String StrEndTime) {
        this.StrEndTime = StrEndTime;
    }

    public String getTimeAll() {
        return TimeAll;
    }

    public void setTimeAll(String TimeAll) {
        this.TimeAll = TimeAll;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String Photos) {
        this.Photos = Photos;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getAuditReason() {
        return AuditReason;
    }

    public void setAuditReason(String AuditReason) {
        this.AuditReason = AuditReason;
    }
}
