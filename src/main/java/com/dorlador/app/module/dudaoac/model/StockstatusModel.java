/*
 * Holds one sub-brand with the report state of its control id. All five values come in through the
 * constructor, and with no setters, no method of the class changes them afterwards.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A sub-brand row with the report state of its control id: finished flag and comment text.
 */
public class StockstatusModel {
    private String SubBrandId;
    private String SubBrandName;
    private String CtrlId;
    private Boolean Finished;
    private String Comment;

    /**
     * Takes the values as given, with no null check. The finished argument is a boxed Boolean and
     * may itself be null.
     */
    public StockstatusModel(String subBrandId, String subBrandName, String ctrlId, Boolean finished, String comment) {
        SubBrandId = subBrandId;
        SubBrandName = subBrandName;
        CtrlId = ctrlId;
        Finished = finished;
        Comment = comment;
    }

    public String getSubBrandId() {
        return SubBrandId;
    }

    public String getSubBrandName() {
        return SubBrandName;
    }

    public String getCtrlId() {
        return CtrlId;
    }

    public Boolean getFinished() {
        return Finished;
    }

    public String getComment() {
        return Comment;
    }
}
