/*
 * Holds the remaining annual leave and time off in lieu as two plain strings. Nothing here parses
 * or adds them.
 */
package com.dorlador.app.module.sales.model;

/**
 * The user's remaining annual leave and time off in lieu.
 */
public class VacationDurationModel {

    private String RemainedAnnual;
    /**
     * Both balances are strings, so a caller must parse them before comparing or adding them.
     */
    private String ReaminedTakeOff;

    public String getRemainedAnnual() {
        return RemainedAnnual;
    }

    public void setRemainedAnnual(String RemainedAnnual) {
        this.RemainedAnnual = RemainedAnnual;
    }

    public String getReaminedTakeOff() {
        return ReaminedTakeOff;
    }

    public void setReaminedTakeOff(String ReaminedTakeOff) {
        this.ReaminedTakeOff = ReaminedTakeOff;
    }
}
