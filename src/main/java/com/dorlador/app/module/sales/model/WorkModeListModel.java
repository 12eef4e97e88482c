/*
 * Pairs a visibility value with a list of WorkModeTypeModel entries; the setter stores the list
 * reference it is given and the getter returns that same reference.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

public class WorkModeListModel {

    /**
     * Kept as a String, not a boolean.
     */
    private String IsVisible;
    private List<WorkModeTypeModel> ScheduleWorkTypeList;

    public String getIsVisible() {
        return IsVisible;
    }

    public void setIsVisible(String IsVisible) {
        this.IsVisible = IsVisible;
    }

    public List<WorkModeTypeModel> getScheduleWorkTypeList() {
        return ScheduleWorkTypeList;
    }

    public void setScheduleWorkTypeList(List<WorkModeTypeModel> ScheduleWorkTypeList) {
        this.ScheduleWorkTypeList = ScheduleWorkTypeList;
    }

}
