package com.dorlador.app.module.salesac.model;

import com.dorlador.app.common.ListCommon;

/**
 * Sales lines of a report with their total; T is the list type (List of SalesReportListModel).
 */
public class SalesReportModel<T> {
    private double Total;//总金额
    private ListCommon<T> SalesVolumes;

    public double getTotal() {
        return Total;
    }

    public ListCommon<T> getSalesVolumes() {
        return SalesVolumes;
    }
}
