/*
 * Carries one approval request. ExpenseReportAdapter shows its user, type, creation time and
 * status, and greys the status when it is 已同意 or 已拒绝.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;

/**
 * One request waiting for, or given, an approval (Status as text: 未审批, 审批中, 已同意, 已拒绝).
 */
public class ApplicationModel implements Serializable {

    private String Id;
    private String Status;
    private String LeaveType;
    private String ApproveReason;
    /**
     * UserName, TypeName and CreateTime have getters but no setters, so they are filled only by
     * means other than a setter and otherwise stay null. The adapter shows null as empty text.
     */
    private String UserName;
    private String TypeName;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String LeaveType) {
        this.LeaveType = LeaveType;
    }

    public String getApproveReason() {
        return ApproveReason;
    }

    public void setApproveReason(String ApproveReason) {
        this.ApproveReason = ApproveReason;
    }

    public String getUserName() {
        return UserName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
