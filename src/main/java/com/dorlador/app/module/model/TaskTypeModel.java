/*
 * Plain holder of a task detail type with two strings, ParameterCode and ParameterName, and no
 * checks; either is null if never set.
 */
package com.dorlador.app.module.model;

/**
 * A task detail type (system parameter): code and name.
 */
public class TaskTypeModel {

    private String ParameterCode;
    private String ParameterName;

    public String getParameterCode() {
        return ParameterCode;
    }

    public void setParameterCode(String ParameterCode) {
        this.ParameterCode = ParameterCode;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String ParameterName) {
        this.ParameterName = ParameterName;
    }
}
