package com.dorlador.app.module.salesac.model;

/**
 * A meal time hint for shifts longer than Start and up to End minutes.
 */
public class ScheduleMealTimeModel {

    private int Start;
    private int End;
    private String LunchTime;

    public int getStart() {
        return Start;
    }

    public void setStart(int Start) {
        this.Start = Start;
    }

    public int getEnd() {
        return End;
    }

    public void setEnd(int End) {
        this.End = End;
    }

    public String getLunchTime() {
        return LunchTime;
    }

    public void setLunchTime(String LunchTime) {
        this.LunchTime = LunchTime;
    }
}
