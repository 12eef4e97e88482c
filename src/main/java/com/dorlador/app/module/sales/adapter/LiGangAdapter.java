package com.dorlador.app.module.sales.adapter;

import android.content.Context;

/**
 * The leave/return record list of the older attendance screens: the same rows as
 * {@link LiGangAdapterNew}.
 */
public class LiGangAdapter extends LiGangAdapterNew {

    public LiGangAdapter(Context context) {
        super(context);
    }
}
