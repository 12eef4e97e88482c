/*
 * Pairs the rows of one page of stores with a Total count, both set and read through plain
 * accessors; Rows is null until set.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * One page of the sell-in staffing stores.
 */
public class ShopSellListModel {

    private List<ShopSellModel> Rows;
    private int Total;

    public List<ShopSellModel> getRows() {
        return Rows;
    }

    public void setRows(List<ShopSellModel> Rows) {
        this.Rows = Rows;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }
}
