/*
 * Plain holder of a sub-brand's id and name plus its report state, each with a getter and setter;
 * nothing in this class reads or checks the state.
 */
package com.dorlador.app.module.salesac.model;

/**
 * A sub-brand with its report state text (Comment "已提报" when reported).
 */
public class SubBrandDataStatusModel {
    private String SubBrandId;
    private String SubBrandName;
    /**
     * A free string, not a boolean flag, and null until set.
     */
    private String Comment;

    public String getSubBrandId() {
        return SubBrandId;
    }

    public void setSubBrandId(String subBrandId) {
        SubBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return SubBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        SubBrandName = subBrandName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
