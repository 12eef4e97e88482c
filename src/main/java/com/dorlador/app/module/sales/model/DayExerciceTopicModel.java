package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * One single-choice quiz question. Options holds the choice texts in order; their keys are the
 * letters A, B, C... by position. RightAnswer and ChooseAnswer hold a key, ChooseAnswerDetail the
 * chosen text.
 */
public class DayExerciceTopicModel {

    private String TopicId;
    private String TopicContent;
    private List<String> Options;
    private String RightAnswer;
    private String ChooseAnswer;
    private String ChooseAnswerDetail;

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String TopicId) {
        this.TopicId = TopicId;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String TopicContent) {
        this.TopicContent = TopicContent;
    }

    public List<String> getOptions() {
        return Options;
    }

    public void setOptions(List<String> Options) {
        this.Options = Options;
    }

    public String getRightAnswer() {
        return RightAnswer;
    }

    public void setRightAnswer(String RightAnswer) {
        this.RightAnswer = RightAnswer;
    }

    public String getChooseAnswer() {
        return ChooseAnswer;
    }

    public void setChooseAnswer(String ChooseAnswer) {
        this.ChooseAnswer = ChooseAnswer;
    }

    public String getChooseAnswerDetail() {
        return ChooseAnswerDetail;
    }

    public void setChooseAnswerDetail(String ChooseAnswerDetail) {
        this.ChooseAnswerDetail = ChooseAnswerDetail;
    }
}
