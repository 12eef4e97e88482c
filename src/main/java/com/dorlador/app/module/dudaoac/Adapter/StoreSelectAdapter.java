package com.dorlador.app.module.dudaoac.Adapter;

import com.dorlador.app.R;
import com.dorlador.app.module.home.model.StoreModel;

import java.util.List;

/**
 * 选择门店: the store rows of the store pickers.
 */
public class StoreSelectAdapter extends BlackPointSelectStoreAdapter {

    public StoreSelectAdapter(List<StoreModel> data) {
        super(R.layout.item_black_goods_select_store, data);
    }
}
