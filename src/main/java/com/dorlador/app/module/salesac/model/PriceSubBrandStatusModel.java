/*
 * Holds a sub-brand's price report state. Finished and NoticeStatus are ints that default to 0
 * when they are absent, which reads as not reported and no notice.
 */
package com.dorlador.app.module.salesac.model;

/**
 * A sub-brand with its price report state: Finished 1 = reported, NoticeStatus 1 = a price needs attention.
 */
public class PriceSubBrandStatusModel {
    private String SubBrandId;
    private String SubBrandName;
    /**
     * Comment is display text only. Finished carries the state itself.
     */
    private String Comment; //状态文字
    /**
     * Test this with == 1. Any other value, including the default 0, means not reported.
     */
    private int Finished; //1 已提报
    /**
     * Only the value 1 turns the notice on, so any other value leaves it off.
     */
    private int NoticeStatus; //1 显示红点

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

    public int getFinished() {
        return Finished;
    }

    public void setFinished(int finished) {
        Finished = finished;
    }

    public int getNoticeStatus() {
        return NoticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        NoticeStatus = noticeStatus;
    }
}
