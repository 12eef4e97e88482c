package com.dorlador.app.module.salesac.model;

/**
 * One shift or leave code of a month as sent by commitSchedules: the month ("yyyyMM"), the month
 * record id (0 when new), the code, its hours (empty for leave codes) and its days as the JSON of a
 * List&lt;SchedualdataModel&gt;.
 */
public class CommitscheModel {

    private String YearMonth;
    private int SchedualMonthId;
    private String SchedualCode;
    private String StartTimeHH;
    private String EndTimeHH;
    private String SchedualItemString;

    public CommitscheModel(String yearMonth, int schedualMonthId, String schedualCode,
                           String startTimeHH, String endTimeHH, String schedualItemString) {
        this.YearMonth = yearMonth;
        this.SchedualMonthId = schedualMonthId;
        this.SchedualCode = schedualCode;
        this.StartTimeHH = startTimeHH;
        this.EndTimeHH = endTimeHH;
        this.SchedualItemString = schedualItemString;
    }

    public String getYearMonth() {
        return YearMonth;
    }

    public int getSchedualMonthId() {
        return SchedualMonthId;
    }

    public String getSchedualCode() {
        return SchedualCode;
    }

    public String getStartTimeHH() {
        return StartTimeHH;
    }

    public String getEndTimeHH() {
        return EndTimeHH;
    }

    public String getSchedualItemString() {
        return SchedualItemString;
    }
}
