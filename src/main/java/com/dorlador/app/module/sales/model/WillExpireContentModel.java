/*
 * Wraps one page of WillExpireListModel records. Java keeps the field named List and the type List
 * apart, so both can be used side by side.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * A page of near-expiry collection records.
 */
public class WillExpireContentModel {

    private List<WillExpireListModel> List;

    public List<WillExpireListModel> getList() {
        return List;
    }

    public void setList(List<WillExpireListModel> List) {
        this.List = List;
    }
}
