package com.dorlador.app.module.dudaoac.model;

/**
 * A row of the store visit page: a questionnaire from the server (brand API
 * Questionnaire/GetQuestionnaireList), or a store menu entry the page adds itself (IsMenu true).
 * QuestionId is a String because it travels as a String extra.
 */
public class QuestionnaireModel {

    private String QuestionId;
    private String CtrlId;
    private String CtrlName;
    private boolean IsMenu;
    private boolean Finished;
    private String Comment;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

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

    public boolean isMenu() {
        return IsMenu;
    }

    public void setMenu(boolean IsMenu) {
        this.IsMenu = IsMenu;
    }

    public boolean isFinished() {
        return Finished;
    }

    public void setFinished(boolean Finished) {
        this.Finished = Finished;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
