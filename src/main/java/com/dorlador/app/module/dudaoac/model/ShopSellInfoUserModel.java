/*
 * Holds one person bound to a store: id, post, name, mobile, training start and end, and an on-job
 * flag. It has plain accessors and is Serializable, so it can travel inside ShopSellInfoModel.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

/**
 * A person bound to a shop: post, name, mobile, training dates and whether still on the job (IsOnJob 0 = left).
 */
public class ShopSellInfoUserModel implements Serializable {

    /**
     * UserGuid is the person's id as text, and it is null until set.
     */
    private String UserGuid;
    private String PositionName;
    private String UserName;
    private String UserMobile;
    /**
     * The training dates are plain strings with no check on format or order.
     */
    private String TrainingBegin;
    private String TrainingEnd;
    /**
     * IsOnJob is an int, not a boolean. The value 0 reads as left, and the field is also 0 until
     * set, so a person whose value was never set looks as if they left.
     */
    private int IsOnJob;

    public String getUserGuid() {
        return UserGuid;
    }

    public void setUserGuid(String UserGuid) {
        this.UserGuid = UserGuid;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    public String getTrainingBegin() {
        return TrainingBegin;
    }

    public void setTrainingBegin(String TrainingBegin) {
        this.TrainingBegin = TrainingBegin;
    }

    public String getTrainingEnd() {
        return TrainingEnd;
    }

    public void setTrainingEnd(String TrainingEnd) {
        this.TrainingEnd = TrainingEnd;
    }

    public int getIsOnJob() {
        return IsOnJob;
    }

    public void setIsOnJob(int IsOnJob) {
        this.IsOnJob = IsOnJob;
    }
}
