/*
 * Shows StoreModel rows in item_not_visit_store by way of RowAdapter: the subclass supplies the
 * layout and a bind step that fills the name, the labelled number and the address.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.StoreModel;

import java.util.List;

/**
 * The stores not yet visited this month: name, number and address.
 */
public class StoreAdapter extends RowAdapter<StoreModel> {

    /**
     * Takes the list before the context, the reverse of the order passed on to RowAdapter's
     * constructor.
     */
    public StoreAdapter(List<StoreModel> storeModels, Context context) {
        super(context, R.layout.item_not_visit_store, storeModels);
    }

    /**
     * Passes the list on to RowAdapter.setRows, which holds the rows.
     */
    public void updateData(List<StoreModel> storeModels) {
        setRows(storeModels);
    }

    @Override
    protected void bind(View row, StoreModel model) {
        // The explicit type argument lets ViewHolderUtil.get return a TextView directly, so
        // setText needs no cast.
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_name).setText(model.getStoreName());
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_no).setText("门店编号：" + model.getStoreNo());
        ViewHolderUtil.<TextView>get(row, R.id.txt_item_store_address).setText(model.getStoreAddress());
    }
}
