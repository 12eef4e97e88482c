package com.dorlador.app.module.dudaoac.model;

/**
 * An announcement in the list: its id opens the detail.
 */
public class AnnounModel {

    private int AnnouncementId;
    private String Title;
    private String CreateTime;

    public int getAnnouncementId() {
        return AnnouncementId;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
