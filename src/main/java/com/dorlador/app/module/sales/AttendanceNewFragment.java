/*
 * Shows the current store's attendance: a ticking clock, the scheduled shift, and the Shang and
 * Xia sign records with time, address, memo and photo. onResume reads the store name and id from
 * shared preferences and calls getSignInfo. Its Retrofit callback stores the SignallModel and,
 * while the view exists, calls setValue, which fills the panels and shows or hides them. onClick
 * hands that stored model to AttendanceDetailActivity, so it relies on a completed load. A
 * TimeThread started in initViews posts a message every second to mHandler, which writes HH:mm:ss
 * into tvTime until onDestroyView interrupts the thread.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.GlideRoundTransform;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.SignallModel;
import com.dorlador.app.module.service.SignService;

import butterknife.InjectView;
import butterknife.OnClick;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_attendance_new)
public class AttendanceNewFragment extends BaseFragment {
    private static final String TAG = AttendanceNewFragment.class.getSimpleName();

    private Context context;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.layShang)
    LinearLayout layShang;
    @InjectView(R.id.layXia)
    LinearLayout layXia;
    @InjectView(R.id.tvNoSing)
    TextView tvNoSign;
    @InjectView(R.id.tvSign)
    TextView tvSign;
    @InjectView(R.id.laySign)
    LinearLayout laySign;
    @InjectView(R.id.tvShangTime)
    TextView tvShangTime;
    @InjectView(R.id.tvShangAddress)
    TextView tvShangAddress;
    @InjectView(R.id.tvShangMemo)
    TextView tvShangMemo;
    @InjectView(R.id.tvXiaTime)
    TextView tvXiaTime;
    @InjectView(R.id.tvXiaAdress)
    TextView tvXiaAdress;
    @InjectView(R.id.tvXiaMemo)
    TextView tvXiaMemo;
    @InjectView(R.id.ivShang)
    ImageView ivShang;
    @InjectView(R.id.ivXia)
    ImageView ivXia;
    @InjectView(R.id.layShangPhoto)
    LinearLayout layShangPhoto;
    @InjectView(R.id.layXiaPhoto)
    LinearLayout layXiaPhoto;
    @InjectView(R.id.layXiaCircle)
    LinearLayout layXiaCircle;
    @InjectView(R.id.layXiaDetail)
    LinearLayout layXiaDetail;
    @InjectView(R.id.tvTimeArea)
    TextView tvTimeArea;
    @InjectView(R.id.tvStoreAddress)
    TextView tvStoreAddress;

    /**
     * Content of the last status-200 reply from signallDuty; null until the first such reply,
     * replaced on each reload in onResume.
     */
    private SignallModel signallModel;
    /**
     * Created in initViews and interrupted in onDestroyView, so each view creation starts one new
     * clock thread.
     */
    private TimeThread timeThread;
    /**
     * Left and right parts of SchedulingTime split on "~"; both keep their old values when a reply
     * has no SchedulingTime.
     */
    private String scheduleOn = "";  // 上班时间
    private String scheduleOff = "";  // 下班时间

    @OnClick({R.id.ivShangUpdate, R.id.ivXiaUpdate, R.id.laySign})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShangUpdate:
                // The Shang record may be updated only while getOffDutyId is 0, that is, before a
                // Xia record exists; otherwise only a toast is shown.
                if (signallModel.getOffDutyId() == 0) {
                    Intent intent = new Intent(context, AttendanceDetailActivity.class);

                    intent.putExtra("title", "上班签到");
                    intent.putExtra("signallModel", signallModel);
                    startActivity(intent);
                } else {
                    Util.toastMsg("当前已经超过更新考勤时间");
                }
                break;
            // The Xia update has no such check and always opens the detail screen.
            case R.id.ivXiaUpdate:
                Intent intent = new Intent(context, AttendanceDetailActivity.class);

                intent.putExtra("title", "下班签到");
                intent.putExtra("signallModel", signallModel);
                startActivity(intent);
                break;
            case R.id.laySign:
                // Here view is laySign, so findViewById searches its children for tvSign; setValue
                // sets that text to the same label the two update branches pass, so the detail
                // screen gets a matching title.
                TextView tvSign = (TextView) view.findViewById(R.id.tvSign);

                Intent intent2 = new Intent(context, AttendanceDetailActivity.class);
                intent2.putExtra("title", tvSign.getText().toString().trim());
                intent2.putExtra("signallModel", signallModel);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        context = getActivity();
        // Starts the per-second clock that feeds mHandler; onDestroyView stops it.
        timeThread = new TimeThread();
        timeThread.start();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onDestroyView() {
        // Interrupting ends TimeThread's loop; a tick already queued can still reach mHandler,
        // which checks tvTime for null.
        timeThread.interrupt();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume: ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~`");

        // Store name and id both come from shared preferences with an empty default; the id is
        // sent again on every resume, so returning from the detail screen reloads the record.
        tvStoreAddress.setText(SharedPreferenceService.getInstance().get("StoreName", ""));
        getSignInfo();
    }

    //获取考勤信息
    public void getSignInfo() {

        SignService api = ZillaApi.create(SignService.class);
        // Retrofit 1 runs this request in the background and delivers the callback on the main
        // thread, so setValue may touch views directly.
        api.signallDuty(SharedPreferenceService.getInstance().get("StoreId", ""), new Callback<CommonModel<SignallModel>>() {
            @Override
            public void success(final CommonModel<SignallModel> signallModelCommonModel, Response response) {
                // Only status 200 replaces signallModel; any other status keeps the previous model
                // and shows the server message.
                if (200 == signallModelCommonModel.getStatus()) {
                    Log.e(TAG, "success: getSignInfo=" + new Gson().toJson(signallModelCommonModel));
                    signallModel = signallModelCommonModel.getContent();
                    // The callback can arrive after the host activity is gone; the model is still
                    // stored, but the views are only touched while the activity is alive and the
                    // tab still shows them.
                    if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                        setValue();
                    }
                } else {
                    Util.toastMsg(signallModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network error leaves signallModel and the views unchanged.
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Derives scheduleType from getClasses and splits SchedulingTime, then fills the Shang panel
     * from the on-duty fields and the Xia panel and laySign from the off-duty fields. An id of 0
     * marks a record as absent.
     */
    public void setValue() {
        String scheduleType = "";
        if (signallModel.getClasses() != null && !signallModel.getClasses().isEmpty()) {

            // A, B and C are kept and shown with the scheduling time, e.g. class "B" with
            // "09:00~18:00" shows "B  09:00~18:00". D1 to D7 map to a fixed label shown alone, and
            // any other code leaves scheduleType empty, which blanks tvTimeArea. A null or empty
            // class leaves tvTimeArea untouched.
            switch (signallModel.getClasses()) {
                case "A":
                case "B":
                case "C":
                    scheduleType = signallModel.getClasses();
                    break;
                case "D1":
                    scheduleType = "本休";
                    break;
                case "D2":
                    scheduleType = "调休";
                    break;
                case "D3":
                    scheduleType = "年假";
                    break;
                case "D4":
                    scheduleType = "事假";
                    break;
                case "D5":
                    scheduleType = "病假";
                    break;
                case "D6":
                    scheduleType = "婚假";
                    break;
                case "D7":
                    scheduleType = "产假";
                    break;
            }
            if (scheduleType.equals("A") || scheduleType.equals("B") || scheduleType.equals("C")) {
                if (tvTimeArea != null) {
                    tvTimeArea.setText(scheduleType + "  " + signallModel.getSchedulingTime());
                }
            } else {
                if (tvTimeArea != null) {
                    tvTimeArea.setText(scheduleType);
                }
            }
        }

        if (signallModel.getSchedulingTime() != null && !signallModel.getSchedulingTime().isEmpty()) {

            // Example: "09:00~18:00" gives scheduleOn "09:00" and scheduleOff "18:00"; "09:00"
            // alone or "a~b~c" resets both to empty.
            String timearray[] = signallModel.getSchedulingTime().split("~");
            if (timearray.length == 2) {
                scheduleOn = timearray[0];
                scheduleOff = timearray[1];
            } else {
                scheduleOn = "";
                scheduleOff = "";
            }
        }
        Log.e(TAG, "setValue: scheduleOn=" + scheduleOn);
        Log.e(TAG, "setValue: scheduleOff=" + scheduleOff);

        // No Shang record: its panel is hidden, tvNoSign is shown and the sign row is labelled for
        // the Shang sign.
        if (signallModel.getOnDutyId() == 0) {
            layShang.setVisibility(View.GONE);
            tvNoSign.setVisibility(View.VISIBLE);
            tvSign.setText("上班签到");
        } else {
            if (layShang != null) {
                layShang.setVisibility(View.VISIBLE);
            }
            if (tvNoSign != null) {
                tvNoSign.setVisibility(View.GONE);
            }
            String temp;

            // The bracket prefers the scheduled start, then scheduleType, then a fixed word; e.g.
            // on-duty time "08:55" with scheduleOn "09:00" puts "09:00" after the fixed word
            // inside the bracket.
            if (scheduleOn.isEmpty()) {
                if (scheduleType.equals("")) {
                    temp = "打卡时间 " + signallModel.getOnDutyTime() + " (上班时间）";
                } else {
                    temp = "打卡时间 " + signallModel.getOnDutyTime() + " (" + scheduleType + ")";
                }
            } else {
                temp = "打卡时间 " + signallModel.getOnDutyTime() + " (上班时间" + scheduleOn + ")";
            }
            tvShangTime.setText(temp);


            tvShangMemo.setText("备注:" + signallModel.getOnDutyComment());
            tvShangAddress.setText(signallModel.getOnDutyAddress());

            tvSign.setText("下班签到");
            if (!TextUtils.isEmpty(signallModel.getOnDutyPhoto())) {
                Glide.with(this).load(signallModel.getOnDutyPhoto())
                        .transform(new GlideRoundTransform(context, 5)).into(ivShang);
                ivShang.setVisibility(View.VISIBLE);
            } else {
                ivShang.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(signallModel.getOnDutyComment())) {
                tvShangMemo.setVisibility(View.VISIBLE);
            } else {
                tvShangMemo.setVisibility(View.GONE);
            }

            // The photo and memo row collapses only when both the photo and the memo are hidden.
            if (ivShang.getVisibility() == View.GONE && tvShangMemo.getVisibility() == View.GONE) {
                layShangPhoto.setVisibility(View.GONE);
            } else {
                layShangPhoto.setVisibility(View.VISIBLE);
            }

            // With a Shang record the Xia panel appears in its pending form: time and circle
            // visible, details hidden until the off-duty branch below fills them.
            tvXiaTime.setVisibility(View.VISIBLE);
            layXiaCircle.setVisibility(View.VISIBLE);
            layXiaDetail.setVisibility(View.GONE);
            layXia.setVisibility(View.VISIBLE);
        }

        // This check runs after the Shang block and may override the layXia and laySign visibility
        // set there.
        if (signallModel.getOffDutyId() == 0) {
            // With neither record, the Xia panel is hidden and the sign row shown; with only a
            // Shang record, laySign is left as it was and tvXiaTime shows the scheduled end
            // instead of a punch time.
            if (signallModel.getOnDutyId() == 0) {
                layXia.setVisibility(View.GONE);
                laySign.setVisibility(View.VISIBLE);
            } else {
                String temp;
                if (scheduleOff.isEmpty()) {
                    if (scheduleType.equals("")) {
                        temp = "下班时间";
                    } else {
                        temp = scheduleType;
                    }
                } else {
                    temp = "下班时间" + scheduleOff;
                }

                tvXiaTime.setText(temp);
            }
        } else {
            // Both records exist, so the sign row is hidden and the Xia details are filled by the
            // same rules as the Shang ones, using scheduleOff.
            layXia.setVisibility(View.VISIBLE);
            laySign.setVisibility(View.GONE);
            String temp;
            if (scheduleOff.isEmpty()) {
                if (scheduleType.equals("")) {
                    temp = "打卡时间 " + signallModel.getOffDutyTime() + " (下班时间）";
                } else {
                    temp = "打卡时间 " + signallModel.getOffDutyTime() + " (" + scheduleType + ")";
                }
            } else {
                temp = "打卡时间 " + signallModel.getOffDutyTime() + " (下班时间" + scheduleOff + ")";
            }
            tvXiaTime.setText(temp);
            tvXiaMemo.setText("备注:" + signallModel.getOffDutyComment());
            tvXiaAdress.setText(signallModel.getOffDutyAddress());

            if (!TextUtils.isEmpty(signallModel.getOffDutyPhoto())) {
                Glide.with(this).load(signallModel.getOffDutyPhoto())
                        .transform(new GlideRoundTransform(context, 5)).into(ivXia);
                ivXia.setVisibility(View.VISIBLE);
            } else {
                ivXia.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(signallModel.getOffDutyComment())) {
                tvXiaMemo.setVisibility(View.VISIBLE);
            } else {
                tvXiaMemo.setVisibility(View.GONE);
            }

            // As for Shang, the Xia photo and memo row collapses only when both parts are hidden.
            if (ivXia.getVisibility() == View.GONE && tvXiaMemo.getVisibility() == View.GONE) {
                layXiaPhoto.setVisibility(View.GONE);
            } else {
                layXiaPhoto.setVisibility(View.VISIBLE);
            }

            layXiaDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 线程实现时间改变
     */
    class TimeThread extends Thread {
        /**
         * Sleeps before each post, so the first tick appears about one second after start; an
         * interrupt during sleep returns and ends the thread.
         */
        @Override
        public void run() {
            // Runs until it is interrupted.
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * 使用handler更新当前时间显示
     */
    private Handler mHandler = new Handler() {

        // The no-argument Handler binds to the looper of the thread that creates the fragment,
        // normally the main thread, so TimeThread's messages are handled where tvTime may be
        // changed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                long sysTime = System.currentTimeMillis();   //获取当前时间
                CharSequence sysTimeStr = DateFormat.format("HH:mm:ss", sysTime);  //时间显示格式

                // tvTime is null once reset has run, so ticks that arrive after the view is gone
                // do nothing.
                if (tvTime != null) {
                    tvTime.setText(sysTimeStr);
                }
            }
        }
    };

}
