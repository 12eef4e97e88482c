package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * The out-of-stock query: Extra is "count;total" (stores with out-of-stock products; all stores).
 */
public class StoreMainModel {

    private String Extra;
    private List<StorelistModel> StoreOutOfStocks;

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String Extra) {
        this.Extra = Extra;
    }

    public List<StorelistModel> getStoreOutOfStocks() {
        return StoreOutOfStocks;
    }

    public void setStoreOutOfStocks(List<StorelistModel> StoreOutOfStocks) {
        this.StoreOutOfStocks = StoreOutOfStocks;
    }
}
