/*
 * Holds this month's visit summary: four counts as text and a float achievement rate, each stored
 * and read through plain accessors.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * 本月工作任务总览
 */
public class PlanTaskMonthInfoModel {

    //    已拜访门店数量
    private String VisitedStoreNum;
    //    门店数量
    private String StoreNum;
    //    有效拜访门店数量
    private String EffectiveVisitStoreNum;
    //    拜访门店目标数量
    private String VisitStoreTargetNum;
    //    拜访门店达成率
    private float VisitRate;

    public String getVisitedStoreNum() {
        // The four counts are strings, so arithmetic on them needs parsing, and an unset one is
        // null, not 0.
        return VisitedStoreNum;
    }

    public void setVisitedStoreNum(String visitedStoreNum) {
        VisitedStoreNum = visitedStoreNum;
    }

    public String getStoreNum() {
        return StoreNum;
    }

    public void setStoreNum(String storeNum) {
        StoreNum = storeNum;
    }

    public String getEffectiveVisitStoreNum() {
        return EffectiveVisitStoreNum;
    }

    public void setEffectiveVisitStoreNum(String effectiveVisitStoreNum) {
        EffectiveVisitStoreNum = effectiveVisitStoreNum;
    }

    public String getVisitStoreTargetNum() {
        return VisitStoreTargetNum;
    }

    public void setVisitStoreTargetNum(String visitStoreTargetNum) {
        VisitStoreTargetNum = visitStoreTargetNum;
    }

    public float getVisitRate() {
        // A float that reads 0.0 when unset; nothing here computes it from the visit and target
        // counts, so it can disagree with them.
        return VisitRate;
    }

    public void setVisitRate(float visitRate) {
        VisitRate = visitRate;
    }
}
