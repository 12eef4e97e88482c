/*
 * Holds one overtime request. OverTimeAdapter shows its period, TypeName, WorkTime with 小时 added,
 * and StatusName. The class implements Serializable and has only String fields, so the whole
 * object can be serialised.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;

/**
 * One overtime request as the list and detail calls return it (times "yyyy-MM-dd HH:mm", Photos ';'-joined URLs).
 */
public class OverTimeModel implements Serializable {

    private String Id;
    /**
     * Status and StatusName are kept apart. The list rows show StatusName, so changing Status
     * alone does not change what the list displays.
     */
    private String Status;
    private String StatusName;
    private String StoreId;
    private String StoreName;
    /**
     * TypeCode and TypeName are also separate, and only TypeName appears in the list.
     */
    private String TypeCode;
    private String TypeName;
    private String StrBeginTime;
    private String StrEndTime;
    /**
     * WorkTime is text and is shown as sent, with 小时 after it; it is never parsed here.
     */
    private String WorkTime;
    private String Reason;
    private String Photos;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String TypeCode) {
        this.TypeCode = TypeCode;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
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

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String WorkTime) {
        this.WorkTime = WorkTime;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String Photos) {
        this.Photos = Photos;
    }
}
