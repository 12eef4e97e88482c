package com.dorlador.app.module.home.model;

import java.util.List;

/**
 * Content of /WiseSync/GetWiseSyncDetail: the commission rows. The same reply also carries the
 * total as a top-level TotalAmount, which WorkBenchMineFragment reads.
 */
public class CommissionRowsModel {

    private List<CommissionModel> Rows;

    public List<CommissionModel> getRows() {
        return Rows;
    }

    public void setRows(List<CommissionModel> Rows) {
        this.Rows = Rows;
    }
}
