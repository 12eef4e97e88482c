/*
 * Groups one store's name and number with its list of leave records, all set and read through
 * plain accessors.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * One store in the leave-post verification, with its leave records.
 */
public class VerificationLeaveListModel {

    private String StoreName;
    private String StoreNo;
    /**
     * The list is kept by reference as given, and it is null, not empty, until setLeaveCheckList
     * is called.
     */
    private List<VerificationLeaveUserModel> LeaveCheckList;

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

    public List<VerificationLeaveUserModel> getLeaveCheckList() {
        return LeaveCheckList;
    }

    public void setLeaveCheckList(List<VerificationLeaveUserModel> LeaveCheckList) {
        this.LeaveCheckList = LeaveCheckList;
    }
}
