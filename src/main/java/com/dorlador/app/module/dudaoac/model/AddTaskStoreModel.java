/*
 * Holds one store the server reports for visit planning: its identity and address, a join flag,
 * month visit counters, dates already booked, and visit times. Every member is a bare field with a
 * getter and setter, so the object holds exactly what was set and does no checks.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * 服务端返回的所负责的门店拜访计划
 */

public class AddTaskStoreModel {

    private String StoreId;
    //	Id
    private String StoreName;
    //	门店名称
    private String Address;
    //	地址
    private Boolean IsJoinVisit;
    //	是否参与拜访

    private String shouldCountInMonth;
    /**
     * The three month counters are text, not numbers, so any comparison or sum needs parsing
     * first, and a missing value stays null rather than zero.
     */
    private String visitedCountInMonth;
    private String existCountInMonth;
    /**
     * Stays null until set, so iterating it without a null check throws.
     */
    private List<String> existVisitDates;

    private String StartHHSS;
    //	上门时间
    private String EndHHSS;
    //离店时间

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public Boolean getJoinVisit() {
        // Returns the boxed Boolean, so it may be null, and unboxing it in an if throws
        // NullPointerException. The accessor name drops the Is prefix of the field, so
        // property-based tools see joinVisit rather than the field name.
        return IsJoinVisit;
    }

    public void setJoinVisit(Boolean joinVisit) {
        IsJoinVisit = joinVisit;
    }

    public String getShouldCountInMonth() {
        return shouldCountInMonth;
    }

    public void setShouldCountInMonth(String shouldCountInMonth) {
        this.shouldCountInMonth = shouldCountInMonth;
    }

    public String getVisitedCountInMonth() {
        return visitedCountInMonth;
    }

    public void setVisitedCountInMonth(String visitedCountInMonth) {
        this.visitedCountInMonth = visitedCountInMonth;
    }

    public String getExistCountInMonth() {
        return existCountInMonth;
    }

    public void setExistCountInMonth(String existCountInMonth) {
        this.existCountInMonth = existCountInMonth;
    }

    public List<String> getExistVisitDates() {
        return existVisitDates;
    }

    public void setExistVisitDates(List<String> existVisitDates) {
        this.existVisitDates = existVisitDates;
    }

    public String getStartHHSS() {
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
