/*
 * Describes one planned store visit: store details, location and check-in range, task and audit
 * status, planned and actual times, a reason text and visit counts. Every field is a plain value
 * set and read through its accessors with no parsing, so status codes and times stay as the text
 * received.
 */
package com.dorlador.app.module.dudaoac.model;

public class PlanTaskDetailsModel {

    private String TaskPlanId;
    //	主键Id
    private String StoreId;
    //	门店Id
    private String StoreNo;
    //	门店编号
    private String StoreName;
    //	门店名称
    private String Address;
    //	地址
    private String Latitude;
    //	坐标
    private int EffectRange;
    //	生效范围(签到范围)
    private String TaskStatus;
    //	任务状态
    private String AuditStatus;
    //	审核状态
    private String TaskType;
    //	任务类型
    private String TaskPlanType;
    //	计划类型
    private String PlanStartTime;
    //	计划开始时间
    private String PlanEndTime;
    //	计划的结束时间
    private String StartTime;
    //	签到时间
    private String EndTime;
    //	签退时间
    private String ApproveReason;
//    驳回原因


    private String PlanVisitCount;
    //	计划内拜访次数
    private String RealPlanVisitCount;
    //	实际拜访次数

    public String getTaskPlanId() {
        return TaskPlanId;
    }

    public void setTaskPlanId(String TaskPlanId) {
        this.TaskPlanId = TaskPlanId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreNo() {
        return StoreNo;
    }

    public void setStoreNo(String StoreNo) {
        this.StoreNo = StoreNo;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getLatitude() {
        // A single string; this class does no splitting or parsing of it.
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public int getEffectRange() {
        // An int, so a missing value reads as 0 rather than null.
        return EffectRange;
    }

    public void setEffectRange(int EffectRange) {
        this.EffectRange = EffectRange;
    }

    public String getTaskStatus() {
        // TaskStatus, AuditStatus, TaskType and TaskPlanType are all free text; nothing here
        // limits them to a set of values, so comparisons must match the exact strings.
        return TaskStatus;
    }

    public void setTaskStatus(String TaskStatus) {
        this.TaskStatus = TaskStatus;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String TaskType) {
        this.TaskType = TaskType;
    }

    public String getTaskPlanType() {
        return TaskPlanType;
    }

    public void setTaskPlanType(String TaskPlanType) {
        this.TaskPlanType = TaskPlanType;
    }

    public String getPlanStartTime() {
        // Planned and actual times are strings in whatever form they were set; nothing here checks
        // that an end follows its start.
        return PlanStartTime;
    }

    public void setPlanStartTime(String PlanStartTime) {
        this.PlanStartTime = PlanStartTime;
    }

    public String getPlanEndTime() {
        return PlanEndTime;
    }

    public void setPlanEndTime(String PlanEndTime) {
        this.PlanEndTime = PlanEndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getApproveReason() {
        return ApproveReason;
    }

    public void setApproveReason(String ApproveReason) {
        this.ApproveReason = ApproveReason;
    }

    public String getPlanVisitCount() {
        // Both visit counts are text, so comparing planned against real visits means parsing
        // first; compared as strings, "10" sorts before "3".
        return PlanVisitCount;
    }

    public void setPlanVisitCount(String planVisitCount) {
        // This pair assigns without this., which works because the lower-case parameter name does
        // not shadow the upper-case field.
        PlanVisitCount = planVisitCount;
    }

    public String getRealPlanVisitCount() {
        return RealPlanVisitCount;
    }

    public void setRealPlanVisitCount(String realPlanVisitCount) {
        RealPlanVisitCount = realPlanVisitCount;
    }
}
