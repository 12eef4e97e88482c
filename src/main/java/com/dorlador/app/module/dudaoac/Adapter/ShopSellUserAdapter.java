/*
 * Shows a shop's staff as list rows: each row has editable position, name and phone fields, a
 * training start/end date pair, and four action labels (unbind, edit, replace, fire). update and
 * add replace or extend the backing list and refresh the view. getView reuses or inflates a row,
 * rewires every click handler for that row's model, then sets colours, enabled state and
 * visibility from getIsOnJob and from whether getUserName is empty. The date pickers write the
 * chosen date both into the row's TextView and into the model, so edits collect in the model
 * objects that getUserModels returns. Position, unbind, replace and fire clicks go out through
 * listener fields that may stay null.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoUserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopSellUserAdapter extends BaseAdapter {

    private static final String TAG = ShopSellUserAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Backing list for every adapter method; it starts empty. update stores the caller's list
     * reference, so later calls to add, and reads through getUserModels, act on that same list.
     */
    private List<ShopSellInfoUserModel> userModels;
    private LayoutInflater inflater;
    private OnTypeClickListener onTypeClickListener;
    private OnUnbindClickListener onUnbindClickListener;
    private OnReplaceClickListener onReplaceClickListener;
    private OnFireClickListener onFireClickListener;

    public ShopSellUserAdapter(Context c) {
        this.mContext = c;
        this.inflater = LayoutInflater.from(c);
        this.userModels = new ArrayList<ShopSellInfoUserModel>();
    }

    /**
     * The list must not be null, because getCount calls size on it right away when the view
     * refreshes.
     */
    public void update(List<ShopSellInfoUserModel> userModels) {
        this.userModels = userModels;
        notifyDataSetChanged();
    }

    public List<ShopSellInfoUserModel> getUserModels() {
        return userModels;
    }


    /**
     * A model whose user name is null or empty is drawn by getView as a blank, fully editable row
     * with all four actions hidden.
     */
    public void add(ShopSellInfoUserModel expenseModel) {
        this.userModels.add(expenseModel);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userModels.size();
    }

    @Override
    public Object getItem(int position) {
        return userModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that every listener created below holds this row's model, even after the view
        // is recycled for another row.
        final ShopSellInfoUserModel userModel = userModels.get(position);

        // Reuses the recycled row when there is one. Every listener and state below is set again
        // on each bind, so nothing from the row's previous model survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_sold_info, null);
        }

        final TextView txtSoldUnbind = ViewHolderUtil.get(convertView, R.id.tv_sold_unbind);
        final TextView txtSoldEdit = ViewHolderUtil.get(convertView, R.id.tv_sold_edit);
        final TextView txtSoldReplace = ViewHolderUtil.get(convertView, R.id.tv_sold_replace);
        final TextView txtSoldFired = ViewHolderUtil.get(convertView, R.id.tv_sold_fired);

        final EditText editUserPost = ViewHolderUtil.get(convertView, R.id.edit_user_post);
        final EditText editUserName = ViewHolderUtil.get(convertView, R.id.edit_user_name);
        final EditText editUserPhone = ViewHolderUtil.get(convertView, R.id.edit_user_phone);

        final TextView tvDateStart = ViewHolderUtil.get(convertView, R.id.tv_user_date_start);
        final TextView tvDateEnd = ViewHolderUtil.get(convertView, R.id.tv_user_date_end);

        final LinearLayout layoutStart = ViewHolderUtil.get(convertView, R.id.layout_train_start);
        final LinearLayout layoutEnd = ViewHolderUtil.get(convertView, R.id.layout_train_end);

        //身份解绑
        txtSoldUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: userModel.getUserMobile()=" + userModel.getUserMobile());
                // Unbind asks for confirmation first. Only the positive button calls
                // onUnbindClickListener, and both buttons dismiss the dialog.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle("确认解绑此账号？")//标题
                        .setMessage("解绑后，当前账号将解除与此店的绑定关系")//内容
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onUnbindClickListener != null) {
                                    onUnbindClickListener.onUnbindClickListener(userModel);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });

        //选择身份
        editUserPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText is passed along so the listener can write the chosen position into
                // it. With no listener set, the click does nothing.
                if (onTypeClickListener != null) {
                    onTypeClickListener.onTypeClickListener(editUserPost,userModel);
                }
            }
        });

        //选择开始
        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedDate = "";
                // The picker opens on today's date, formatted yyyy-MM-dd, when the start label is
                // empty or shows the start placeholder. Otherwise it opens on the label text,
                // which is expected to be in the same format.
                if (tvDateStart.getText().toString().equals("") || tvDateStart.getText().toString().equals("开始日期")) {
                    Date date = new Date();
                     selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    Log.e(TAG, "layoutStart: selectedDate=" + selectedDate);
                } else {
                    selectedDate = tvDateStart.getText().toString();
                }
                // The wheel covers four years, from last year to two years ahead. The listener
                // accepts a new start date directly while the end label still shows its
                // placeholder; otherwise it first checks the date against the end date.
                DatePickerPopWin datePickPopWin = new DatePickerPopWin.Builder(mContext,
                        new DatePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                                Log.e(TAG, "onDatePickCompleted: dateDesc=" + dateDesc);
                                // With no end date chosen there is nothing to compare, so the
                                // start date is stored in both the label and the model.
                                if (tvDateEnd.getText().toString().equals("结束日期")) {//直接添加开始日期
                                    tvDateStart.setText(dateDesc);
                                    userModel.setTrainingBegin(dateDesc);
                                } else {//结束日期小于开始日期提示
                                    // Both values stay 0 if parsing throws. For example, if the
                                    // end label holds text that is not yyyy-MM-dd, dateEnd stays
                                    // 0, which is below any parsed start, so the start is rejected
                                    // with the toast.
                                    long date = 0;
                                    long dateEnd = 0;
                                    try {
                                        date = new SimpleDateFormat("yyyy-MM-dd").parse(dateDesc).getTime();
                                        dateEnd = new SimpleDateFormat("yyyy-MM-dd").parse(tvDateEnd.getText().toString()).getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Only an end date strictly earlier than the start date is
                                    // rejected; a start on the same day as the end is accepted.
                                    if (dateEnd < date) {
                                        Toast.makeText(mContext, "开始日期不可以大于结束日期", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tvDateStart.setText(dateDesc);
                                        userModel.setTrainingBegin(dateDesc);
                                    }
                                }
                            }
                        }).textConfirm("确认") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .dateChose(selectedDate) // date chose when init popwindow
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 2) //max year in loop
                        .minYear(Calendar.getInstance().get(Calendar.YEAR) - 1) //min year in loop
                        .btnTextSize(14) // button text size
                        .viewTextSize(20) // pick view text size
                        .colorCancel(Color.parseColor("#999999")) //color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                        .build();
                // The cast needs the adapter to be built with an Activity context. Any other
                // Context throws ClassCastException here.
                datePickPopWin.showPopWin((Activity) mContext);
            }
        });

        //选择结束
        layoutEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same seeding rule as the start picker, but with the end label and the end
                // placeholder.
                String selectedDate = "";
                if (tvDateEnd.getText().toString().equals("") || tvDateEnd.getText().toString().equals("结束日期")) {
                    Date date = new Date();
                    selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    Log.e(TAG, "layoutEnd: selectedDate=" + selectedDate);
                } else {
                    selectedDate = tvDateEnd.getText().toString();
                }

                DatePickerPopWin datePickPopWin = new DatePickerPopWin.Builder(mContext,
                        new DatePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                                Log.e(TAG, "onDatePickCompleted: dateDesc=" + dateDesc);
                                // The end picker always compares against the start label. If that
                                // label shows its placeholder, the first parse throws before
                                // dateEnd is set, so both stay 0, 0 < 0 is false, and the end date
                                // is accepted.
                                long date = 0;
                                long dateEnd = 0;
                                try {
                                    date = new SimpleDateFormat("yyyy-MM-dd").parse(tvDateStart.getText().toString()).getTime();
                                    dateEnd = new SimpleDateFormat("yyyy-MM-dd").parse(dateDesc).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Rejects only an end strictly before the start; an end on the
                                // same day as the start is stored in the label and in the model.
                                if (dateEnd < date) {
                                    Toast.makeText(mContext, "结束日期不可以小于开始日期", Toast.LENGTH_SHORT).show();
                                } else {
                                    tvDateEnd.setText(dateDesc);
                                    userModel.setTrainingEnd(dateDesc);
                                }
                            }
                        }).textConfirm("确认") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .dateChose(selectedDate) //date chose when init popwindow
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 2) //max year in loop
                        .minYear(Calendar.getInstance().get(Calendar.YEAR) - 1) //min year in loop
                        .btnTextSize(14) //button text size
                        .viewTextSize(20) //pick view text size
                        .colorCancel(Color.parseColor("#999999")) //color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                        .build();
                datePickPopWin.showPopWin((Activity) mContext);
            }
        });
        Log.e(TAG, "Name=" + userModel.getUserName() + " & IsOnJob=" + userModel.getIsOnJob());
        Log.e(TAG, "txtSoldEdit=" + txtSoldEdit.getText());
        //item下面的三个功能按键
        txtSoldEdit.setText("编辑");
        // A getIsOnJob value of 0 greys the edit and fire actions, disables both date layouts, and
        // leaves replace as the only active action. Any other value gives the coloured, active
        // state.
        if (userModel.getIsOnJob() == 0) {
            //离职后所有的按钮变灰色
            txtSoldEdit.setTextColor(Color.parseColor("#D7DCE1"));
            txtSoldFired.setTextColor(Color.parseColor("#D7DCE1"));
            txtSoldEdit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_shop_sold_item_edit_grey, 0, 0, 0);
            txtSoldFired.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_shop_sold_item_fired_grey, 0, 0, 0);
            //设置点击事件为false 不可点击
            layoutStart.setEnabled(false);
            layoutEnd.setEnabled(false);
            // Clearing these matters because a recycled view may still carry the edit and fire
            // listeners from an on-job row.
            txtSoldEdit.setOnClickListener(null);
            txtSoldFired.setOnClickListener(null);
            //已经离职的人员可以替换
            txtSoldReplace.setOnClickListener(new View.OnClickListener() {
                // Only in this branch does replace reach the outside listener.
                @Override
                public void onClick(View v) {
                    if (onReplaceClickListener != null){
                        onReplaceClickListener.onReplaceClickListener(userModel);
                    }
                }
            });
        } else {
            // Date layouts start disabled here too; only the edit toggle below turns them on.
            txtSoldEdit.setTextColor(Color.parseColor("#237BEF"));
            txtSoldFired.setTextColor(Color.parseColor("#EE2F3D"));
            txtSoldEdit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_shop_sold_item_edit, 0, 0, 0);
            txtSoldFired.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_shop_sold_item_fired, 0, 0, 0);
            //设置点击事件为false 不可点击
            layoutStart.setEnabled(false);
            layoutEnd.setEnabled(false);
            //编辑，点击了可编辑
            txtSoldEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by the label's text. Because the label is reset to the edit text on
                    // every bind, each rebind starts in the non-editing state. Pressing the label
                    // again disables the fields and date layouts.
                    if (txtSoldEdit.getText().equals("编辑")) {
                        //编辑
                        editUserPost.setEnabled(true);
                        editUserName.setEnabled(true);
                        editUserPhone.setEnabled(true);
                        txtSoldEdit.setText("完成");
                        layoutStart.setEnabled(true);
                        layoutEnd.setEnabled(true);
                    } else {
                        //完成
                        editUserPost.setEnabled(false);
                        editUserName.setEnabled(false);
                        editUserPhone.setEnabled(false);
                        txtSoldEdit.setText("编辑");
                        layoutStart.setEnabled(false);
                        layoutEnd.setEnabled(false);
                    }
                }
            });

            //替换、离职
            txtSoldReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For on-job rows, replace only shows a toast and never calls
                    // onReplaceClickListener.
                    Toast.makeText(mContext, "只有已经离职人员才可以替换", Toast.LENGTH_LONG).show();
                }
            });
            txtSoldFired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: userModel.getUserMobile()=" + userModel.getUserMobile());
                    // Fire uses the same confirm-then-callback pattern as unbind; the listener is
                    // called only on the positive button.
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle("确认离职此账号？")//标题
                            .setMessage("离职后，此账号将即时失效")//内容
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (onFireClickListener != null) {
                                        onFireClickListener.onFireClickListener(userModel);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            });
        }
        // This check runs after the on-job branch, so for a row with no user name it overrides the
        // disabled fields set there and makes everything editable.
        if (userModel.getUserName() == null || userModel.getUserName().isEmpty()) {
            //添加的空
            txtSoldUnbind.setVisibility(View.GONE);
            txtSoldEdit.setVisibility(View.GONE);
            txtSoldReplace.setVisibility(View.GONE);
            txtSoldFired.setVisibility(View.GONE);
            //设置可编辑
            editUserPost.setEnabled(true);
            editUserName.setEnabled(true);
            editUserPhone.setEnabled(true);
            layoutStart.setEnabled(true);
            layoutEnd.setEnabled(true);
        } else {
            //已有人员
            if (userModel.getIsOnJob() == 0) {
                txtSoldUnbind.setVisibility(View.GONE);
            } else {
                txtSoldUnbind.setVisibility(View.VISIBLE);
            }
            txtSoldEdit.setVisibility(View.VISIBLE);
            txtSoldReplace.setVisibility(View.VISIBLE);
            txtSoldFired.setVisibility(View.VISIBLE);
            //设置点击事件 默认是不可点击
            editUserPost.setEnabled(false);
            editUserName.setEnabled(false);
            editUserPhone.setEnabled(false);
            layoutStart.setEnabled(false);
            layoutEnd.setEnabled(false);
        }

        //设置内容
        editUserPost.setText(userModel.getPositionName());
        editUserName.setText(userModel.getUserName());
        editUserPhone.setText(userModel.getUserMobile());
        tvDateStart.setText(userModel.getTrainingBegin() != null && !userModel.getTrainingBegin().isEmpty() ? userModel.getTrainingBegin() : "开始日期");
        tvDateEnd.setText(userModel.getTrainingEnd() != null && !userModel.getTrainingEnd().isEmpty() ? userModel.getTrainingEnd() : "结束日期");

        //解绑和编辑按钮不显示
        txtSoldUnbind.setVisibility(View.INVISIBLE);
        txtSoldEdit.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Listener fields are read when a click happens, not when the row is bound, so setting one
     * after the rows are drawn still takes effect.
     */
    public void setOnUnbindClickListener(OnUnbindClickListener onUnbindClickListener) {
        this.onUnbindClickListener = onUnbindClickListener;
    }

    public void setOnReplaceClickListener(OnReplaceClickListener onReplaceClickListener) {
        this.onReplaceClickListener = onReplaceClickListener;
    }

    public void setOnFireClickListener(OnFireClickListener onFireClickListener) {
        this.onFireClickListener = onFireClickListener;
    }

    //解绑回调接口
    public interface OnUnbindClickListener {
        void onUnbindClickListener(ShopSellInfoUserModel userModel);
    }
    public interface OnReplaceClickListener {
        void onReplaceClickListener(ShopSellInfoUserModel userModel);
    }
    public interface OnFireClickListener {
        void onFireClickListener(ShopSellInfoUserModel userModel);
    }


    /**
     * 选择身份回调接口
     */
    public interface OnTypeClickListener {
        /**
         * Receives the position field itself along with the row's model.
         */
        void onTypeClickListener(EditText button,ShopSellInfoUserModel userModel);
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }
}
