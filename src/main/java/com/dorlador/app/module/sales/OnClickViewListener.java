package com.dorlador.app.module.sales;

import android.view.View;

/**
 * Tells a form screen which of its question rows the user tapped last, so that a camera or
 * preview result can be handed back to that row.
 */
public interface OnClickViewListener {

    void onClickView(View view);
}
