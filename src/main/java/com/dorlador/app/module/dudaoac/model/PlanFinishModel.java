/*
 * Mutable holder for one finished task. Every field is a string that starts null and is returned
 * unchanged by its getter, so no time is parsed and no photo list is split here.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A finished non-store task: planned and actual times and work content, remark, and the task photos (";"-joined urls).
 */
public class PlanFinishModel {

    /**
     * Each planned time has a Real-prefixed partner that is set separately, so an actual time can
     * be present while the planned one is null.
     */
    private String StartTime;
    private String RealStartTime;
    private String EndTime;
    private String RealEndTime;
    private String Comment;
    private String RealComment;
    private String Remark;
    /**
     * TaskPhotos stays one string. For example, "a.jpg;b.jpg" splits on ';' into two entries, and
     * the class itself never splits or checks it.
     */
    private String TaskPhotos;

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

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getRealComment() {
        return RealComment;
    }

    public void setRealComment(String RealComment) {
        this.RealComment = RealComment;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getTaskPhotos() {
        return TaskPhotos;
    }

    public void setTaskPhotos(String TaskPhotos) {
        this.TaskPhotos = TaskPhotos;
    }
}
