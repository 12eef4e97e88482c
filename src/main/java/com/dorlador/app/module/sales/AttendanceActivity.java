/*
 * Runs the clock-in screen: a live clock, a periodic location fix, a punch dialog with photo and
 * comment that posts sign-on or sign-off, and leave/return-to-post actions. initViews asks for
 * permissions and hides both pre-sign panels. initDatas wires clicks, the photo selector, a
 * one-second timer feeding the handler and the location client, then loads today's record through
 * signAll. The flag field, set by the button that was clicked, decides which photo slot the
 * selector fills, which path commitData sends and whether signOnDuty or signOffDuty runs. Each
 * onResume reloads the leave list, whose last record sets isLeave and the leave icon.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DisplayUtil;
import com.dorlador.app.Util.PictureUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.LiGangAdapter;
import com.dorlador.app.module.sales.model.LeaveBackModel;
import com.dorlador.app.module.sales.model.SignallModel;
import com.dorlador.app.module.sales.service.SalesService;
import com.dorlador.app.module.service.SignService;
import com.dorlador.app.widget.ImageDialog.CustomDialogCommon;
import com.squareup.picasso.Picasso;
import com.sw926.imagefileselector.ImageFileSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 考勤打卡
 */
@InjectLayout(R.layout.activity_attendance)
public class AttendanceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AttendanceActivity.class.getSimpleName();
    public final static int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * 判断是否已经可见
     */
    static boolean visiable = false;
    /**
     * Injected through the lifecycle annotation. queryLeavePostList shows it, and the callbacks of
     * both signAll and queryLeavePostList dismiss it.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    /**
     * The generated injector assigns these view fields directly, so they must keep these names and
     * stay non-private within this package.
     */
    LinearLayout olin;//签到之前
    LinearLayout onlin;//签到
    LinearLayout flin;//签退之前
    LinearLayout offlin;//签退
    Button onwork;//打卡按钮(上班)
    Button offwork;//下班打卡按钮(下班)

    TextView tv1;//上班打卡时间
    TextView tv2;//下班打卡时间
    LinearLayout commentSignOn_linear;
    LinearLayout commentSignoff_linear;
    TextView commentSignOn_tv;
    TextView commentSignoff_tv;
    ImageView img_shangban;
    ImageView img_xiaban;
    TextView time;
    TextView date;
    TextView week;
    ImageView ivLigang;
    ListView listLigang;

    //本地变量
    private Context context;
    /**
     * Set by onClick before the punch dialog opens. The photo callback and commitData read it
     * later, so both act on the same kind of punch.
     */
    private boolean flag = true;//打卡上班还是下班(上班就是true,下班就是false)
    /**
     * commitData only tests this for null. The StoreId value it actually sends is read from
     * preferences.
     */
    private String storeId = "";//门店Id

    /**
     * Updated only by network-type fixes. Otherwise it keeps its last value, possibly empty, and
     * is sent as LocationAddress.
     */
    private String address = "";//地址信息
    /**
     * Null until the first punch dialog is built. From then on the handler rewrites it on each
     * tick, so the time in an open dialog keeps moving.
     */
    TextView checkonTime_tv;//显示当前系统时间

    /**
     * commitData copies photoPath_on or photoPath_off into this field before sending. The success
     * callbacks then decode it to show the photo that was sent.
     */
    private String mCurrentPhotoPath = "";
    private String photoPath_on = "";
    private String photoPath_off = "";
    private LocationClient mLocationClient;
    /**
     * Holds "longitude,latitude", each to six decimals, for example "116.404000,39.915000". It
     * stays empty until the first fix. It is static, but it is cleared before the client starts,
     * so a new instance does not start with a fix recorded by an earlier one.
     */
    private static String Location = "";//经纬度信息

    //提交时弹出框
    private ProgressDialog proDia_commit;

    /**
     * Formats the punch time shown after a successful sign-on or sign-off, for example "09:05".
     */
    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
    Timer timer = new Timer();
    /**
     * Its output has a single space, so splitting on it gives data[0], the date with its Chinese
     * unit marks, and data[1], the time such as "09:05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Refilled on each tick. showCheckOnDialog reads data[1], so it relies on the handler having
     * run at least once.
     */
    String[] data;
    final Calendar c = Calendar.getInstance();
    /**
     * The handler is created on the activity's thread, so messages posted from the timer thread
     * are handled there and can update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0, the one the timer sends, is handled.
            if (msg.what == 0) {
                String date = sdf.format(new java.util.Date());
                data = date.split(" ");

                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps to
                // "天", giving "星期天", and 2 to 7 map to 一 through 六. The value comes from a
                // calendar read on each tick.
                String mWay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                if ("1".equals(mWay)) {
                    mWay = "天";
                } else if ("2".equals(mWay)) {
                    mWay = "一";
                } else if ("3".equals(mWay)) {
                    mWay = "二";
                } else if ("4".equals(mWay)) {
                    mWay = "三";
                } else if ("5".equals(mWay)) {
                    mWay = "四";
                } else if ("6".equals(mWay)) {
                    mWay = "五";
                } else if ("7".equals(mWay)) {
                    mWay = "六";
                }
                // Skips the update when any of the three views is null. The date field is reached
                // through AttendanceActivity.this because the local date string shadows it.
                if (AttendanceActivity.this.date != null && time != null && week != null) {
                    week.setText("星期" + mWay);
                    AttendanceActivity.this.date.setText("" + data[0]);
                    time.setText("" + data[1]);
                    if (checkonTime_tv != null) {
                        checkonTime_tv.setText("" + data[1]);
                    }
                }
            }
        }
    };
    private LiGangAdapter liGangAdapter;
    private List<LeaveBackModel> leaveBackModels;
    private ImageFileSelector mImageFileSelector;
    private ImageView iv_photo;
    /**
     * Set only by setLeaveOrReturn from the last leave record. It stays true until a list has been
     * loaded, and onClick uses it to choose between the leave screen and the return dialog.
     */
    private boolean isLeave = true;//true离岗，false返岗

    /**
     * context must be set before getPersimmions, which calls checkSelfPermission on it. Its
     * boolean result is ignored here; only the permission request it may start matters.
     */
    @Override
    protected void initViews() {
        context = this;
        getPersimmions();
        // Both pre-sign panels stay hidden until signAll chooses which panel of each pair to show.
        olin.setVisibility(View.INVISIBLE);
        flin.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs after the views are bound. It ends with signAll, which fills the punch panels from
     * today's server record.
     */
    @Override
    protected void initDatas() {
        onwork.setOnClickListener(this);
        liGangAdapter = new LiGangAdapter(this);
        listLigang.setAdapter(liGangAdapter);
        onwork.setOnClickListener(this);
        offwork.setOnClickListener(this);
        ivLigang.setOnClickListener(this);
        mImageFileSelector = new ImageFileSelector(this);
        mImageFileSelector.setQuality(70);
        // An empty path is treated as an error. A non-empty path is shown in the current dialog's
        // thumbnail and stored in the slot chosen by flag, so an on-duty photo never overwrites
        // the off-duty one.
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(final String file) {
                if (!TextUtils.isEmpty(file)) {
                    PictureUtil.transImage(file);
                    loadImage(file);
                    if (flag) {
                        photoPath_on = file;
                    } else {
                        photoPath_off = file;
                    }
                } else {
                    Toast.makeText(context, "select image file error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(context, "select image file error", Toast.LENGTH_LONG).show();
            }
        });
        // First run at once, then every 1000 ms. TimerTask runs off the UI thread, so it only
        // posts message 0 to the handler.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);

            }
        }, 0, 1000);
        mLocationClient = new LocationClient(context);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
        option.setProdName("LocationDemo"); // 设置产品线名称
        // Asks for a fix every 10000 ms, so Location is refreshed every ten seconds while the
        // client runs.
        option.setScanSpan(10000);
        mLocationClient.setLocOption(option);
        Location = "";
        mLocationClient.start();


        // Each fix rewrites Location as longitude then latitude. For example, latitude 31.2304 and
        // longitude 121.4737 give "121.473700,31.230400".
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\nAddress : ");// 地址
                    sb.append(location.getAddrStr());
                    address = location.getAddrStr();
                }
                // The pattern always prints six decimals and at least one integer digit, so a zero
                // coordinate becomes "0.000000", the form the punch check compares against.
                DecimalFormat df = new DecimalFormat("#0.000000");
                String latituded = String.valueOf(df.format(location.getLatitude()));
                String lontituded = String.valueOf(df.format(location.getLongitude()));
                //经纬度收集
                Location = lontituded + "," + latituded;
                Log.i("Location", Location + " address = " + address);
            }
        });
        // Loads today's sign-on and sign-off state, after the listeners and views are ready for
        // it.
        signAll();
    }

    /**
     * Decodes the file on a new thread and posts the bitmap to iv_photo on the UI thread. A file
     * that decodes to null leaves the thumbnail unchanged. iv_photo belongs to the most recently
     * built dialog.
     */
    private void loadImage(final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(file);
                if (null != bitmap) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_photo.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    //获取当日签到信息接口
    private void signAll() {
        // Asks for today's record of the stored StoreId. Status 200 fills both punch panels, 403
        // closes this screen and opens login, 500 and 201 only show a message, and any other
        // status is ignored.
        SignService signService = ZillaApi.create(SignService.class);
        signService.signallDuty(SharedPreferenceService.getInstance().get("StoreId", ""), new retrofit.Callback<CommonModel<SignallModel>>() {
            @Override
            public void success(CommonModel<SignallModel> commonModel, Response response) {
                loadingDialog.dismiss();
                Log.i(TAG, "signAll: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                if (200 == status) {
                    SignallModel signallModel = commonModel.getContent();
                    // A non-empty on-duty time means the user has already signed on. The signed-on
                    // panel replaces the pre-sign one, and the off-duty button gets enabled with
                    // its active background.
                    if (!TextUtils.isEmpty(signallModel.getOnDutyTime())) {
                        olin.setVisibility(View.GONE);
                        onlin.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(signallModel.getOnDutyComment())) {
                            commentSignOn_linear.setVisibility(View.VISIBLE);
                            commentSignOn_tv.setText(signallModel.getOnDutyComment());
                        }
                        //签到之后可以签退
                        offwork.setEnabled(true);
                        String offSign = signallModel.getOnDutyTime();
                        tv1.setText(offSign);
                        String onDutyPhoto = signallModel.getOnDutyPhoto();
                        // Photos are loaded by URL at 100 dp converted to pixels, square and
                        // center-cropped. The camera drawable shows while loading and on error; an
                        // empty URL leaves the view as it is.
                        int defaultImageSize = DisplayUtil.dip2px(context, 100.0F);
                        if (StringUtils.isNotEmpty(onDutyPhoto)) {
                            Picasso.with(context).load(onDutyPhoto).resize(defaultImageSize, defaultImageSize)
                                    .centerCrop()
                                    .placeholder(R.drawable.camera)
                                    .error(R.drawable.camera)
                                    .into(img_shangban);
                        }
                        offwork.setBackgroundResource(R.drawable.button);
                    } else {
                        olin.setVisibility(View.VISIBLE);
                        onlin.setVisibility(View.GONE);
                    }
                    // Same pattern for the off side: a non-empty off-duty time swaps the pre-sign
                    // panel for the signed-off panel with time, photo and comment.
                    if (!TextUtils.isEmpty(signallModel.getOffDutyTime())) {
                        flin.setVisibility(View.GONE);
                        offlin.setVisibility(View.VISIBLE);
                        String offSign = signallModel.getOffDutyTime();
                        tv2.setText(offSign);
                        String offDutyPhoto = signallModel.getOffDutyPhoto();
                        int defaultImageSize = DisplayUtil.dip2px(context, 100.0F);
                        if (StringUtils.isNotEmpty(offDutyPhoto)) {
                            Picasso.with(context).load(offDutyPhoto).resize(defaultImageSize, defaultImageSize)
                                    .centerCrop()
                                    .placeholder(R.drawable.camera)
                                    .error(R.drawable.camera)
                                    .into(img_xiaban);
                        }
                        if (!TextUtils.isEmpty(signallModel.getOffDutyComment())) {
                            if (null != commentSignoff_linear && null != commentSignoff_tv) {
                                commentSignoff_linear.setVisibility(View.VISIBLE);
                                commentSignoff_tv.setText(signallModel.getOffDutyComment());
                            }

                        }
                    } else {
                        flin.setVisibility(View.VISIBLE);
                        offlin.setVisibility(View.GONE);
                    }
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only dismisses the dialog and shows a toast. The panels keep
                // the state set by initViews.
                loadingDialog.dismiss();
                Util.toastMsg("获取考勤信息失败，请检查网络！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offwork_btn:
                //下班打卡（签退）
                flag = false;
                showCheckOnDialog();
                break;
            case R.id.onwork_btn:
                //上班打卡（签到）
                flag = true;
                showCheckOnDialog();
                break;
            case R.id.ivLigang:
                //暂离
                if (isLeave) {
                    Intent i = new Intent(this, DemobilizedActivity.class);
                    startActivity(i);
                } else {
                    showReturnDialog();
                }
                break;
        }
    }

    /**
     * Builds the punch dialog with the live time, a photo thumbnail and a comment box. Pressing 打卡
     * opens a second confirm dialog; permissions and location are checked, and commitData called,
     * only after that confirmation.
     */
    private void showCheckOnDialog() {
        CustomDialogCommon.Builder builder = new CustomDialogCommon.Builder(context);
        builder.setTitle("考勤打卡");
        //设置自定义布局
        View checkOnForm = LayoutInflater.from(context).inflate(R.layout.checkon_item, null);
        builder.setContentView(checkOnForm);
        // Kept in the field so the handler's ticks keep this label current while the dialog is
        // open.
        checkonTime_tv = (TextView) checkOnForm.findViewById(R.id.checkon_time);
        //设置当前时间
        checkonTime_tv.setText(data[1]);
        iv_photo = (ImageView) checkOnForm.findViewById(R.id.iv_photo);
        // Tapping the thumbnail requests storage and camera permissions. The emitted Boolean is
        // true only when all three are granted, and only then does the selector open the camera.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(AttendanceActivity.this); // where this is an Activity instance
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    mImageFileSelector.takePhoto(AttendanceActivity.this);
                                } else {
                                    Util.toastMsg(R.string.please_confer_app_use_camera);
                                }
                            }
                        });

            }
        });
        // Final so the nested confirm handlers can read the comment when the user confirms.
        final EditText comment_tv = (EditText) checkOnForm.findViewById(R.id.checkon_comment_et);
        // 设置positive按钮，保存内容
        builder.setPositiveButton("打卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage(R.string.confirm_daka);
                builder.setTitle(R.string.tip);
                builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        // getPersimmions returns false while a location permission is missing. The
                        // zero-coordinate string means the client produced no real position. An
                        // empty Location passes this check and is handled further down.
                        if (getPersimmions() && !"0.000000,0.000000".equals(Location)) {
                            // The punch dialog closes only when the checks pass. Otherwise it
                            // stays open for another try.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Trimmed, so a comment of only spaces is sent as empty text.
                            final String comment = comment_tv.getText().toString().trim();

                            // Location permissions are requested again here. The single emitted
                            // Boolean is true only when both are granted.
                            RxPermissions rxPermissionsLocation = new RxPermissions(AttendanceActivity.this);
                            rxPermissionsLocation
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // This literal value, or an empty Location because
                                                // no fix has arrived yet, leads to a confirm dialog.
                                                // 继续打卡 commits with the same comment; 稍后再试 just
                                                // closes it.
                                                if (Location.equals("4.9E-324,4.9E-324") || "".equals(Location)) {
                                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                                    builder.setMessage("定位异常，是否继续？");
                                                    builder.setTitle(R.string.tip);
                                                    builder.setPositiveButton("继续打卡", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            commitData(comment);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setNegativeButton("稍后再试", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                } else {
                                                    commitData(comment);
                                                }
                                            } else {
                                                Util.toastMsg(R.string.please_confer_app_use_location);
                                            }
                                        }
                                    });
                        } else {
                            // Reached when a location permission is missing or the last fix was
                            // all zeros.
                            Util.toastMsg("请允许使用GPS");
                        }
                    }
                }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        visiable = true;
        // Runs on every resume, including the first and the return from the leave screen, so the
        // icon reflects any new leave record.
        queryLeavePostList();
    }

    @Override
    public void onPause() {
        super.onPause();
        visiable = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the camera result to the selector, which then calls onSuccess or onError on the
        // callback set in initDatas.
        mImageFileSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the selector store its own state in the same bundle.
        mImageFileSelector.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result, including the code-100 batch from getPersimmions, asks the
        // location client for a new fix before the selector gets the result.
        mLocationClient.requestLocation();
        mImageFileSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 上班或者下班打卡数据提交
     *
     */
    private void commitData(String comment) {
        // Cannot be cancelled by touching outside. The success and failure callbacks of signOnDuty
        // and signOffDuty dismiss it.
        proDia_commit = new ProgressDialog(context);
        proDia_commit.setTitle(R.string.submittingdata);
        proDia_commit.setMessage(getString(R.string.pleasewait));
        proDia_commit.setCanceledOnTouchOutside(false);
        proDia_commit.onStart();
        proDia_commit.show();

        Log.e(TAG, "传过去的...Location=" + Location + " address= " + address + " Comment = " + comment + " mCurrentPhotoPath = " + mCurrentPhotoPath);

        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        if (null != storeId) {
            multipartTypedOutput.addPart("StoreId", new TypedString(SharedPreferenceService.getInstance().get("StoreId", "")));
        }
        // Only null skips a part, so an empty Location, address or comment is still sent as an
        // empty string.
        if (null != Location) {
            multipartTypedOutput.addPart("Location", new TypedString(Location));
        }
        if (null != address) {
            multipartTypedOutput.addPart("LocationAddress", new TypedString(address));
        }
        if (null != comment) {
            multipartTypedOutput.addPart("Comment", new TypedString(comment));
        }
        // Must be assigned before the request, because the success callbacks decode
        // mCurrentPhotoPath afterwards to show the photo that was sent.
        if (flag) {
            mCurrentPhotoPath = photoPath_on;
        } else {
            mCurrentPhotoPath = photoPath_off;
        }
        // No Photos part is added when no photo was taken for this kind of punch.
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            File file = new File(mCurrentPhotoPath);
            multipartTypedOutput.addPart("Photos", new TypedFile("image/jpg", file));
        }
        if (flag) {
            signOnDuty(multipartTypedOutput, comment);
        } else {
            signOffDuty(multipartTypedOutput, comment);
        }

    }

    /**
     * Status 200 hides the off-duty button and shows the signed-off panel with the current HH:mm
     * time, the comment and the sent photo, decoded on a background thread. 201 shows the message
     * and reloads state through signAll, 403 sends the user to login, 500 shows an error, and
     * other statuses only close the progress dialog.
     */
    private void signOffDuty(MultipartTypedOutput multipartTypedOutput, final String comment) {
        SignService signService = ZillaApi.create(SignService.class);
        signService.signoffDuty(multipartTypedOutput, new retrofit.Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                Log.e(TAG, "signoffDuty: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    offwork.setVisibility(View.GONE);
                    flin.setVisibility(View.GONE);
                    offlin.setVisibility(View.VISIBLE);
                    String date = format1.format(new Date());
                    tv2.setText(date);
                    commentSignoff_linear.setVisibility(View.VISIBLE);
                    commentSignoff_tv.setText(comment);
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        img_xiaban.setImageBitmap(bitmap);
                                    }
                                });

                            }
                        }).start();
                    }
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    signAll();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                Util.toastMsg("下班签到失败,请检查您的网络！");
            }
        });
    }

    /**
     * Mirrors signOffDuty for the on-duty side. On 200 it also enables the off-duty button and
     * gives it its active background, so signing off becomes possible right away.
     */
    private void signOnDuty(MultipartTypedOutput multipartTypedOutput, final String comment) {
        SignService service = ZillaApi.create(SignService.class);
        service.signOnDuty(multipartTypedOutput, new retrofit.Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                //移除加载弹框
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                Log.e(TAG, "signOnDuty commonModel: =" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    olin.setVisibility(View.GONE);
                    onlin.setVisibility(View.VISIBLE);
                    String date = format1.format(new Date());
                    tv1.setText(date);
                    offwork.setEnabled(true);
                    offwork.setBackgroundResource(R.drawable.button);
                    commentSignOn_linear.setVisibility(View.VISIBLE);
                    commentSignOn_tv.setText(comment);
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        img_shangban.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }).start();
                    }
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    signAll();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                //移除加载弹框
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                Util.toastMsg("上班签到失败，请检查您的网络！");
                // On failure the on-duty photo file is deleted and its slot cleared, so the next
                // attempt sends no photo unless a new one is taken.
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
                photoPath_on = "";
            }
        });
    }

    /**
     * Runs only on API 23 and above; lower versions always return true. It returns true only if
     * both location permissions are already granted. A missing storage permission also triggers
     * the request with code 100 but does not make it return false. The local flag shadows
     * the field, so the sign-on/sign-off choice is not touched.
     */
    private boolean getPersimmions() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                flag = false;
            }
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                flag = false;
            }
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Any missing permissions go out in one batched request with code 100; the answer
            // arrives in onRequestPermissionsResult.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 100);
            }
        }
        return flag;
    }

    /**
     * Returns true when the permission is granted or when a rationale should be shown. Only
     * otherwise does it add the permission to the list and return false.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Asks for confirmation before returnPost. The cancel button only closes the dialog.
     */
    public void showReturnDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("您确定要返岗么？");
        builder.setTitle(R.string.tip);
        builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnPost();
            }
        });
        builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends a return for the stored StoreId, with empty strings as the first two arguments. On 200
     * it reloads the leave list so setLeaveOrReturn can update the icon; other statuses show the
     * server message, and network errors go to ZillaApi.dealNetError.
     */
    public void returnPost() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        service.returnPost("", "", storeId, new retrofit.Callback<CommonModel>() {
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
     * Shows the loading dialog and fetches the leave records for the stored StoreId. On 200 it
     * gives them to the adapter and updates the leave state; other statuses show the server
     * message.
     */
    public void queryLeavePostList() {
        loadingDialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        service.queryLeavePostList(storeId, new retrofit.Callback<CommonModel<List<LeaveBackModel>>>() {
            @Override
            public void success(CommonModel<List<LeaveBackModel>> listCommonModel, Response response) {
                loadingDialog.dismiss();
                if (200 == listCommonModel.getStatus()) {
                    leaveBackModels = listCommonModel.getContent();
                    liGangAdapter.update(leaveBackModels);
                    setLeaveOrReturn();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Only the last record counts. If its type is "LeaveDuty", the user is away, so isLeave
     * becomes false and the return icon appears; any other type restores leave mode. For example,
     * three records ending in LeaveDuty switch to return mode, and a null or empty list keeps the
     * current state.
     */
    public void setLeaveOrReturn() {
        if (leaveBackModels != null && leaveBackModels.size() > 0) {
            if (leaveBackModels.get(leaveBackModels.size() - 1).getStrLeavePostType().equals("LeaveDuty")) {
                isLeave = false;
                ivLigang.setImageResource(R.drawable.fangang);
            } else {
                isLeave = true;
                ivLigang.setImageResource(R.drawable.ligang);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no more ticks get posted. The location client is stopped
        // and dropped only if it has started.
        timer.cancel();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
