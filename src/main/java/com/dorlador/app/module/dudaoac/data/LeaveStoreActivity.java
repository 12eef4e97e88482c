/*
 * Screen for leaving a store at the end of a visit: it shows the store name, number and address
 * passed in the starting Intent and turns the header action into a "完成" button. Tapping it asks
 * for confirmation, and only a confirmed tap calls leavetime. leavetime shows a blocking progress
 * dialog and sends the visit plan id to VisitorService.leaveStore. The status code in the reply
 * decides whether the screen closes, sends the user to login or shows a message. A date-time
 * slider dialog, its listener and two date helpers keep a chosen leave day in leaveTime and a
 * minute-precision current time in date_now.
 */
package com.dorlador.app.module.dudaoac.data;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.service.VisitorService;
import com.dorlador.app.widget.DateSlider.dateslider.DateSlider;
import com.dorlador.app.widget.DateSlider.dateslider.DateTimeSlider;
import com.dorlador.app.widget.DateSlider.labeler.TimeLabeler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * @描述 : 门店拜访离店界面
 */
@InjectLayout(R.layout.activity_leavestore)
public class LeaveStoreActivity extends BaseActivity {
    /**
     * Set by LeaveStoreActivity$$ViewInjector from the layout, and null before injection and after
     * reset.
     */
    TextView storename_tv;
    TextView storeno_tv;
    TextView storeaddress_tv;

    TextView add1;
    TextView addTask;
    /**
     * Replaced in initViews by Intent extras; getStringExtra returns null for an absent key, so
     * these empty defaults do not survive a missing extra.
     */
    private String sname = "";
    private String saddress = "";
    private String StoreId = "";
    private String sPlanId = "";
    private String StoreNo = "";

    private Date date_now;
    /**
     * The id that onCreateDialog turns into the date-time slider; any other id yields no dialog.
     */
    private static final int DATETIMESELECTOR_ID = 1;
    private String leaveTime = "";
    private ProgressDialog proDia;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        sname = intent.getStringExtra("storeName");
        // The "storeNo" extra feeds both StoreId and StoreNo. Of the extras, only visitPlanId is
        // later sent to the server.
        StoreId = intent.getStringExtra("storeNo");
        saddress = intent.getStringExtra("saddress");
        StoreNo = intent.getStringExtra("storeNo");
        sPlanId = intent.getStringExtra("visitPlanId");
        Log.i("LeaveStoreActivity","sPlanId ="+sPlanId);
        storename_tv.setText(sname);
        storeno_tv.setText(StoreNo);
        storeaddress_tv.setText(saddress);
        // 标题
        add1.setText("门店拜访");
        addTask.setVisibility(View.VISIBLE);
        addTask.setText("完成");
        // 确认后离店
        addTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        LeaveStoreActivity.this);
                builder.setMessage("您确定离店?");
                builder.setTitle("提示");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only the positive button starts the leave request, and it passes
                                // the plan id read in initViews.
                                leavetime(sPlanId);
                            }
                        });

                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });

                builder.create().show();
            }
        });


    }

    /**
     * Formats the current time to minutes and parses it back, so seconds and milliseconds drop to
     * zero (10:42:37.512 becomes 10:42:00.000). The result is also stored in date_now; if parsing
     * fails, the earlier date_now, null at first, is returned.
     */
    public Date getNowDate() {
        String formatStr = "yyyy/MM/dd HH:mm";
        DateFormat sdf = new SimpleDateFormat(formatStr);
        String dateStr = sdf.format(new Date());
        try {
            date_now = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i("leave", "now time = " + date_now);
        return date_now;

    }

    /**
     * Parses "yyyy/MM/dd HH:mm" text; input that does not match logs the exception and returns
     * null, so callers must handle null.
     */
    public static Date StringToDate(String dateStr) {
        String formatStr = "yyyy/MM/dd HH:mm";
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    @Override
    protected void initDatas() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String date = sdf.format(new java.util.Date());
        // The pattern has one space, so the split gives two parts: the date and the HH:mm time.
        String dateBetter[] = date.split(" ");
    }

    /**
     * 创建日期时间选择对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // The slider opens at the current time, because the Calendar is created now.
        final Calendar c = Calendar.getInstance();
        switch (id) {
            case DATETIMESELECTOR_ID: // 配置好的日期时间选择对话框
                DateTimeSlider datetimesDialog = new DateTimeSlider(this, mDateTimeSetListener, c);
                // 对话框显示在底部居中
                Window dialogWindow = datetimesDialog.getWindow();
                // Pins the dialog to the bottom edge, centred horizontally.
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                return datetimesDialog;

            default:
                return null;
        }
    }

    /**
     * 日期时间选择对话框的确定监听，记录所选的离店日期
     */
    private DateSlider.OnDateSetListener mDateTimeSetListener = new DateSlider.OnDateSetListener() {

        public void onDateSet(DateSlider view, Calendar selectedDate) {

            // Integer division rounds the minute down to a multiple of TimeLabeler.MINUTEINTERVAL;
            // with an interval of 5, minute 37 becomes 35.
            int minute = selectedDate.get(Calendar.MINUTE)
                    / TimeLabeler.MINUTEINTERVAL * TimeLabeler.MINUTEINTERVAL;
            String time_better2 = String.format("%tY年%tb%te日 %tH:%02d", selectedDate,
                    selectedDate, selectedDate, selectedDate, minute);

            // %tb gives the locale's abbreviated month name, so the text between the slashes
            // depends on the device locale.
            String day = String.format("%tY/%tb/%te", selectedDate,
                    selectedDate, selectedDate, selectedDate);

            Log.i("+++", "time_better2 = " + time_better2);
            // Every '月' character in the formatted day becomes '/', and the result is kept in
            // leaveTime.
            leaveTime = day.replace('月', '/');
            Log.i("+++", "leaveTime = " + leaveTime);


        }

    };

    /**
     * 离店
     */
    private void leavetime(String VisitPlanId) {

        // A new progress dialog is built on each call, and each response path dismisses it through
        // this field.
        proDia = new ProgressDialog(this);
        proDia.setTitle("正在离店");
        proDia.setMessage("请耐心等待......");
        // Touches outside the dialog do not dismiss it while the request runs.
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();

        Log.i("离店", "VisitPlanId=" + VisitPlanId + "LeaveTime= ");
        VisitorService visitorService = ZillaApi.NormalRestAdapter.create(VisitorService.class);
        visitorService.leaveStore(VisitPlanId ,new retrofit.Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (null != proDia) {
                    proDia.dismiss();
                }
                // Only statuses 200, 403, 201 and 500 are handled. For any other status the dialog
                // closes with no message and the screen stays open.
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg("您已离店！");
                    finish();
                } else if (403 == status) {
                    // The screen is finished before login is opened, so returning from login does
                    // not come back to this visit.
                    finish();
                    Util.toastMsg("请重新登录!");
                    Intent mntent = new Intent(LeaveStoreActivity.this, LoginWorkBenchActivity.class);
                    startActivity(mntent);
                } else if (201 == status) {
                    // For status 201 the server's own message is shown and the screen stays open,
                    // so the user can try again.
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                if (null != proDia) {
                    proDia.dismiss();
                }
                // A network or conversion failure keeps the screen open after the toast, and
                // ZillaApi.dealNetError also receives the error.
                Util.toastMsg("未成功离店，请检查您的网络！");
                ZillaApi.dealNetError(error);

                error.printStackTrace();

            }
        });

    }


}
