package com.dorlador.app.module.dudaoac.model;

/**
 * One entry of a common type list (code and name).
 */
public class CommTypeModel {

    private String SubTypeCode;
    private String SubTypeName;

    public String getSubTypeCode() {
        return SubTypeCode;
    }

    public void setSubTypeCode(String SubTypeCode) {
        this.SubTypeCode = SubTypeCode;
    }

    public String getSubTypeName() {
        return SubTypeName;
    }

    public void setSubTypeName(String SubTypeName) {
        this.SubTypeName = SubTypeName;
    }
}
