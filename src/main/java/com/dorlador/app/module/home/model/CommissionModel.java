package com.dorlador.app.module.home.model;

/**
 * One commission row of /WiseSync/GetWiseSyncDetail (Content.Rows): what it was for, when,
 * and the amount, all as display strings.
 */
public class CommissionModel {

    private String Message;
    private String CreateTime;
    private String Reward;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String Reward) {
        this.Reward = Reward;
    }
}
