/*
 * Mutable holder. Both fields start null and the getters return them unchanged, so callers get
 * null for a missing title or body.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * 系统公告详情: the title and body of one announcement.
 */
public class AnnoundetailModel {

    private String Title;
    private String Comment;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
