/*
 * Holds one user's day of visits: identity strings, three int counts and a reach percent string.
 * The counts default to 0 when they are not set.
 */
package com.dorlador.app.module.sales.model;

/**
 * The visit figures of one user for a day.
 */
public class VisitCheckSummaryModel {

    private String UserName;
    private String UserNo;
    private String PostionName;
    private String Mobile;
    /**
     * PlanNum, HasDone and OutPlanNum are independent ints. No total or check that ties them
     * together exists in this class.
     */
    private int PlanNum;
    private int HasDone;
    private int OutPlanNum;
    /**
     * The percent is a string kept as given. It is not derived from HasDone and PlanNum here, so
     * if a caller computes its own value, the two may differ.
     */
    private String TaskReachPert;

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

    public String getPostionName() {
        return PostionName;
    }

    public void setPostionName(String PostionName) {
        this.PostionName = PostionName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getPlanNum() {
        return PlanNum;
    }

    public void setPlanNum(int PlanNum) {
        this.PlanNum = PlanNum;
    }

    public int getHasDone() {
        return HasDone;
    }

    public void setHasDone(int HasDone) {
        this.HasDone = HasDone;
    }

    public int getOutPlanNum() {
        return OutPlanNum;
    }

    public void setOutPlanNum(int OutPlanNum) {
        this.OutPlanNum = OutPlanNum;
    }

    public String getTaskReachPert() {
        return TaskReachPert;
    }

    public void setTaskReachPert(String TaskReachPert) {
        this.TaskReachPert = TaskReachPert;
    }
}
