/*
 * Describes one schedule entry for a month: a numeric month id, a year-month string, schedule code
 * and name, start and end times as strings, a lunch time string, and a list of SchedualItemModel
 * items. The item list is stored and returned by reference, so changes made through
 * getSchedualItemList are seen by every holder of this model.
 */
package com.dorlador.app.module.salesac.model;

import java.util.List;

public class SchedualDetailModel {

    private int SchedualMonthId;
    private String YearMonth;
    private String SchedualCode;
    private String SchedualName;
    private String StartTimeHH;
    private String EndTimeHH;
    private String LunchTimeStr;

    private List<SchedualItemModel> SchedualItemList;

    /**
     * Arguments run month id, year-month, code, name, start, end, items. The two time strings
     * share a type, so their order is not checked by the compiler.
     */
    public SchedualDetailModel(int schedualMonthId, String yearMonth, String schedualCode, String schedualName, String startTimeHH, String endTimeHH, List<SchedualItemModel> schedualItemList) {
        SchedualMonthId = schedualMonthId;
        YearMonth = yearMonth;
        SchedualCode = schedualCode;
        SchedualName = schedualName;
        StartTimeHH = startTimeHH;
        EndTimeHH = endTimeHH;
        SchedualItemList = schedualItemList;
    }

    public String getSchedualCode() {
        return SchedualCode;
    }

    public void setSchedualCode(String schedualCode) {
        SchedualCode = schedualCode;
    }

    public int getSchedualMonthId() {
        return SchedualMonthId;
    }

    public void setSchedualMonthId(int schedualMonthId) {
        SchedualMonthId = schedualMonthId;
    }

    public String getYearMonth() {
        return YearMonth;
    }

    public void setYearMonth(String yearMonth) {
        YearMonth = yearMonth;
    }

    public String getSchedualName() {
        return SchedualName;
    }

    public void setSchedualName(String schedualName) {
        SchedualName = schedualName;
    }

    public String getStartTimeHH() {
        return StartTimeHH;
    }

    public void setStartTimeHH(String startTimeHH) {
        StartTimeHH = startTimeHH;
    }

    public String getEndTimeHH() {
        return EndTimeHH;
    }

    public void setEndTimeHH(String endTimeHH) {
        EndTimeHH = endTimeHH;
    }

    /**
     * Null unless setLunchTimeStr is called, since the constructor does not take it.
     */
    public String getLunchTimeStr() {
        return LunchTimeStr;
    }

    public void setLunchTimeStr(String lunchTimeStr) {
        LunchTimeStr = lunchTimeStr;
    }

    /**
     * Null when the constructor was given null.
     */
    public List<SchedualItemModel> getSchedualItemList() {
        return SchedualItemList;
    }

    public void setSchedualItemList(List<SchedualItemModel> schedualItemList) {
        SchedualItemList = schedualItemList;
    }
}
