package com.dorlador.app.module.dudaoac.model;

/**
 * Report state of one control id (brand API Task/GetCtrlStatus): whether it was reported, and
 * the comment to show.
 */
public class StatusTaskModel {

    private String CtrlId;
    private Boolean Finished;
    private String Comment;

    public String getCtrlId() {
        return CtrlId;
    }

    public void setCtrlId(String CtrlId) {
        this.CtrlId = CtrlId;
    }

    public Boolean getFinished() {
        return Finished;
    }

    public void setFinished(Boolean Finished) {
        this.Finished = Finished;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
