/*
 * Describes one work type, the element type of WorkModeListModel's schedule list, as three String
 * fields; the creation time is raw text, nothing is validated, and unset fields read back as null.
 */
package com.dorlador.app.module.sales.model;

public class WorkModeTypeModel {

    private String Id;
    private String WorkTypeName;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getWorkTypeName() {
        return WorkTypeName;
    }

    public void setWorkTypeName(String WorkTypeName) {
        this.WorkTypeName = WorkTypeName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
