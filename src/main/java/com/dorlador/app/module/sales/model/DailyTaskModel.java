package com.dorlador.app.module.sales.model;

/**
 * One of today's daily tasks of a store: its control (id and name), the questionnaire to fill
 * in, and whether it is done today ("已完成" or "未完成").
 */
public class DailyTaskModel {

    private String CtrlId;
    private String CtrlName;
    private String QuestionId;
    private String Status;

    public String getCtrlId() {
        return CtrlId;
    }

    public void setCtrlId(String CtrlId) {
        this.CtrlId = CtrlId;
    }

    public String getCtrlName() {
        return CtrlName;
    }

    public void setCtrlName(String CtrlName) {
        this.CtrlName = CtrlName;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
