/*
 * A bottom-anchored dialog that lets the user pick one string from a wheel picker. showDialog must
 * be called with the choices: it inflates the layout, fills and styles the wheel, sizes the window
 * to full width and shows it. onItemSelected keeps the current position and text in fields. The
 * sure button passes them to the registered OnDialogClickListener before dismissing; cancel only
 * dismisses.
 */
package com.dorlador.app.module.sales;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;

import java.util.List;

public class ShowTypeDialog extends Dialog implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private static final String TAG = ShowTypeDialog.class.getSimpleName();
    private TextView tvEnsure;
    private TextView tvTitle;
    private TextView tvCancel;
    private WheelPicker wheelPicker;
    private int position;
    private String str;
    /**
     * These defaults are used by the one-argument constructor. The four-argument constructor
     * replaces the title, the wheel cycling and the item text size in dp.
     */
    private String title = "报销类型";
    private boolean isCycle = true;
    private int itemSize = 18;
    private Context mContext;
    private View dialogView;
    public ShowTypeDialog(Context context) {
        super(context, R.style.my_dialog);//添加样式（不用也可以）
        mContext = context;
    }


    public ShowTypeDialog(Context context, String title, boolean isCycle, int itemSize) {
        super(context, R.style.my_dialog);//添加样式（不用也可以）
        mContext = context;
        this.title = title;
        this.isCycle = isCycle;
        this.itemSize = itemSize;
    }

    public void showDialog(List<String> strs) {

        // The selection restarts at the first entry on each call, so confirming without scrolling
        // returns position 0 and its text. strs must hold at least one element, or get(0) throws.
        position = 0;
        str = strs.get(0);//初始化选中值为第一个
        // The view is inflated anew on each call, so the text view and wheel fields point at the
        // current content.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
        tvCancel = ViewHolderUtil.find(dialogView, R.id.tv_cancel);
        tvTitle = ViewHolderUtil.find(dialogView, R.id.tv_title);
        tvEnsure = ViewHolderUtil.find(dialogView, R.id.tv_sure);
        wheelPicker = ViewHolderUtil.find(dialogView, R.id.wellType);

        tvTitle.setText(title);

        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);

        wheelPicker.setOnItemSelectedListener(this);
        wheelPicker.setData(strs);
        wheelPicker.setCyclic(isCycle);//是否循环
        //由于wheelPicker.setItemTextSize设置的是px,因此dp需要跟屏幕密度相乘转换
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Integer math converts dp to px: with itemSize 18 on a 480 dpi screen, 18 * 480 / 160
        // gives 54 px.
        wheelPicker.setItemTextSize(itemSize * dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT);//字体大小

        this.setCanceledOnTouchOutside(true);//设置点击 dialog外部任意区域关闭dialog
        this.setContentView(dialogView);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//dialog显示在底部
        dialogWindow.setWindowAnimations(R.style.dialogstyle);// 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);//消除白色背景
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mContext.getResources().getDisplayMetrics();
        // lp was read from getAttributes above; setAttributes then applies the full-width,
        // content-height, bottom-gravity values.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度为内容高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);// 设置生效
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The listener is optional; the dialog closes whether or not one is set.
            case R.id.tv_sure:
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onDialogClickListener(position, str);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Called by the wheel for each new selection. String.valueOf turns data back into the text
        // passed to setData.
        this.position = position;
        this.str = String.valueOf(data);
    }

    private OnDialogClickListener mOnDialogClickListener;

    public interface OnDialogClickListener {
        void onDialogClickListener(int position, String str);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }
}
