/*
 * Holds a single date string behind a plain getter and setter, with nothing else.
 */
package com.dorlador.app.module.salesac.model;

/**
 * One scheduled day ("yyyy-MM-dd").
 */
public class SchedualItemModel {

    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
