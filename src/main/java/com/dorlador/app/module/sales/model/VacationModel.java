/*
 * Holds one leave request as six strings. It implements Serializable, so a row can go through Java
 * serialization as it is, because every field is a String.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;

/**
 * One row of the leave request list.
 */
public class VacationModel implements Serializable {

    /**
     * This is the only field that identifies the request. It has the same String form as the Id
     * taken by GetVacationDetail.
     */
    private String Id;
    private String TypeName;
    /**
     * The begin and end times are kept as received and are never parsed here, so their format is
     * whatever the source gives.
     */
    private String StrBeginTime;
    private String StrEndTime;
    /**
     * The total duration is a string with no unit fixed by this class.
     */
    private String TimeAll;
    private String StatusName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public String getTimeAll() {
        return TimeAll;
    }

    public void setTimeAll(String TimeAll) {
        this.TimeAll = TimeAll;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }
}
