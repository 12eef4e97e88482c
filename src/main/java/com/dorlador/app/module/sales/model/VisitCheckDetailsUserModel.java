/*
 * Holds one user's visit figures for a day and that user's store visits. VisitCheckDetailsSection
 * uses this model as a header row and wraps each VisitCheckDetailsStoreModel as a row under it.
 * The two counts are ints, so they read 0 when they were never set.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * One user of a visit check day, with the store visits of the day.
 */
public class VisitCheckDetailsUserModel {

    private String UserName;
    private String PostionName;
    private String UserNo;
    private String Mobile;
    /**
     * ActualNum and PlanlNum are separate values, and nothing here derives one from the other or
     * from the size of the visit list.
     */
    private int ActualNum;
    private int PlanlNum;
    /**
     * This stays null until it is set. The getter returns the same list object, so a caller's
     * changes to it show up here too.
     */
    private List<VisitCheckDetailsStoreModel> PersionTaskPlanDetail;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPostionName() {
        return PostionName;
    }

    public void setPostionName(String PostionName) {
        this.PostionName = PostionName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getActualNum() {
        return ActualNum;
    }

    public void setActualNum(int ActualNum) {
        this.ActualNum = ActualNum;
    }

    public int getPlanlNum() {
        return PlanlNum;
    }

    public void setPlanlNum(int PlanlNum) {
        this.PlanlNum = PlanlNum;
    }

    public List<VisitCheckDetailsStoreModel> getPersionTaskPlanDetail() {
        return PersionTaskPlanDetail;
    }

    public void setPersionTaskPlanDetail(List<VisitCheckDetailsStoreModel> PersionTaskPlanDetail) {
        this.PersionTaskPlanDetail = PersionTaskPlanDetail;
    }
}
