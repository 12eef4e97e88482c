/*
 * Holds one record of visit-check details as seven plain String fields, each with a getter and
 * setter; nothing is parsed, validated or defaulted, so a field that was never set reads back as
 * null.
 */
package com.dorlador.app.module.sales.model;

public class VisitCheckDetailsStoreModel {

    /**
     * Every value is kept as raw text, including the two planned and two actual start and end
     * times, so callers that compare or order times must parse them themselves.
     */
    private String CityName;
    private String TaskStatus;
    private String TaskName;
    private String PlanEndTime;
    private String EndTime;
    private String PlanStartTime;
    private String StartTime;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String TaskStatus) {
        this.TaskStatus = TaskStatus;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String TaskName) {
        this.TaskName = TaskName;
    }

    public String getPlanEndTime() {
        return PlanEndTime;
    }

    public void setPlanEndTime(String PlanEndTime) {
        this.PlanEndTime = PlanEndTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getPlanStartTime() {
        return PlanStartTime;
    }

    public void setPlanStartTime(String PlanStartTime) {
        this.PlanStartTime = PlanStartTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }
}
