package com.dorlador.app.Util;

import android.content.Context;

import com.dorlador.app.module.sales.ShowTypeDialog;

import java.util.List;

import zilla.libcore.util.Util;

/**
 * The SKU picker of the single-item sales: the bottom wheel dialog titled "选择SKU", reporting the
 * picked position and SKU name.
 */
public class ShowSkuDialog extends ShowTypeDialog {

    public interface dialogOnClickListener {
        void dialogOnClickListener(int positon, String string);
    }

    public ShowSkuDialog(Context context) {
        super(context, "选择SKU", false, 18);
    }

    public void setDialogOnClickListener(final dialogOnClickListener listener) {
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String str) {
                listener.dialogOnClickListener(position, str);
            }
        });
    }

    /** Shows the names; with none loaded there is nothing to pick, which a toast says. */
    @Override
    public void showDialog(List<String> strs) {
        if (strs == null || strs.isEmpty()) {
            Util.toastMsg("暂无SKU数据");
            return;
        }
        super.showDialog(strs);
    }
}
