/*
 * Shows the store's leave-post records, a live clock, and one button that switches between
 * registering a leave and registering a return. onResume fetches the list for the stored StoreId
 * and feeds it to the adapter. setLeaveOrReturn then reads the type of the last record to set
 * isLeave, the button label and the reminder bar. A tap either opens LiGangDetailActivity or,
 * after a confirm dialog, posts a return and fetches the list again. A background TimeThread posts
 * a message each second, which mHandler turns into an HH:mm:ss label until onDestroy interrupts
 * the thread.
 */
package com.dorlador.app.module.sales;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.adapter.LiGangAdapterNew;
import com.dorlador.app.module.sales.model.LeaveBackModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * @描述: 离岗记录列表页面
 */
@InjectLayout(R.layout.activity_li_gang)
public class LiGangActivity extends BaseActivity {
    private static final String TAG = LiGangActivity.class.getSimpleName();


    TextView tvTime;//实时时间

    TextView tvSign;//离岗/返岗登记按钮文字

    ListView listLiGang;//离岗记录列表

    TextView tvNothing;//无数据提示

    /**
     * Reminder bar; setLeaveOrReturn shows it only while the last record is a leave.
     */
    LinearLayout layRemind;

    /**
     * Tap target whose label, tvSign, switches between leave and return registration.
     */
    LinearLayout laySign;

    private LiGangAdapterNew adapterNew;
    private TimeThread timeThread;
    /**
     * Holds the last fetched list; setLeaveOrReturn treats its final element as the current state.
     */
    private List<LeaveBackModel> leaveBackModels;
    /**
     * An empty or failed fetch leaves this unchanged, so before any record exists a tap opens the
     * leave form.
     */
    private boolean isLeave = true;//最后一条记录不是离岗时为true, 否则为false

    /**
     * Only the laySign id is handled; any other id does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.laySign:

                // Example: when the last record's type is "LeaveDuty", isLeave is false, so the
                // tap goes to the return dialog instead of the form.
                if (isLeave) {  //离岗
                    // The form's result shows up here through the queryLeavePostList call in
                    // onResume when this screen comes back.
                    Intent intent = new Intent(LiGangActivity.this, LiGangDetailActivity.class);
                    LiGangActivity.this.startActivity(intent);
                } else {//返岗
                    showReturnDialog();
                }

                break;
        }
    }

    //////////////////////////////////////////////提交接口//////////////////////////////////////////////////

    //返岗确认并提交
    public void showReturnDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要返岗么？");
        builder.setTitle(R.string.tip);
        builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button posts the return; the negative button just closes the
                // dialog.
                returnPost();
            }
        });

        builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts a return for the stored StoreId with the first two arguments empty. On status 200 it
     * fetches the list again, so the button flips back to leave registration. Any other status
     * toasts the server message.
     */
    public void returnPost() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        service.returnPost("", "", storeId, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (200 == commonModel.getStatus()) {
                    queryLeavePostList();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Fetches every record for the stored StoreId. It is called from onResume and after a
     * successful return.
     */
    public void queryLeavePostList() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        service.queryLeavePostList(storeId,new Callback<CommonModel<List<LeaveBackModel>>>() {
            @Override
            public void success(CommonModel<List<LeaveBackModel>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    Log.e(TAG, "queryLeavePostList success: =" + new Gson().toJson(listCommonModel));
                    // The held list is replaced before setLeaveOrReturn reads it; a non-200 status
                    // leaves the list, the adapter and the button as they were.
                    leaveBackModels = listCommonModel.getContent();
                    adapterNew.update(leaveBackModels);
                    setLeaveOrReturn();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Example: if the list ends with a "LeaveDuty" record, the label becomes "返岗登记" and the
     * reminder is shown; any other last type gives "离岗登记" with the reminder hidden. An empty or
     * null list only swaps the list for the empty hint.
     */
    public void setLeaveOrReturn() {
        if (leaveBackModels != null && leaveBackModels.size() > 0) {
            tvNothing.setVisibility(View.GONE);
            listLiGang.setVisibility(View.VISIBLE);
            if (leaveBackModels.get(leaveBackModels.size() - 1)
                    .getStrLeavePostType().equals("LeaveDuty")) { //离岗
                isLeave = false;
                tvSign.setText("返岗登记");
                layRemind.setVisibility(View.VISIBLE);
            } else {
                isLeave = true;
                tvSign.setText("离岗登记");
                layRemind.setVisibility(View.GONE);
            }
        } else {
            if (tvNothing != null) {
                tvNothing.setVisibility(View.VISIBLE);
            }
            if (listLiGang != null) {
                listLiGang.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the leave form, so a new leave is
        // reflected at once.
        queryLeavePostList();
    }

    @Override
    protected void initViews() {
        // Starts the one-second clock; onDestroy stops it.
        timeThread = new TimeThread();
        timeThread.start();

    }

    @Override
    protected void onDestroy() {
        // Interrupting the sleeping thread ends its loop, so no more clock messages are queued
        // after destruction.
        timeThread.interrupt();
        super.onDestroy();
    }

    @Override
    protected void initDatas() {
        // queryLeavePostList's success handler calls update on this adapter, so the adapter must
        // exist before the first response arrives.
        adapterNew = new LiGangAdapterNew(this);
        listLiGang.setAdapter(adapterNew);
    }

    /**
     * 更新时间
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, which is the only value TimeThread sends.
            if (msg.what == 1) {
                long sysTime = System.currentTimeMillis();
                // Example: a current time of five past two in the afternoon and nine seconds
                // renders as "14:05:09".
                CharSequence sysTimeStr = DateFormat.format("HH:mm:ss", sysTime);
                if (tvTime != null) {
                    tvTime.setText(sysTimeStr);
                }
            }
        }
    };

    /**
     * 开辟一个线程
     *
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // Sleeps before each send, so the first tick arrives about one second after start. An
            // interrupt during the sleep throws, and the return ends the thread; an interrupt
            // raised while sending is noticed at the next sleep.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }

}
