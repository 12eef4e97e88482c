/*
 * Holds a page of plan tasks: a Total count, an Extra string and the Rows list. Total is stored
 * apart from Rows and is not derived from its size, so the two may differ.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

public class PlanTaskNetModel {

    private int Total;
    private String Extra;
    private List<PlanTaskDetailsModel> Rows;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public List<PlanTaskDetailsModel> getRows() {
        return Rows;
    }

    public void setRows(List<PlanTaskDetailsModel> rows) {
        Rows = rows;
    }
}
