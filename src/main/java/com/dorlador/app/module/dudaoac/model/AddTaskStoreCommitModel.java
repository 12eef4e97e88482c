/*
 * Carries one extra store visit to submit: the store id plus planned arrival and leaving times,
 * each set through a plain setter and read back unchanged.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * 提交额外添加的该门店拜访计划
 */

public class AddTaskStoreCommitModel {

    private String StoreId;
    //	门店Id
    private String StartHHSS;
    //	上门时间（开始） (08:00)
    private String EndHHSS;
//    离店时间（结束） (09:00)

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStartHHSS() {
        // Held as text in the hour:minute form the field notes show; nothing here parses it or
        // checks it against the end time.
        return StartHHSS;
    }

    public void setStartHHSS(String startHHSS) {
        StartHHSS = startHHSS;
    }

    public String getEndHHSS() {
        return EndHHSS;
    }

    public void setEndHHSS(String endHHSS) {
        EndHHSS = endHHSS;
    }
}
