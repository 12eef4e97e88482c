/*
 * Wraps the server's store-plan reply: one plan type code and the list of AddTaskStoreModel
 * entries, both stored and returned by reference with no copying.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * 服务端返回的所负责的门店拜访计划
 */

public class AddTaskStoreNetModel {

    private String TaskPlanTypeCode;
    //	计划类型编码
    private List<AddTaskStoreModel> AllStore;
    //	所有门店

    public String getTaskPlanTypeCode() {
        return TaskPlanTypeCode;
    }

    public void setTaskPlanTypeCode(String taskPlanTypeCode) {
        TaskPlanTypeCode = taskPlanTypeCode;
    }

    public List<AddTaskStoreModel> getAllStore() {
        return AllStore;
    }

    public void setAllStore(List<AddTaskStoreModel> allStore) {
        AllStore = allStore;
    }
}
