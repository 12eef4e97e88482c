package com.dorlador.app.module.sales.model;

/**
 * One answer of the daily quiz as sent: the topic id, the chosen key and the chosen text.
 */
public class DayExerciceTopicCommitModel {

    private String TopicId;
    private String AnswerValue;
    private String AnswerDetail;

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String TopicId) {
        this.TopicId = TopicId;
    }

    public String getAnswerValue() {
        return AnswerValue;
    }

    public void setAnswerValue(String AnswerValue) {
        this.AnswerValue = AnswerValue;
    }

    public String getAnswerDetail() {
        return AnswerDetail;
    }

    public void setAnswerDetail(String AnswerDetail) {
        this.AnswerDetail = AnswerDetail;
    }
}
