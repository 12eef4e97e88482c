package com.dorlador.app.module.salesac.model;

/**
 * One day of a shift as sent when schedules are submitted.
 */
public class SchedualdataModel {

    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
