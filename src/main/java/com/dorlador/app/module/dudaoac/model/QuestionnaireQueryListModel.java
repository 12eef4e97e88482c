/*
 * Implements Serializable, so a whole row can be written to a Bundle or a stream. Every field is a
 * String, so a field added later must also be serializable or the write will fail.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

/**
 * One filled-in copy of a questionnaire: store, user, mobile and upload time; DetailId opens its answers.
 */
public class QuestionnaireQueryListModel implements Serializable {

    /**
     * DetailId stays a String throughout, so it can be handed on unchanged without being parsed as
     * a number.
     */
    private String DetailId;
    private String StoreName;
    private String StoreNo;
    private String UserName;
    private String Mobile;
    /**
     * UpTime is kept as the text received; nothing here parses it as a date.
     */
    private String UpTime;

    public String getDetailId() {
        return DetailId;
    }

    public void setDetailId(String DetailId) {
        this.DetailId = DetailId;
    }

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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getUpTime() {
        return UpTime;
    }

    public void setUpTime(String UpTime) {
        this.UpTime = UpTime;
    }
}
