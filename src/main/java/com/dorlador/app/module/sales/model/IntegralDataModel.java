/*
 * Holds one points record as three strings, each null when not set.
 */
package com.dorlador.app.module.sales.model;

/**
 * One points record: what it was for, when, and the points ("+10" or "-10").
 */
public class IntegralDataModel {

    private String DetailName;
    /**
     * DetailPoint keeps its sign as text. If a sum is needed, Integer.parseInt accepts both "+10"
     * and "-10", giving 10 and -10.
     */
    private String DetailPoint;
    private String CreateTime;

    public String getDetailName() {
        return DetailName;
    }

    public void setDetailName(String DetailName) {
        this.DetailName = DetailName;
    }

    public String getDetailPoint() {
        return DetailPoint;
    }

    public void setDetailPoint(String DetailPoint) {
        this.DetailPoint = DetailPoint;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
