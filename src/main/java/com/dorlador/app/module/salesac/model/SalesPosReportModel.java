package com.dorlador.app.module.salesac.model;

import com.dorlador.app.common.ListCommon;

/**
 * POS lines of one sub-brand with their subtotal; T is the list type (List of
 * SalesReportListModel).
 */
public class SalesPosReportModel<T> {
    private double SubTotal;//小计合计
    private ListCommon<T> PosSalesVolumes;

    public double getSubTotal() {
        return SubTotal;
    }

    public ListCommon<T> getPosSalesVolumes() {
        return PosSalesVolumes;
    }
}
