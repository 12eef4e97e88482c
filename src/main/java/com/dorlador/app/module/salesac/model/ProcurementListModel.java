/*
 * Holds one store purchase record as three strings: its id, the posting user's name and the post
 * date, with no date format fixed here.
 */
package com.dorlador.app.module.salesac.model;

/**
 * One purchase record of a store: who posted it and when.
 */
public class ProcurementListModel {
    private String ProcurementListId;
    private String UserName;
    /**
     * The date is a string, so it must be parsed before it can be sorted or compared as a date.
     */
    private String PostDate;

    public String getProcurementListId() {
        return ProcurementListId;
    }

    public void setProcurementListId(String procurementListId) {
        ProcurementListId = procurementListId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPostDate() {
        return PostDate;
    }

    public void setPostDate(String postDate) {
        PostDate = postDate;
    }
}
