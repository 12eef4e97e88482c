/*
 * Records one promoter's monthly sales result in one store as seven strings: user and store ids
 * and names, target, total and rate. Each has a plain getter and setter.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * 销量达成核查 of one promoter in one store for a month: target, total and reach rate.
 */
public class SalesReachedUserModel {

    /**
     * UserId and StoreId identify the promoter and the store. UserName and StoreName are separate
     * values that nothing here keeps in step with the ids.
     */
    private String UserId;
    private String UserName;
    private String StoreId;
    private String StoreName;
    /**
     * The figures are strings, so the rate is not derived here from total and target, and no
     * number check applies.
     */
    private String MonthTarget;
    private String MonthTotal;
    private String MonSalesRate;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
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

    public String getMonthTarget() {
        return MonthTarget;
    }

    public void setMonthTarget(String MonthTarget) {
        this.MonthTarget = MonthTarget;
    }

    public String getMonthTotal() {
        return MonthTotal;
    }

    public void setMonthTotal(String MonthTotal) {
        this.MonthTotal = MonthTotal;
    }

    public String getMonSalesRate() {
        return MonSalesRate;
    }

    public void setMonSalesRate(String MonSalesRate) {
        this.MonSalesRate = MonSalesRate;
    }
}
