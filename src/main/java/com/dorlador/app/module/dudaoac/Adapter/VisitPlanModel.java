/*
 * Plain Serializable holder of five String fields with no logic or checks. Any field may be null.
 * The setters store exactly what they are given, and the getters return it unchanged.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import java.io.Serializable;

/**
 * A planned non-store task handed to the task screens ("taskmodel" extra).
 */
public class VisitPlanModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps a serialized instance readable by this class as long as the
     * fields stay compatible, instead of depending on a computed default.
     */
    private static final long serialVersionUID = 1L;

    private String TaskPlanId;
    private String TaskType;
    private String TaskStatus;
    private String StoreName;
    private String StoreAddress;

    public String getTaskPlanId() {
        return TaskPlanId;
    }

    public void setTaskPlanId(String TaskPlanId) {
        this.TaskPlanId = TaskPlanId;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String TaskType) {
        this.TaskType = TaskType;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String TaskStatus) {
        this.TaskStatus = TaskStatus;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String StoreAddress) {
        this.StoreAddress = StoreAddress;
    }
}
