/*
 * Mutable holder for one non-store task. Each field is a plain string that starts null and is
 * returned unchanged. Nothing here parses, formats or compares the planned values against the
 * Real-prefixed ones.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * Detail of one non-store task: planned and real times, planned and real content, comment.
 */
public class OtherTaskDetaiModel {

    /**
     * Times are stored as whatever text is set; no format is checked or converted. Each planned
     * field and its Real-prefixed partner are set separately, so one can be present while the
     * other is null.
     */
    private String StartTime;
    private String RealStartTime;
    private String EndTime;
    private String RealEndTime;
    /**
     * TaskPlanDetailType pairs with RealTaskPlanDetailType in the same way. Both are free strings,
     * and nothing here checks them against any list of types.
     */
    private String TaskPlanDetailType;
    private String RealTaskPlanDetailType;
    private String Comment;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getRealStartTime() {
        return RealStartTime;
    }

    public void setRealStartTime(String RealStartTime) {
        this.RealStartTime = RealStartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRealEndTime() {
        return RealEndTime;
    }

    public void setRealEndTime(String RealEndTime) {
        this.RealEndTime = RealEndTime;
    }

    public String getTaskPlanDetailType() {
        return TaskPlanDetailType;
    }

    public void setTaskPlanDetailType(String TaskPlanDetailType) {
        this.TaskPlanDetailType = TaskPlanDetailType;
    }

    public String getRealTaskPlanDetailType() {
        return RealTaskPlanDetailType;
    }

    public void setRealTaskPlanDetailType(String RealTaskPlanDetailType) {
        this.RealTaskPlanDetailType = RealTaskPlanDetailType;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
