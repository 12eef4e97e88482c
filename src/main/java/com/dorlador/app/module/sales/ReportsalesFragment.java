/*
 * Drives an attendance screen: it shows a live clock, loads the store's sign-on and sign-off
 * record, and lets the user punch in or out with an optional photo and comment plus the current
 * location. It also toggles a leave or return-to-post action. initDatas wires the click listeners
 * and the photo selector, starts a one-second Timer that posts to the main-thread Handler, starts
 * a Baidu LocationClient that keeps the static Location and the address field current, and then
 * calls signAll. A punch button sets flag, which later decides which photo path is kept, which
 * endpoint commitData calls and which half of the layout the success callback updates. onResume
 * reloads the leave records, so setLeaveOrReturn can set the icon and the isLeave value that
 * onClick reads.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DisplayUtil;
import com.dorlador.app.Util.PictureUtil;
import com.dorlador.app.common.BaseFragment;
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

import retrofit.Callback;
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

@InjectLayout(R.layout.fragment_attendance)
public class ReportsalesFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.ttitle1)
    TextView ttitle;
    /**
     * olin and onlin form one pair and flin and offlin the other. Once the matching punch is
     * recorded, signAll and the sign callbacks hide the first member of a pair and show the
     * second.
     */
    @InjectView(R.id.singon_linear)
    LinearLayout olin;
    @InjectView(R.id.onlin)
    LinearLayout onlin;
    @InjectView(R.id.flin)
    LinearLayout flin;
    @InjectView(R.id.offlin)
    LinearLayout offlin;

    /**
     * onwork starts a sign-on punch and offwork a sign-off punch. offwork is enabled and given the
     * button background only once a sign-on is known, either from signAll or from a successful
     * signOnDuty.
     */
    @InjectView(R.id.onwork_btn)
    Button onwork;
    @InjectView(R.id.offwork_btn)
    Button offwork;
    /**
     * tv1 and tv2 show the recorded sign-on and sign-off times: the server's strings in signAll,
     * or the local HH:mm from format1 right after a successful punch.
     */
    @InjectView(R.id.textView24)
    TextView tv1;
    @InjectView(R.id.textView26)
    TextView tv2;
    @InjectView(R.id.commentSignOn_linear)
    LinearLayout commentSignOn_linear;
    @InjectView(R.id.commentSignoff_linear)
    LinearLayout commentSignoff_linear;
    @InjectView(R.id.commentSignOn_tv)
    TextView commentSignOn_tv;
    @InjectView(R.id.commentSignoff_tv)
    TextView commentSignoff_tv;
    /**
     * img_shangban receives the sign-on photo and img_xiaban the sign-off photo. They are loaded
     * by URL through Picasso in signAll, or decoded from the local file after a successful punch.
     */
    @InjectView(R.id.img_shangban)
    ImageView img_shangban;
    @InjectView(R.id.img_xiaban)
    ImageView img_xiaban;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.week)
    TextView week;
    /**
     * Tapping ivLigang either opens DemobilizedActivity or asks to return to post, depending on
     * isLeave; setLeaveOrReturn swaps its icon.
     */
    @InjectView(R.id.ivLigang)
    ImageView ivLigang;
    @InjectView(R.id.listLigang)
    ListView listLigang;

    /**
     * Shows in listLigang the leave records fetched by queryLeavePostList; it is created and
     * attached in initDatas.
     */
    private LiGangAdapter liGangAdapter;

    /**
     * Shown by queryLeavePostList, and dismissed by that call's callbacks and also by signAll's
     * callbacks, so whichever of the two requests answers first closes it.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    private boolean flag = true;// 判断所点击的是哪个按钮(True表示上班按钮,false下班)

    /**
     * Kept in a field so the signOnDuty and signoffDuty callbacks can dismiss the dialog that
     * commitData opened; each commit replaces it with a new one.
     */
    private ProgressDialog proDia_commit;
    /**
     * Static, but cleared before the client starts, so it stays "" until this screen's first
     * callback.
     */
    private static String Location = "";
    /**
     * Created in initDatas and asked for a fresh fix in onRequestPermissionsResult. onDestroy
     * stops and nulls it only if it is still running.
     */
    private LocationClient mLocationClient;
    private static final String TAG = ReportsalesFragment.class.getSimpleName();
    /**
     * commitData only checks this field for null; the StoreId part sent to the server is read from
     * SharedPreferenceService, not from here.
     */
    private String storeId = "";
    /**
     * The location listener updates this only for network-type fixes, so after any other fix type
     * it keeps the previous address, which starts empty.
     */
    private String address = "";
    /**
     * commitData copies photoPath_on or photoPath_off into this field according to flag. The
     * success callbacks decode it later, and signOnDuty's failure callback deletes that file and
     * clears the field.
     */
    private String mCurrentPhotoPath = "";
    /**
     * The image selector stores one photo path per punch kind, so a photo taken for sign-on is not
     * sent with a sign-off.
     */
    private String photoPath_on = "";
    private String photoPath_off = "";
    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
    /**
     * Runs the task scheduled in initDatas on its own thread; the task only posts to handler,
     * which changes the views on the main thread.
     */
    Timer timer = new Timer();
    /**
     * Points to the photo view of the most recently opened punch form; loadImage writes the chosen
     * picture into it.
     */
    private ImageView iv_photo;
    private ImageFileSelector mImageFileSelector;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private List<LeaveBackModel> leaveBackModels;

    /**
     * Static, so every instance of this fragment shares it; it is true between onResume and
     * onPause.
     */
    static boolean visiable = false;

    /**
     * Formats the clock as a date part, a space, then HH:mm. The handler splits on that space, so
     * data[0] holds the date and data[1] the time, for example "09:05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    final Calendar c = Calendar.getInstance();

    /**
     * Refilled on every clock tick. showCheckOnDialog reads data[1] to prefill the punch time, so
     * the array holds a value only after the first tick.
     */
    String[] data;
    /**
     * The time label of the open punch form; the handler keeps it in step with the clock while the
     * form exists.
     */
    TextView checkonTime_tv;
    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the looper
     * of the thread that constructs the fragment. The Timer thread only sends what 0, and every
     * view change happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0, the clock tick, is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    final String str = sdf.format(new Date());
                    data = str.split(" ");
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps
                    // to "天", so the label reads "星期天". The weekday is read fresh on each
                    // tick.
                    String strWeek = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                    if ("1".equals(strWeek)) {
                        strWeek = "天";
                    } else if ("2".equals(strWeek)) {
                        strWeek = "一";
                    } else if ("3".equals(strWeek)) {
                        strWeek = "二";
                    } else if ("4".equals(strWeek)) {
                        strWeek = "三";
                    } else if ("5".equals(strWeek)) {
                        strWeek = "四";
                    } else if ("6".equals(strWeek)) {
                        strWeek = "五";
                    } else if ("7".equals(strWeek)) {
                        strWeek = "六";
                    }
                    // These views become null after the injector's reset, and a tick can still be
                    // queued at that point, so the check skips the update instead of throwing.
                    if (date != null && time != null && week != null) {
                        week.setText("星期" + strWeek);
                        date.setText("" + data[0]);
                        time.setText("" + data[1]);
                        if (checkonTime_tv != null) {
                            checkonTime_tv.setText("" + data[1]);
                        }

                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        ttitle.setText("考勤");
        // Only triggers a request for any missing permissions; the result is ignored here and
        // checked again when a punch is confirmed.
        getPersimmions();
        // INVISIBLE keeps the panels' space while signAll is pending; signAll later sets each of
        // them to VISIBLE or GONE.
        olin.setVisibility(View.INVISIBLE);
        flin.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up, in order, the leave list, click handling, the photo selector, the one-second clock
     * and the location client, and only then fires the first attendance query.
     */
    @Override
    protected void initDatas() {
        liGangAdapter = new LiGangAdapter(getActivity());

        listLigang.setAdapter(liGangAdapter);

        onwork.setOnClickListener(this);
        offwork.setOnClickListener(this);
        ivLigang.setOnClickListener(this);

        mImageFileSelector = new ImageFileSelector(getContext());
        mImageFileSelector.setQuality(70);
        // The selector reports here once onActivityResult forwards a capture. flag, set by the
        // punch button pressed, decides which of the two photo paths keeps the file.
        mImageFileSelector.setCallback(new ImageFileSelector.Callback() {
            @Override
            public void onSuccess(String file) {
                if (!TextUtils.isEmpty(file)) {
                    // The file goes through PictureUtil.transImage before it is shown and stored;
                    // commitData later uploads the same path.
                    PictureUtil.transImage(file);
                    loadImage(file);
                    if (flag) {
                        photoPath_on = file;
                    } else {
                        photoPath_off = file;
                    }
                } else {
                    Toast.makeText(getContext(), "select image file error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getContext(), "select image file error", Toast.LENGTH_LONG).show();
            }
        });

        // With delay 0 and period 1000 ms, the first tick fills data at once and each following
        // second refreshes it; onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);// 每秒刷新一次时间

        //获得位置信息及更新
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 设置定位结果类型
        option.setAddrType("all");
        option.setPriority(2); // 设置定位优先级
        option.setProdName("LocationDemo");// 设置产品线名称。强烈建议您使用自己的产品名称进行设置

        // A scan span of 10000 ms asks the client for a new fix every ten seconds, and each fix
        // overwrites Location.
        option.setScanSpan(10000);// 设置定时定位的时间间隔。单位毫秒
        mLocationClient.setLocOption(option);
        Location = "";
        // 开启定位
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());

                if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
                    sb.append("\nAddress : ");
                    sb.append(location.getAddrStr());
                    address = location.getAddrStr();
                }

                // Location is longitude then latitude, each with exactly six decimals from the
                // pattern #0.000000. For example, longitude 116.4 and latitude 39.9 give
                // "116.400000,39.900000", and a fix at 0,0 gives "0.000000,0.000000", which the
                // punch confirmation refuses.
                DecimalFormat df = new DecimalFormat("#0.000000");
                String latituded = String.valueOf(df.format(location.getLatitude()));
                String lontituded = String.valueOf(df.format(location.getLongitude()));
                Location = lontituded + "," + latituded;
                Log.i("Location", Location + " address = " + address);
            }

        });

        signAll();

    }

    /**
     * Decodes the file off the main thread, then posts the bitmap to iv_photo on the UI thread.
     * Nothing is shown if decoding returns null or the fragment has lost its activity.
     */
    private void loadImage(final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                if (bitmap != null) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_photo.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks for the store's current sign-on and sign-off record, using the store id from
     * SharedPreferenceService, and sets up both halves of the layout from it. A status other than
     * 200, 201, 403 or 500 only closes the loading dialog.
     */
    private void signAll() {
        SignService api = ZillaApi.create(SignService.class);
        api.signallDuty(SharedPreferenceService.getInstance().get("StoreId", ""), new Callback<CommonModel<SignallModel>>() {
            @Override
            public void success(CommonModel<SignallModel> commonModel, Response response) {
                loadingDialog.dismiss();
                Log.i(TAG, "signAll: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                if (200 == status) {
                    SignallModel signallModel = commonModel.getContent();

                    // A non-empty sign-on time means sign-on is done: the record panel replaces
                    // the entry panel, and sign-off becomes possible.
                    if (!TextUtils.isEmpty(signallModel.getOnDutyTime())) {
                        olin.setVisibility(View.GONE);
                        onlin.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(signallModel.getOnDutyComment())) {
                            commentSignOn_linear.setVisibility(View.VISIBLE);
                            commentSignOn_tv.setText(signallModel.getOnDutyComment());
                        }

                        offwork.setEnabled(true);

                        String time = signallModel.getOnDutyTime();
                        tv1.setText(time);

                        String photoPath = signallModel.getOnDutyPhoto();
                        // The photo is resized to a picSize square and centre-cropped; the camera
                        // drawable shows while it loads and if loading fails.
                        int picSize = DisplayUtil.dip2px(getActivity(), 100);
                        if (StringUtils.isNotEmpty(photoPath)) {
                            Picasso.with(getActivity())
                                    .load(photoPath)
                                    .resize(picSize, picSize)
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

                    // The sign-off half is decided on its own. A record with a sign-off time but
                    // no sign-on time therefore shows both the sign-on entry panel and the
                    // sign-off record.
                    if (!TextUtils.isEmpty(signallModel.getOffDutyTime())) {
                        flin.setVisibility(View.GONE);
                        offlin.setVisibility(View.VISIBLE);


                        String time = signallModel.getOffDutyTime();
                        tv2.setText(time);

                        String photoPath = signallModel.getOffDutyPhoto();
                        int picSize = DisplayUtil.dip2px(getActivity(), 100);
                        if (StringUtils.isNotEmpty(photoPath)) {
                            Picasso.with(getActivity())
                                    .load(photoPath)
                                    .resize(picSize, picSize)
                                    .centerCrop()
                                    .placeholder(R.drawable.camera)
                                    .error(R.drawable.camera)
                                    .into(img_xiaban);
                        }

                        if (!TextUtils.isEmpty(signallModel.getOffDutyComment()) && commentSignoff_linear != null && commentSignoff_tv != null) {
                            commentSignoff_linear.setVisibility(View.VISIBLE);
                            commentSignoff_tv.setText(signallModel.getOffDutyComment());
                        }
                    } else {
                        flin.setVisibility(View.VISIBLE);
                        offlin.setVisibility(View.GONE);
                    }
                } else if (403 == status) {
                    // A 403 ends the host activity and opens LoginWorkBenchActivity; if the
                    // fragment is already detached, it returns early instead.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (500 == status) {
                    Util.toastMsg(R.string.background_error);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The loading dialog is closed on failure as well, so it is closed whichever way
                // this request ends.
                loadingDialog.dismiss();
                Util.toastMsg("获取考勤信息失败，请检查网络！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // flag must be set before the form opens, because the photo callback and commitData read
        // it later to pick the photo and the endpoint.
        switch (v.getId()) {
            case R.id.onwork_btn:
                flag = true;
                showCheckOnDialog();
                break;
            case R.id.offwork_btn:
                flag = false;
                showCheckOnDialog();
                break;
            case R.id.ivLigang:
                // When isLeave is true, DemobilizedActivity opens. When it is false, the last
                // record is a leave, so the user is asked to return to post instead.
                if (isLeave) {
                    Intent i = new Intent(getActivity(), DemobilizedActivity.class);
                    startActivity(i);
                } else {
                    showReturnDialog();
                }
                break;
        }
    }

    /**
     * Opens the punch form with a live time label, a photo view and a comment box. A submission
     * passes through the form, then a confirm dialog, a permission and fix check, a location
     * permission request, an optional warning when no fix has arrived, and finally commitData.
     */
    private void showCheckOnDialog() {
        CustomDialogCommon.Builder builder = new CustomDialogCommon.Builder(getActivity());
        builder.setTitle("考勤打卡");

        View checkOnForm = LayoutInflater.from(getActivity()).inflate(R.layout.checkon_item, null);
        builder.setContentView(checkOnForm);
        checkonTime_tv = (TextView) checkOnForm.findViewById(R.id.checkon_time);
        // Prefilled with the clock's latest time; through checkonTime_tv the handler then keeps
        // this label updating.
        checkonTime_tv.setText(data[1]);
        iv_photo = (ImageView) checkOnForm.findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera must all be granted before takePhoto runs. The result comes
                // back through onActivityResult to the selector callback set in initDatas.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    mImageFileSelector.takePhoto(ReportsalesFragment.this);
                                } else {
                                    Util.toastMsg(R.string.please_confer_app_use_camera);
                                }
                            }
                        });

            }
        });
        final EditText comment_tv = (EditText) checkOnForm.findViewById(R.id.checkon_comment_et);
        builder.setPositiveButton("打卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.confirm_daka);
                builder.setTitle(R.string.tip);
                builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface confirmDialog, int which) {
                        // getPersimmions returns true only below Android M, or when fine location,
                        // coarse location and storage are all granted. A fix exactly at 0,0 is
                        // refused here as well.
                        if (getPersimmions() && !("0.000000,0.000000").equals(Location)) {
                            // 关闭打卡表单对话框
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // The comment is read and trimmed here; it goes to commitData and is
                            // shown in the record panel after a success.
                            final String comment = comment_tv.getText().toString().trim();

                            // Both location permissions are requested again through RxPermissions,
                            // and only a grant of both leads to a submission.
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            rxPermissions
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {

                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // An empty Location means no fix has arrived since
                                                // the client started. The user may still submit,
                                                // and then the server receives an empty Location
                                                // part.
                                                if (Location.equals("4.9E-324,4.9E-324") || "".equals(Location)) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setMessage("定位异常，是否继续？");
                                                    builder.setTitle(R.string.tip);
                                                    builder.setPositiveButton("继续打卡", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Submits even without a fix; commitData opens its
                                                            // own progress dialog before this warning is
                                                            // dismissed.
                                                            commitData(comment);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setNegativeButton("稍后再试", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                } else {
                                                    commitData(comment);
                                                }
                                            } else {
                                                Util.toastMsg("请选择允许使用GPS");
                                            }
                                        }
                                    });
                        } else {
                            Util.toastMsg("请允许使用GPS");
                        }
                    }
                }).setNegativeButton(R.string.app_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
        // Each resume reloads the leave records, so coming back from DemobilizedActivity refreshes
        // the leave or return icon.
        visiable = true;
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
        // Forwards results to the selector so that a photo started by takePhoto(this) reaches the
        // callback set in initDatas.
        mImageFileSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the selector so it can keep its own state across fragment
        // recreation; onViewStateRestored hands it back.
        mImageFileSelector.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mImageFileSelector.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever its request code, triggers a new location request; the
        // selector then receives the same result for its own requests.
        mLocationClient.requestLocation();// 权限申请结果返回后重新请求定位
        mImageFileSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one multipart body. StoreId, Location, LocationAddress and Comment go as text parts,
     * plus a Photos file part typed image/jpg when the current punch has a photo. The null checks
     * skip a part only when a value is null; an empty string is still sent as a part.
     */
    private void commitData(String comment) {
        proDia_commit = new ProgressDialog(getActivity());
        proDia_commit.setTitle(R.string.submittingdata);
        proDia_commit.setMessage(getString(R.string.pleasewait));
        proDia_commit.setCanceledOnTouchOutside(false); // 进度加载过程中不允许点击外部取消
        proDia_commit.onStart();
        proDia_commit.show();

        Log.e(TAG, "传过去的...Location=" + Location + " address= " + address + " Comment = " + comment + " mCurrentPhotoPath = " + mCurrentPhotoPath);

        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        if (storeId != null) {
            multipartTypedOutput.addPart("StoreId", new TypedString(SharedPreferenceService.getInstance().get("StoreId", "")));
        }
        if (Location != null) {
            multipartTypedOutput.addPart("Location", new TypedString(Location));
        }

        if (address != null) {
            multipartTypedOutput.addPart("LocationAddress", new TypedString(address));
        }

        if (comment != null) {
            multipartTypedOutput.addPart("Comment", new TypedString(comment));
        }

        // flag picks the photo of the punch that opened the form, and mCurrentPhotoPath keeps it
        // for the callbacks that show or delete it.
        if (flag) {
            mCurrentPhotoPath = photoPath_on;
        } else {
            mCurrentPhotoPath = photoPath_off;
        }
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            File f = new File(mCurrentPhotoPath);
            multipartTypedOutput.addPart("Photos", new TypedFile("image/jpg", f));
        }

        // The same body goes to signOnDuty or to signoffDuty, according to flag.
        if (flag) {
            signOnDuty(multipartTypedOutput, comment);
        } else {
            signoffDuty(multipartTypedOutput, comment);
        }


    }

    /**
     * Sends the sign-off body. On 200 it hides the sign-off button and entry panel, shows the
     * local time and the comment, and decodes the uploaded photo into img_xiaban off the main
     * thread.
     */
    private void signoffDuty(MultipartTypedOutput multipartTypedOutput, final String comment) {
        SignService api = ZillaApi.create(SignService.class);
        api.signoffDuty(multipartTypedOutput, new Callback<CommonModel>() {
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
                    String str = format1.format(new Date());
                    tv2.setText(str);
                    commentSignoff_linear.setVisibility(View.VISIBLE);
                    commentSignoff_tv.setText(comment);

                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);

                                final Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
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
                } else if (403 == status) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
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
     * Sends the sign-on body. On 200 it swaps the sign-on panels, enables sign-off, shows the
     * local time and comment, and decodes the photo into img_shangban off the main thread.
     */
    private void signOnDuty(MultipartTypedOutput multipartTypedOutput, final String comment) {
        SignService service = ZillaApi.create(SignService.class);
        service.signOnDuty(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (null != proDia_commit) {
                    proDia_commit.dismiss();
                }
                int status = commonModel.getStatus();
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    olin.setVisibility(View.GONE);// 在第一布局界面中设置上班签到的隐藏
                    onlin.setVisibility(View.VISIBLE); // 在第二布局界面中设置上班签到栏的显示
                    String str = format1.format(new Date()); // 获取当前时间
                    tv1.setText(str);
                    offwork.setEnabled(true);
                    offwork.setBackgroundResource(R.drawable.button);
                    commentSignOn_linear.setVisibility(View.VISIBLE);
                    commentSignOn_tv.setText(comment);

                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);

                                final Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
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
                } else if (403 == status) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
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
                Util.toastMsg("上班签到失败，请检查您的网络！");
                // After a failed sign-on, the photo file is deleted and both paths are cleared, so
                // the next try needs a new photo.
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
                photoPath_on = "";
                mCurrentPhotoPath = "";
            }
        });
    }

    /**
     * Below Android M it returns true. Otherwise it collects whichever of fine location, coarse
     * location and external storage write are missing, requests them with code 100, and returns
     * false if any was missing, so a missing storage permission alone also yields false.
     */
    private boolean getPersimmions() {
        boolean granted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsList = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                granted = false;
            }
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                granted = false;
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 100);
                granted = false;
            }
        }

        return granted;
    }

    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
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

    public void showReturnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您确定要返岗么？");
        builder.setTitle(R.string.tip);
        builder.setPositiveButton(R.string.app_sure,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        returnPost();
                    }
                });
        builder.setNegativeButton(R.string.app_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {//取消的话，不进行任何操作
                        dialog.dismiss();
                    }
                });
        builder.create().show();


    }

    /**
     * Posts a return to post for the stored store id. On 200 the list is reloaded, so
     * setLeaveOrReturn switches the icon and isLeave.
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
     * Shows loadingDialog, fetches the store's leave records and hands them to the adapter and to
     * setLeaveOrReturn. A non-200 status is shown as a toast, and the list stays as it was.
     */
    public void queryLeavePostList() {
        loadingDialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        String storeId = SharedPreferenceService.getInstance().get("StoreId", "");
        Log.e(TAG, "commit: storeId=" + storeId);
        service.queryLeavePostList(storeId, new Callback<CommonModel<List<LeaveBackModel>>>() {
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
     * Starts true, so before the first list arrives, or while it is empty, tapping the icon opens
     * DemobilizedActivity.
     */
    private boolean isLeave = true;

    public void setLeaveOrReturn() {
        // 取列表最后一条记录，类型为"LeaveDuty"表示已离岗，此时按钮为返岗；否则为离岗
        if (leaveBackModels != null && leaveBackModels.size() > 0) {
            // This branch is not reached for a null or empty list, which leaves isLeave and the
            // icon as they were.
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
        // Stops the clock first, then drops any tick already queued, and then stops the location
        // client if it is running.
        timer.cancel();
        handler.removeMessages(0);
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }

        super.onDestroy();
    }

}
