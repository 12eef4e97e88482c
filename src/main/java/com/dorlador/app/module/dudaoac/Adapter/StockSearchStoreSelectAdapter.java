package com.dorlador.app.module.dudaoac.Adapter;

import com.dorlador.app.module.home.model.StoreStatusModel;

import java.util.List;

/**
 * 门店选择 for the stock query: the same store rows (update state, alarm count) as the price query.
 */
public class StockSearchStoreSelectAdapter extends PriceSearchStoreSelectAdapter {

    public StockSearchStoreSelectAdapter(List<StoreStatusModel> data) {
        super(data);
    }
}
