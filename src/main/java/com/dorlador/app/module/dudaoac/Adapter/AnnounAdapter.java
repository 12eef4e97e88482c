package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;

import com.dorlador.app.module.dudaoac.model.AnnounModel;

import java.util.List;

/**
 * 公告列表 of the sales home panel: the same rows as {@link AnnounmsgAdapter}.
 */
public class AnnounAdapter extends AnnounmsgAdapter {

    public AnnounAdapter(Context context, List<AnnounModel> data) {
        super(context, data);
    }
}
