/*
 * Holds one questionnaire with its id, name, a middle id, a show flag and its groups of questions.
 * Each group, in the nested class, has a name and a list of FeedListModel entries, giving a
 * two-level tree: questionnaire, groups, entries.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * 问卷列表/反馈列表
 */

public class FeedbackListModel {

    private int QuestionListId;
    private String QuestionListName;
    private int QuestionMiddleId;
    /**
     * IsShow is an int, not a boolean, so it reads 0 when unset; nothing here maps its values to
     * states.
     */
    private int IsShow;
    /**
     * Null until set, as is each group's detail list, so walking the tree needs a null check at
     * both levels.
     */
    private List<QuestionParamlistModel> QuestionParamlist;

    public int getQuestionListId() {
        return QuestionListId;
    }

    public void setQuestionListId(int QuestionListId) {
        this.QuestionListId = QuestionListId;
    }

    public String getQuestionListName() {
        return QuestionListName;
    }

    public void setQuestionListName(String QuestionListName) {
        this.QuestionListName = QuestionListName;
    }

    public int getQuestionMiddleId() {
        return QuestionMiddleId;
    }

    public void setQuestionMiddleId(int QuestionMiddleId) {
        this.QuestionMiddleId = QuestionMiddleId;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int IsShow) {
        this.IsShow = IsShow;
    }

    public List<QuestionParamlistModel> getQuestionParamlist() {
        return QuestionParamlist;
    }

    public void setQuestionParamlist(List<QuestionParamlistModel> QuestionParamlist) {
        this.QuestionParamlist = QuestionParamlist;
    }

    public static class QuestionParamlistModel {

        private String QuestionParamName;
        private List<FeedListModel> QuestionDetailList;

        public String getQuestionParamName() {
            return QuestionParamName;
        }

        public void setQuestionParamName(String QuestionParamName) {
            this.QuestionParamName = QuestionParamName;
        }

        public List<FeedListModel> getQuestionDetailList() {
            return QuestionDetailList;
        }

        public void setQuestionDetailList(List<FeedListModel> QuestionDetailList) {
            this.QuestionDetailList = QuestionDetailList;
        }
    }
}
