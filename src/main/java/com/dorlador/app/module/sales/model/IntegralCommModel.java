/*
 * Combines the points balance with a ListCommon wrapper around a list of IntegralDataModel
 * records.
 */
package com.dorlador.app.module.sales.model;

import com.dorlador.app.common.ListCommon;

import java.util.List;

/**
 * A user's points: the balance and a page of records.
 */
public class IntegralCommModel {

    /**
     * TotalPoint is an int, so it reads 0 when never set, which looks the same as a real zero
     * balance.
     */
    private int TotalPoint;
    private ListCommon<List<IntegralDataModel>> PointListOutput;

    public int getTotalPoint() {
        return TotalPoint;
    }

    public void setTotalPoint(int TotalPoint) {
        this.TotalPoint = TotalPoint;
    }

    public ListCommon<List<IntegralDataModel>> getPointListOutput() {
        return PointListOutput;
    }

    public void setPointListOutput(ListCommon<List<IntegralDataModel>> PointListOutput) {
        this.PointListOutput = PointListOutput;
    }
}
