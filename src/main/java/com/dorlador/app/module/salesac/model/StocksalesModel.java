package com.dorlador.app.module.salesac.model;

import com.dorlador.app.common.ListCommon;

/**
 * The store's stock list answer; T is the list type (List of StockSalesListModel).
 */
public class StocksalesModel<T> {
    private ListCommon<T> StoreOutOfStockList1Output;

    public ListCommon<T> getStoreOutOfStockList1Output() {
        return StoreOutOfStockList1Output;
    }
}
