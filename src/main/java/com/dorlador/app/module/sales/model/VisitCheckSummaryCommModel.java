/*
 * Holds the day's totals, HasDoneAll and HasDonePert, which are strings taken as given, together
 * with one VisitCheckSummaryModel per user.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * The visit check summary of a day: done count, reach percent and the rows per user.
 */
public class VisitCheckSummaryCommModel {

    private String HasDoneAll;
    /**
     * The percent is a string, and nothing here recomputes it from the per-user rows.
     */
    private String HasDonePert;
    /**
     * This is null until it is set, and the getter hands back the list it holds, not a copy.
     */
    private List<VisitCheckSummaryModel> VisitCheckSummaryList;

    public String getHasDoneAll() {
        return HasDoneAll;
    }

    public void setHasDoneAll(String HasDoneAll) {
        this.HasDoneAll = HasDoneAll;
    }

    public String getHasDonePert() {
        return HasDonePert;
    }

    public void setHasDonePert(String HasDonePert) {
        this.HasDonePert = HasDonePert;
    }

    public List<VisitCheckSummaryModel> getVisitCheckSummaryList() {
        return VisitCheckSummaryList;
    }

    public void setVisitCheckSummaryList(List<VisitCheckSummaryModel> VisitCheckSummaryList) {
        this.VisitCheckSummaryList = VisitCheckSummaryList;
    }
}
