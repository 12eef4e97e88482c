/*
 * Shows the current store's attendance punches for the day. Each time the screen resumes, it
 * requests the sign-in record for the stored store id and, separately, a flag that controls the
 * daily-exercise entry. setValue then fills the on-duty and off-duty sections from that record.
 * The record is kept in signallModel, which setValue and the click handler share, and the handler
 * passes it to the detail screen to sign or update. The two requests may finish in either order
 * because each touches only its own views. The loading dialog shown on resume is dismissed only by
 * the sign-in callbacks.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.GlideRoundTransform;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.SignallModel;
import com.dorlador.app.module.service.SignService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_attendance_new)
public class AttendanceNewActivity extends BaseActivity {

    private static final String TAG = AttendanceNewActivity.class.getSimpleName();
    /**
     * Supplied through the base class's lifecycle injection. The callbacks check it for null
     * before dismissing it.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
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
    @InjectView(R.id.img_day_exercise)
    ImageView imgDayExercise;
    @InjectView(R.id.tvShangAddress)
    TextView tvShangAddress;
    @InjectView(R.id.tvShangMemo)
    TextView tvShangMemo;
    @InjectView(R.id.tvXiaTime)
    TextView tvXiaTime;
    @InjectView(R.id.tvXiaAdress)
    TextView tvXiaAddress;
    @InjectView(R.id.tvXiaMemo)
    TextView tvXiaMemo;

    @InjectView(R.id.ivShang)
    ImageView ivShang;
    @InjectView(R.id.ivShang2)
    ImageView ivShang2;
    @InjectView(R.id.ivXia)
    ImageView ivXia;
    @InjectView(R.id.ivXia2)
    ImageView ivXia2;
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

    /**
     * Null until the first successful sign-info response. It is replaced on each later one, so it
     * always holds the latest record fetched.
     */
    private SignallModel signallModel;

    @InjectView(R.id.tvStoreAddress)
    TextView tvStoreAddress;

    /**
     * These hold the start and end halves of the scheduling time, split on "~". They persist
     * across setValue calls and are only overwritten when the record carries a non-empty
     * scheduling time.
     */
    private String scheduleOn = "";
    private String scheduleOff = "";

    /**
     * Read once, when the activity instance is created, so a brand code stored later is not seen
     * until the activity is recreated.
     */
    String code = SharedPreferenceService.getInstance().get("brandCode", "");

    /**
     * Returns true only for an exact match with one fixed brand code. setValue uses it to decide
     * whether a second punch photo is shown.
     */
    private boolean isBrand() {
        if ("Colgate".equals(code)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
        // Store name from preferences, or an empty string if none is stored.
        tvStoreAddress.setText(SharedPreferenceService.getInstance().get("StoreName", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown before both requests start, but only getSignInfo's success and failure callbacks
        // dismiss it.
        loadingDialog.show("数据加载中");
        Log.e(TAG, "onResume: =================");
        // The record is fetched again on every resume, so returning from the detail screen shows
        // the punch just made.
        getSignInfo();
        getShowDayExercise();
    }

    @OnClick({R.id.img_day_exercise, R.id.ivShangUpdate, R.id.ivXiaUpdate, R.id.laySign})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_day_exercise:
                intent = new Intent(this, AttendanceDayExerciseActivity.class);
                startActivity(intent);
                break;
            case R.id.ivShangUpdate:
                //更新上班签到
                if (signallModel != null && signallModel.getOffDutyId() == 0) {
                    intent = new Intent(this, AttendanceDetailActivity.class);
                    intent.putExtra("title", "上班签到");
                    intent.putExtra("signallModel", signallModel);
                    startActivity(intent);
                } else {
                    Util.toastMsg("当前已经超过更新考勤时间");
                }
                break;
            case R.id.ivXiaUpdate:
                // Opens the detail screen with the off-duty title and whatever record is currently
                // held.
                intent = new Intent(this, AttendanceDetailActivity.class);
                intent.putExtra("title", "下班签到");
                intent.putExtra("signallModel", signallModel);
                startActivity(intent);
                break;
            case R.id.laySign:
                // An isCanSign value of 0 sends the user to the daily-exercise screen instead of
                // signing. Any other value opens the detail screen, as does having no record
                // loaded yet.
                if (signallModel != null && signallModel.getIsCanSign() == 0) {
                    //跳转到天天练界面
                    intent = new Intent(this, AttendanceDayExerciseActivity.class);
                    startActivity(intent);
                } else {
                    // The title is read from the sign button's own label, which setValue changes
                    // after an on-duty punch. The detail screen therefore always gets the title of
                    // the next punch due.
                    TextView tv = (TextView) view.findViewById(R.id.tvSign);
                    intent = new Intent(this, AttendanceDetailActivity.class);
                    intent.putExtra("title", tv.getText().toString().trim());
                    intent.putExtra("signallModel", signallModel);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 天天练功能是否显示
     */
    private void getShowDayExercise() {
        SignService service = ZillaApi.create(SignService.class);
        service.isShowDayExercise(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> stringCommonModel, Response response) {
                Log.e(TAG, "success: stringCommonModel=" + new Gson().toJson(stringCommonModel));
                String showDayStatus = stringCommonModel.getContent();
                // Only the exact content "1" shows the entry. Null, empty or any other value hides
                // it, and a network failure hides it too.
                if (!TextUtils.isEmpty(showDayStatus) && showDayStatus.equals("1")) {
                    imgDayExercise.setVisibility(View.VISIBLE);
                } else {
                    imgDayExercise.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                imgDayExercise.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 签到页面顶部服务打卡情况
     */
    private void getSignInfo() {
        SignService service = ZillaApi.create(SignService.class);
        // Uses the store id from preferences, or an empty string when none is stored.
        service.signallDuty(SharedPreferenceService.getInstance().get
                        ("StoreId", ""),
                new Callback<CommonModel<SignallModel>>() {
                    @Override
                    public void success(CommonModel<SignallModel> signallModelCommonModel, Response response) {
                        // The dialog is dismissed before the status is inspected, so it closes on
                        // every outcome.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Status 200 loads the record, 403 sends the user to login, and any other
                        // status shows the server's message with the previous record kept.
                        if (200 == signallModelCommonModel.getStatus()) {
                            Log.e(TAG, "success: signalModelCommonModel=" + new Gson().toJson(signallModelCommonModel));
                            signallModel = signallModelCommonModel.getContent();
                            Log.e(TAG, "success: isFinishing=" + isFinishing());
                            // Skips filling the views when the activity is already finishing,
                            // because the response can arrive after the user has left.
                            if (!isFinishing()) {
                                setValue();
                            }
                        } else if (403 == signallModelCommonModel.getStatus()) {
                            MyUtils.gotoLoginActivity(AttendanceNewActivity.this);
                        } else {
                            Util.toastMsg(signallModelCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ZillaApi.dealNetError(error);
                    }
                });
    }

    /**
     * Requires signallModel to be non-null. It derives the schedule label and times, then
     * configures the on-duty section if an on-duty id exists, and the off-duty section or its
     * expected end time otherwise. scheduleType stays empty when classes is null or empty, and
     * that selects the default time labels further down.
     */
    public void setValue() {
        String scheduleType = "";
        // Codes D1 to D7 map to fixed leave and rest labels, and any other code is shown as it is.
        // For example, a code of "X" with scheduling time "09:00~18:00" shows "X  09:00~18:00" in
        // tvTimeArea.
        if (signallModel.getClasses() != null && !signallModel.getClasses().isEmpty()) {
            switch (signallModel.getClasses()) {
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
                default:
                    scheduleType = signallModel.getClasses();
                    break;
            }
            if (tvTimeArea != null) {
                // When the scheduling time is null or equals the fixed rest label, only the type
                // is shown, with no time range.
                if (signallModel.getSchedulingTime() == null || signallModel.getSchedulingTime().equals("休息")) {
                    tvTimeArea.setText(scheduleType);
                } else {
                    tvTimeArea.setText(scheduleType + "  " + signallModel.getSchedulingTime());
                }
            }
        }
        if (signallModel.getSchedulingTime() != null && !signallModel.getSchedulingTime().isEmpty()) {
            // For example, "09:00~18:00" gives scheduleOn "09:00" and scheduleOff "18:00". A value
            // with no "~", with more than one, or with nothing after it, such as "09:00~", splits
            // to a length other than 2 and clears both.
            String[] onAndOrOff = signallModel.getSchedulingTime().split("~");
            if (onAndOrOff.length == 2) {
                scheduleOn = onAndOrOff[0];
                scheduleOff = onAndOrOff[1];
            } else {
                scheduleOn = "";
                scheduleOff = "";
            }
        }
        Log.e(TAG, "setValue: scheduleOn=" + scheduleOn);
        Log.e(TAG, "setValue: scheduleOff=" + scheduleOff);
        // A non-zero on-duty id means an on-duty punch exists. The off-duty section is then
        // prepared for display below.
        if (signallModel.getOnDutyId() != 0) {
            if (layShang != null) {
                layShang.setVisibility(View.VISIBLE);
            }
            if (tvNoSign != null) {
                tvNoSign.setVisibility(View.GONE);
            }
            String temp;
            // The label always starts with the punch time. It ends with the scheduled start if
            // known, otherwise with the schedule type, and with a default label when neither is
            // set.
            if (scheduleOn.isEmpty()) {
                if (scheduleType.equals("")) {
                    temp = "打卡时间 " + signallModel.getOnDutyTime() + " (上班时间）";
                } else {
                    temp = "打卡时间 " + signallModel.getOnDutyTime() + " (" + scheduleType + ")";
                }
            } else {
                temp = "打卡时间 " + signallModel.getOnDutyTime() + " (上班时间"
                        + scheduleOn + ")";
            }
            tvShangTime.setText(temp);
            tvShangMemo.setText("备注:" + signallModel.getOnDutyComment());
            tvShangAddress.setText(signallModel.getOnDutyAddress());
            // Relabels the sign button for the off-duty punch. onClick reads this text as the
            // detail screen's title.
            tvSign.setText("下班签到");
            if (!TextUtils.isEmpty(signallModel.getOnDutyPhoto())) {
                // For the brand, the photo field is a ";"-separated list: the first URL goes to
                // ivShang and the second, if present, to ivShang2, and any further URLs are
                // ignored. For example, "a.jpg;b.jpg" fills both views, while "a.jpg" hides
                // ivShang2.
                if (isBrand()) {
                    String[] onPhotos = signallModel.getOnDutyPhoto().split(";");
                    if (onPhotos.length > 1) {
                        Glide.with(this).load(onPhotos[1]).transform(new BitmapTransformation[]{new
                                GlideRoundTransform(this, 5)}).into(ivShang2);
                        ivShang2.setVisibility(View.VISIBLE);
                    } else {
                        ivShang2.setVisibility(View.GONE);
                    }
                    Glide.with(this).load(signallModel.getOnDutyPhoto().split(";")[0]).transform(new BitmapTransformation[]{new
                            GlideRoundTransform(this, 5)}).into(ivShang);
                    ivShang.setVisibility(View.VISIBLE);
                } else {
                    // For other brands only the first URL is loaded, and ivShang2 is left with
                    // whatever visibility it had.
                    if (signallModel.getOnDutyPhoto() != null) {
                        Glide.with(this).load(signallModel.getOnDutyPhoto().split(";")[0]).transform(new BitmapTransformation[]{new GlideRoundTransform
                                (this, 5)}).into(ivShang);
                        ivShang.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivShang2.setVisibility(View.GONE);
                ivShang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(signallModel.getOnDutyComment())) {
                tvShangMemo.setVisibility(View.VISIBLE);
            } else {
                tvShangMemo.setVisibility(View.GONE);
            }
            // The photo row is hidden only when both the photo and the memo are hidden.
            if (ivShang.getVisibility() == View.GONE && tvShangMemo.getVisibility() == View.GONE) {
                layShangPhoto.setVisibility(View.GONE);
            } else {
                layShangPhoto.setVisibility(View.VISIBLE);
            }
            // Shows the off-duty section with its time and circle but hides its details. If an
            // off-duty punch exists, the next block shows the details again.
            tvXiaTime.setVisibility(View.VISIBLE);
            layXiaCircle.setVisibility(View.VISIBLE);
            layXiaDetail.setVisibility(View.GONE);
            layXia.setVisibility(View.VISIBLE);
        }
        // A non-zero off-duty id means both punches are done, so the sign button is hidden and the
        // off-duty details are filled the same way as the on-duty ones.
        if (signallModel.getOffDutyId() != 0) {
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
                temp = "打卡时间 " + signallModel.getOffDutyTime() + " (下班时间"
                        + scheduleOff + ")";
            }
            tvXiaTime.setText(temp);
            tvXiaMemo.setText("备注:" + signallModel.getOffDutyComment());
            tvXiaAddress.setText(signallModel.getOffDutyAddress());
            if (!TextUtils.isEmpty(signallModel.getOffDutyPhoto())) {
                if (isBrand()) {
                    String[] offPhotos = signallModel.getOffDutyPhoto().split(";");
                    if (offPhotos.length > 1) {
                        Glide.with(this).load(offPhotos[1]).transform(new BitmapTransformation[]{new GlideRoundTransform
                                (this, 5)}).into(ivXia2);
                        ivXia2.setVisibility(View.VISIBLE);
                    } else {
                        ivXia2.setVisibility(View.GONE);
                    }
                    Glide.with(this).load(signallModel.getOffDutyPhoto().split(";")[0]).transform(new BitmapTransformation[]{new
                            GlideRoundTransform(this, 5)}).into(ivXia);
                    ivXia.setVisibility(View.VISIBLE);
                } else {
                    if (signallModel.getOffDutyPhoto() != null) {
                        Glide.with(this).load(signallModel.getOffDutyPhoto().split(";")[0]).transform(new BitmapTransformation[]{new GlideRoundTransform
                                (this, 5)}).into(ivXia);
                        ivXia.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivXia2.setVisibility(View.GONE);
                ivXia.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(signallModel.getOffDutyComment())) {
                tvXiaMemo.setVisibility(View.VISIBLE);
            } else {
                tvXiaMemo.setVisibility(View.GONE);
            }
            if (ivXia.getVisibility() == View.GONE && tvXiaMemo.getVisibility() == View.GONE) {
                layXiaPhoto.setVisibility(View.GONE);
            } else {
                layXiaPhoto.setVisibility(View.VISIBLE);
            }
            layXiaDetail.setVisibility(View.VISIBLE);
        } else {
            // With no off-duty punch, only the expected end shows. For example, a scheduleOff of
            // "18:00" gives the off-duty label followed by "18:00", and an empty scheduleOff falls
            // back to the schedule type or the bare label.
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
            if (tvXiaTime != null) {
                tvXiaTime.setText(temp);
            }
        }
    }

}
