/*
 * Holds one questionnaire entry as plain strings, each with a getter and a setter. No field is
 * checked or converted, so the dates and the state stay in whatever text form they were set with.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A questionnaire in the questionnaire query: its id, name, date range and state ("800030" = finished).
 */
public class QuestionnaireQueryModel {

    /**
     * Identifier of the questionnaire, stored as text. It is null until its setter is called.
     */
    private String QuestionListId;
    private String QuestionListName;
    /**
     * StartTime and EndTime are plain strings, so nothing here checks that the start comes before
     * the end.
     */
    private String StartTime;
    private String EndTime;
    private String Status;

    public String getQuestionListId() {
        return QuestionListId;
    }

    public void setQuestionListId(String QuestionListId) {
        this.QuestionListId = QuestionListId;
    }

    public String getQuestionListName() {
        return QuestionListName;
    }

    public void setQuestionListName(String QuestionListName) {
        this.QuestionListName = QuestionListName;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
