/*
 * Runs one attendance check-in, on-duty or off-duty as chosen by the title extra: it locates the
 * device on a Baidu map, asks the server after each fix whether that spot is inside the store's
 * area, collects a comment and one photo (two for one brand code), and posts them as multipart
 * form data. Fixes flow from MyLocationListener into the static Location string, the address
 * labels and isInArea, which commit later reads. Camera shots are compressed with Luban into
 * commitPath or commitPath2, and when the server requires it the first photo goes through
 * VerifyUserPhotoActivity, whose result can discard it.
 */
package com.dorlador.app.module.sales;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.GlideRoundTransform;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.model.SignallModel;
import com.dorlador.app.module.service.SignService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.PhotoPreview;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.lifecircle.exit.AppManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 功能描述：考勤详情
 */
@InjectLayout(R.layout.activity_attendance_detail)
public class AttendanceDetailActivity extends BaseActivity implements SensorEventListener {

    private static final String TAG = AttendanceDetailActivity.class.getSimpleName();
    /**
     * View fields are package-private so the generated injector in the same package can assign
     * them directly.
     */
    MapView mMapView;
    TextView tvAddress1;
    TextView tvAddress2;
    TextView tvReload;
    ImageView ivReload;
    Button btnSign;
    ImageView ivPhoto;
    EditText editComment;
    // 品牌门店需上传的第二张照片
    ImageView getIvPhoto2;
    /**
     * 品牌编码
     */
    String code = SharedPreferenceService.getInstance().get("brandCode", "");
    //LoadingDialog参数
    @LifeCircleInject
    LoadingDialog loadingDialog;
    TextView txtIsNeedVerifyTips;

    private Context context;
    private SignallModel signallModel;
    private SensorManager mSensorManager;

    /**
     * A single listener instance, registered with mLocClient in initViews, receives every fix.
     */
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Previous orientation reading in degrees; onSensorChanged compares each new one against it.
     */
    private Double lastX = (double) 0;
    private int mCurrentDirection = 0;
    /**
     * Latest fix, kept so sensor updates can redraw the location dot with a new heading without
     * waiting for a new fix; both stay 0.0 until the first fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccuracy;
    LocationClient mLocClient;
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BaiduMap mBaiduMap;
    /**
     * The start-location row sets this back to true so the next fix recentres the map.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    private String title;
    /**
     * Written only by isInValidArea replies, so until the server answers it is false and commit
     * asks the user to confirm.
     */
    private boolean isInArea = false;//是否在考勤有效范围内
    /**
     * Static, so initDatas clears it before this screen locates. Format is "longitude,latitude".
     */
    private static String Location = "";//定位信息，提交时上传
    /**
     * Request code for the camera intent; onActivityResult routes on it.
     */
    public static final int SELECT_CAMERA = 1002;
    /**
     * Full-size capture target built by startCamera; the compressed copy is what goes into
     * commitPath or commitPath2.
     */
    private String photoPath;
    /**
     * Set from the getIsNeedVerify reply; when true, each newly compressed first photo is sent to
     * VerifyUserPhotoActivity.
     */
    private boolean isNeedVerify = false;
    /**
     * First photo to submit, either a local file path or an http URL taken from a stored record;
     * commit uploads the file or sends the URL's last segment.
     */
    private String commitPath = null;
    //多张图片绑定第二张地址
    private String commitPath2 = null;
    /**
     * Request code for the verification screen; its result codes are handled in onActivityResult.
     */
    public static final int TO_VERIFY_PHOTO = 1003;
    private TimeThread timeThread;

    /**
     * Created during construction on the main thread, so TimeThread's messages are handled on the
     * UI thread, where the button may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long sysTime = System.currentTimeMillis();
                CharSequence sysTimeStr = DateFormat.format("HH:mm:ss", sysTime);
                // Ticks can arrive before injection or after reset, when the field is null.
                if (btnSign != null) {
                    // At 08:05:09 the button reads "08:05:09 签到".
                    btnSign.setText(sysTimeStr + " 签到");
                }
            }
        }
    };


    /**
     * 判断是否品牌
     *
     * @return 是否为指定品牌
     */
    private boolean isBrand() {
        Log.d(TAG, code);
        // code is read from preferences once when the activity is created, so a later change of
        // brandCode is not seen on this screen; every two-photo rule below depends on this single
        // check.
        if ("Colgate".equals(code)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void initViews() {
        // Kept for inner callbacks and Glide transforms that need the activity as a Context.
        context = AttendanceDetailActivity.this;
        // Brand users are told up front that two photos are needed; the real check is in commit.
        if (isBrand()) {
            showTowPhoto();
        }
        // Starts the one-second clock that relabels the sign button; onDestroy interrupts it.
        timeThread = new TimeThread();
        timeThread.start();
        // title picks the path everywhere: exactly the on-duty string means sign-in, any other
        // value, null included, means sign-out.
        title = getIntent().getStringExtra("title");
        // May be null when no earlier record is passed; setValue and takePhoto check for that.
        signallModel = (SignallModel) getIntent().getSerializableExtra("signallModel");
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 地图初始化
        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 keeps the map flat, viewed straight down.
        builder.overlook(0);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered here, but the client starts only in startLocation, once
        // location permission is confirmed.
        mLocClient.registerLocationListener(myListener);
        //查询是否需要上传头像，进行头像比对验证操作

        getIsNeedVerify();
    }

    @Override
    protected void initDatas() {
        // Prefill needs a stored record; without one the comment and photos start blank.
        if (signallModel != null) {
            setValue();
        }
        // If permission is denied no fix arrives, and Location stays empty.
        Location = "";
        // With permission already held, locating starts at once; otherwise it starts only from the
        // grant callback, and a denial leaves the client stopped.
        if (PermissionsUtil.hasPermission(this, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
            //用户已经有定位的权限
            startLocation();
        } else {
            //缺少定位的权限，开启动态请求
            PermissionsUtil.requestPermission(AttendanceDetailActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    //用户授予了使用定位的权限
                    Log.e(TAG, "permissionGranted: 用户授予了使用定位的权限");
                    startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Reached through the injector's debounced listeners, switching on the tapped view's id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlStartLocation:
                reload();
                // Setting this makes the next fix that reaches the listener zoom the map back onto
                // it.
                isFirstLoc = true;
                break;
            case R.id.btnSign:
                commit();
                break;
            case R.id.ivPhoto:
                // The argument is the index into the semicolon-separated stored photo list, used
                // when a brand user previews an earlier photo.
                takePhoto(0);
                break;
            case R.id.ivPhoto2:
                takePhoto(1);
                break;
        }
    }

    public void setValue() {
        // Photos are stored as one semicolon-joined string: "a.jpg;b.jpg" gives commitPath a.jpg,
        // and for the brand also commitPath2 b.jpg.
        if ("上班签到".equals(title)) {
            Log.e(TAG, "setValue: signallModel.getOnDutyComment()=" + signallModel.getOnDutyComment());
            editComment.setText(signallModel.getOnDutyComment());
            //多张图片展示
            if (signallModel.getOnDutyPhoto() != null) {
                // Non-brand screens keep only the first entry of the list.
                commitPath = signallModel.getOnDutyPhoto().split(";")[0];
            }
            if (isBrand()) {
                if (commitPath != null) {
                    commitPath = signallModel.getOnDutyPhoto().split(";")[0];
                    String[] onPhotos = signallModel.getOnDutyPhoto().split(";");
                    // With a single entry commitPath2 stays null, so the second photo view is not
                    // shown.
                    commitPath2 = onPhotos.length > 1 ? onPhotos[1] : null;
                }
            }
            //多张图片展示
            if (commitPath != null) {
                Glide.with(AttendanceDetailActivity.this).load(commitPath).transform(new GlideRoundTransform(context, 5)).into(ivPhoto);
            }
            // The second photo view becomes visible only when a second stored photo exists.
            if (isBrand() && StringUtils.isNotEmpty(commitPath2)) {
                getIvPhoto2.setVisibility(View.VISIBLE);
                Glide.with(AttendanceDetailActivity.this).load(commitPath2).transform(new GlideRoundTransform(context, 5)).into(getIvPhoto2);
            }

        } else {
            // Any title other than the on-duty one reads the off-duty comment and photos instead.
            editComment.setText(signallModel.getOffDutyComment());
            //多张图片展示
            if (signallModel.getOffDutyPhoto() != null) {
                commitPath = signallModel.getOffDutyPhoto().split(";")[0];
            }
            if (isBrand()) {

                if (commitPath != null) {
                    commitPath = signallModel.getOffDutyPhoto().split(";")[0];
                    String[] offPhotos = signallModel.getOffDutyPhoto().split(";");
                    commitPath2 = offPhotos.length > 1 ? offPhotos[1] : null;
                }
            }
            //多张图片展示
            if (commitPath != null) {
                Glide.with(AttendanceDetailActivity.this).load(commitPath).transform(new GlideRoundTransform(context, 5)).into(ivPhoto);
            }
            if (isBrand() && StringUtils.isNotEmpty(commitPath2)) {
                getIvPhoto2.setVisibility(View.VISIBLE);
                Glide.with(AttendanceDetailActivity.this).load(commitPath2).transform(new GlideRoundTransform(context, 5)).into(getIvPhoto2);
            }
        }
        // The store position is stored as "longitude,latitude" while LatLng takes latitude first,
        // so the parts are swapped: "113.3,23.1" puts the marker at latitude 23.1, longitude
        // 113.3.
        if (signallModel.getStoreLatlng() != null && !signallModel.getStoreLatlng().isEmpty()) {
            String[] data = signallModel.getStoreLatlng().split(",");
            // Any other number of comma-separated parts draws no store marker.
            if (data.length == 2) {
                String longitude = data[0];
                String latitude = data[1];
                // 定义Maker坐标点
                LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // 构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_loc_store);
                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
                // Earlier overlays are cleared so only one store marker is shown.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(option);
                Log.e(TAG, "setValue: latitude=" + latitude);
                Log.e(TAG, "setValue: longitude=" + longitude);
            }
        } else {
            Log.e(TAG, "setValue: signallModel.getStoreLatlng()=" + signallModel.getStoreLatlng());
        }
    }

    public void takePhoto(int select) {
        Log.e(TAG, "takePhoto: signallModel=" + signallModel);
        // Storage and camera permissions are requested on every tap; accept gets true only when
        // all three are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if ("上班签到".equals(title)) {
                                // An existing stored photo for this duty is previewed instead of
                                // retaken; the camera opens only when the record has none.
                                if (signallModel != null && signallModel.getOnDutyPhoto() != null && !TextUtils.isEmpty(signallModel.getOnDutyPhoto())) {
                                    ArrayList<String> photos = new ArrayList<>();
                                    //后续判断
                                    if (isBrand()) {
                                        // For the brand, select chooses which stored photo to
                                        // preview: 0 for the first view, 1 for the second.
                                        photos.add(signallModel.getOnDutyPhoto().split(";")[select]);
                                    } else {
                                        // Other users preview the whole stored string as a single
                                        // entry.
                                        photos.add(signallModel.getOnDutyPhoto());
                                    }
                                    // The preview's outcome comes back through onActivityResult
                                    // under PhotoPreview.REQUEST_CODE.
                                    PhotoPreview.builder()
                                            .setPhotos(photos)
                                            .setCurrentItem(0)
                                            .start(AttendanceDetailActivity.this);
                                } else {
                                    startCamera();
                                }
                            } else {
                                if (signallModel != null && signallModel.getOffDutyPhoto() != null && !TextUtils.isEmpty(signallModel.getOffDutyPhoto())) {
                                    ArrayList<String> photos = new ArrayList<>();
                                    if (isBrand()) {
                                        photos.add(signallModel.getOffDutyPhoto().split(";")[select]);
                                    } else {
                                        photos.add(signallModel.getOffDutyPhoto());
                                    }
                                    PhotoPreview.builder()
                                            .setPhotos(photos)
                                            .setCurrentItem(0)
                                            .start(AttendanceDetailActivity.this);
                                } else {
                                    startCamera();
                                }
                            }
                        } else {
                            // Any refused permission ends the flow with a toast; nothing is
                            // opened.
                            Util.toastMsg(R.string.please_confer_app_use_camera);
                        }
                    }
                });

    }

    public void startCamera() {
        // The file name carries the capture time to the second, under an SFA folder on external
        // storage.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        photoPath = Environment.getExternalStorageDirectory().getPath()
                + "/SFA/" + sdf.format(new Date()) + ".jpg";
        File photoFile = new File(photoPath);
        // Creates the folder on first use; the camera app writes the image into the file itself.
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置拍照结果保存到文件
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.core.sfa.always.online.fileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // The captured image is handled in onActivityResult under SELECT_CAMERA.
        startActivityForResult(intent, SELECT_CAMERA);
    }

    public void reload() {
        // Swaps the reload label for a spinning icon; MyLocationListener restores the label when
        // the next fix, good or bad, arrives.
        Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.ciecle);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
        circle_anim.setInterpolator(interpolator);
        if (circle_anim != null) {
            tvReload.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            ivReload.startAnimation(circle_anim);
        }
        // Asks the running client for a fresh fix, which arrives through MyLocationListener.
        mLocClient.requestLocation();
    }

    public void startLocation() {
        // Configures and starts the location client; it runs after permission is confirmed, either
        // straight from initDatas or from the grant callback.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll returns coordinates in the datum Baidu maps draw in, so fixes line up with the
        // map without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 gives one fix per start or request instead of periodic updates, which
        // is why reload calls requestLocation.
        option.setScanSpan(0);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(false);
        //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程。 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation，getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置POI列表，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        mLocClient.setLocOption(option);
        // Fixes from this start go to the listener registered in initViews.
        mLocClient.start();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, values[0] is the heading in degrees, 0 to 360.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // Redraws only when the heading moves by more than one degree: 90.4 to 91.2 is skipped,
        // 90.4 to 91.6 redraws. lastX is updated on every event, so the comparison is with the
        // previous reading rather than the last redraw.
        if (Math.abs(x - lastX) > 1.0) {
            // The cast truncates the heading, so 91.6 becomes 91.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder().accuracy(mCurrentAccuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            // Reuses the stored fix so only the heading arrow turns; before any fix the position
            // is 0,0.
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void commit() {
        // The loading dialog opens first, and each early return below dismisses it before leaving.
        loadingDialog.show("数据提交中");
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        // StoreId comes from preferences, not from the passed record.
        multipartTypedOutput.addPart("StoreId", new TypedString(SharedPreferenceService.getInstance().get("StoreId", "")));
        // The static "longitude,latitude" string from the last fix, or empty when none has arrived
        // since initDatas.
        multipartTypedOutput.addPart("Location", new TypedString(Location));
        // The address sent is whatever tvAddress2 shows: the store address once the area check
        // passes, otherwise the located address.
        multipartTypedOutput.addPart("LocationAddress", new TypedString(tvAddress2.getText().toString().trim()));
        multipartTypedOutput.addPart("Comment", new TypedString(editComment.getText().toString().trim()));
        Log.e(TAG, "commit: commitPath=" + commitPath);
        Log.e(TAG, "commit: tvAddress2=" + tvAddress2.getText().toString().trim());
        // Brand users need both photos before anything is sent.
        if (isBrand() && (TextUtils.isEmpty(commitPath) || TextUtils.isEmpty(commitPath2))) {
            Util.toastMsg("请分别上传一张自拍照和一张门店环境照再签到！");
            loadingDialog.dismiss();
            return;
        }

        if (!TextUtils.isEmpty(commitPath)) {
            // A local path is uploaded as a file part; an http URL from a stored record is sent as
            // its file name only, so ".../img/a1.jpg" becomes "a1.jpg".
            if (!commitPath.startsWith("http")) {
                multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(commitPath)));
                if (isBrand()) {
                    //判断品牌，备份HTTPURL和本地路径
                    if (StringUtils.isEmpty(commitPath2)) {
                        Util.toastMsg("请分别上传一张自拍照和一张门店环境照再签到！");
                        loadingDialog.dismiss();
                        return;
                    } else {
                        // Both files go into parts named Photos, first photo then second.
                        multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(commitPath2)));
                    }
                }
            } else {
                //截取出来的URL
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(commitPath.substring(commitPath.lastIndexOf("/") + 1)));
                if (isBrand()) {
                    //判断品牌，备份HTTPURL和本地路径
                    if (StringUtils.isEmpty(commitPath2)) {
                        Util.toastMsg("请分别上传一张自拍照和一张门店环境照再签到！");
                        loadingDialog.dismiss();
                        return;
                    } else {
                        //截取出来的URL
                        multipartTypedOutput.addPart("PhotosUrls", new TypedString(commitPath2.substring(commitPath2.lastIndexOf("/") + 1)));
                    }
                }
            }
        } else {
            // With no first photo, an empty PhotosUrls part is still sent.
            multipartTypedOutput.addPart("PhotosUrls", new TypedString(""));
            if (isBrand()) {
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(""));
            }
        }
        if ("上班签到".equals(title)) {
            // DutyId is added only when the record carries a nonzero id; otherwise the request has
            // no DutyId part.
            if (signallModel != null && signallModel.getOnDutyId() != 0) {
                multipartTypedOutput.addPart("DutyId", new TypedString(signallModel.getOnDutyId() + ""));
            }
            // Inside the area the request goes straight out; outside it, or before the area check
            // has answered, the user confirms first.
            if (isInArea) {
                signOnDuty(multipartTypedOutput);
            } else {
                // The confirmation dialog is not shown on a screen that is already finishing.
                if (!isFinishing()) {
                    // Type 0 tells isSureAttendance to sign on; 1 tells it to sign off.
                    isSureAttendance(multipartTypedOutput, 0);
                }
            }

        } else {
            if (signallModel != null && signallModel.getOffDutyId() != 0) {
                multipartTypedOutput.addPart("DutyId", new TypedString(signallModel.getOffDutyId() + ""));
            }
            if (isInArea) {
                signOffDuty(multipartTypedOutput);
            } else {
                if (!isFinishing()) {
                    isSureAttendance(multipartTypedOutput, 1);
                }
            }
        }
    }

    /**
     * Content "0" means face verification is required; any other value means it is not. 403 closes
     * every activity and opens LoginWorkBenchActivity. A network failure is treated as not
     * required. A reply that comes after the screen is destroyed is dropped.
     */
    private void getIsNeedVerify() {
        SignService signService = ZillaApi.create(SignService.class);
        signService.getIsNeedFaceVerify(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> commonModel, Response response) {
                if (isDestroyed()) return;
                loadingDialog.dismiss();
                Log.e(TAG, "getIsNeedVerify: commonModel===" + new Gson().toJson(commonModel));
                // Status 200 carries the flag in content; 403 sends the user back to login; any
                // other status shows the server's message.
                if (200 == commonModel.getStatus()) {
                    //0需要,其他不要
                    if (commonModel.getContent().equals("0")) {
                        isNeedVerify = true;
                        txtIsNeedVerifyTips.setVisibility(View.VISIBLE);
                    } else {
                        txtIsNeedVerifyTips.setVisibility(View.GONE);
                        isNeedVerify = false;
                    }
                } else if (403 == commonModel.getStatus()) {
                    Util.toastMsg(commonModel.getMsg());
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDestroyed()) return;
                loadingDialog.dismiss();
                // Verification is switched off and its hint hidden, so photos are not sent to
                // VerifyUserPhotoActivity.
                isNeedVerify = false;
                txtIsNeedVerifyTips.setVisibility(View.GONE);
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * 签退
     */
    private void signOffDuty(MultipartTypedOutput multipartTypedOutput) {
        SignService signService = ZillaApi.create(SignService.class);
        signService.signoffDuty(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                if (200 == commonModel.getStatus()) {
                    // Deletes the submitted photo after a successful sign-out; for an http URL no
                    // such local file exists and delete returns false.
                    if (!TextUtils.isEmpty(commitPath)) {
                        File imgFile = new File(commitPath);
                        Log.e(TAG, "signOffDuty success: commitPath=" + commitPath);
                        boolean delOK = imgFile.delete();
                        Log.e(TAG, "signOffDuty success: delOK=" + delOK);
                    }
                    // Once the server accepts, the screen closes and returns to its caller.
                    finish();
                } else if (403 == commonModel.getStatus()) {
                    // A 403 on sign-out goes through MyUtils.gotoLoginActivity, while the other
                    // calls close every activity and open LoginWorkBenchActivity themselves.
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(commonModel.getMsg());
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
     * 签到
     */
    private void signOnDuty(MultipartTypedOutput multipartTypedOutput) {
        SignService signService = ZillaApi.create(SignService.class);
        signService.signOnDuty(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                if (200 == commonModel.getStatus()) {
                    // Same cleanup as sign-out: only a local compressed file can actually be
                    // deleted.
                    if (!TextUtils.isEmpty(commitPath)) {
                        File imgFile = new File(commitPath);
                        Log.e(TAG, "signOnDuty success: commitPath=" + commitPath);
                        boolean delOK = imgFile.delete();
                        Log.e(TAG, "signOnDuty success: delOK=" + delOK);
                    }
                    finish();
                } else if (403 == commonModel.getStatus()) {
                    // 403 means the session is no longer accepted: every activity is closed and
                    // the login workbench opens.
                    Util.toastMsg(commonModel.getMsg());
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else {
                    Util.toastMsg(commonModel.getMsg());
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
     * Asks the server whether the posted Location lies inside the store's area; it runs after
     * every valid fix, so isInArea tracks the latest position.
     */
    private void isInValidArea(MultipartTypedOutput multipartTypedOutput) {
        SignService signService = ZillaApi.create(SignService.class);
        signService.isInArea(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                if (200 == commonModel.getStatus()) {
                    Log.e(TAG, "isInValidArea success: =" + commonModel.toString());
                    JSONObject object = null;
                    try {
                        // content arrives untyped; its string form is parsed as JSON, and
                        // optBoolean gives false when IsCorrectArea is missing.
                        object = new JSONObject(commonModel.getContent().toString());
                        isInArea = object.optBoolean("IsCorrectArea");
                        //在有效范围内时显示门店信息
                        if (isInArea) {
                            tvAddress1.setText(SharedPreferenceService.getInstance().get("StoreName", ""));
                            tvAddress2.setText(SharedPreferenceService.getInstance().get("StoreAddress", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (403 == commonModel.getStatus()) {
                    Util.toastMsg(commonModel.getMsg());
                    try {
                        AppManager.getAppManager().finishAllActivity();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else {
                    Util.toastMsg(commonModel.getMsg());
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
     * The request built in commit is reused as it is, so the location, address and photos captured
     * when sign was tapped are what get sent.
     */
    private void isSureAttendance(final MultipartTypedOutput multipartTypedOutput, int type) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AttendanceDetailActivity.this)
                .setTitle("温馨提醒")
                .setMessage("超出考勤有效范围，是否继续打卡?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Log.e(TAG, "onClick: type=" + type);
                        // Type 0 signs on; any other value signs off.
                        if (type == 0) {
                            signOnDuty(multipartTypedOutput);
                        } else {
                            signOffDuty(multipartTypedOutput);
                        }
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling also closes the loading dialog commit left open; nothing is
                        // sent.
                        dialog.dismiss();
                        loadingDialog.dismiss();
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * Informational only; nothing is blocked here, the photo check lives in commit.
     */
    private void showTowPhoto() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AttendanceDetailActivity.this)
                .setTitle("温馨提醒")
                .setMessage("请分别上传一张自拍照和一张门店环境照再签到！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        dialogBuilder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the brand, once a first photo exists a camera result fills the second one instead:
        // it is compressed, shown in getIvPhoto2 and kept in commitPath2, then the method returns
        // so the first-photo handling below is skipped.
        if (StringUtils.isNotEmpty(commitPath) && isBrand()) {
            if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
                Log.e(TAG, "onActivityResult: photoPath =" + photoPath);
                if (!TextUtils.isEmpty(photoPath)) {
                    loadingDialog.show("图片压缩中，请稍后");
                    Log.e(TAG, "onActivityResult: ==============");
                    Luban.with(this).load(new File(photoPath)).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // commitPath2 is set even when the screen is finishing; only the view
                            // update and dismiss are skipped.
                            if (!isFinishing()) {
                                loadingDialog.dismiss();
                                Glide.with(AttendanceDetailActivity.this).load(file).transform(new GlideRoundTransform(AttendanceDetailActivity.this, 5)).into(getIvPhoto2);
                            }
                            commitPath2 = file.getPath();
                            Log.e(TAG, "dealPicture onSuccess: commitPath2=" + commitPath2);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("picture", String.valueOf(e.getMessage()).trim());
                            loadingDialog.dismiss();
                        }
                    }).launch();
                    return;
                }
            }
        }
        // The preview returns the photos the user kept; an empty list means the photo was deleted,
        // which resets both photos and the record's stored path.
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            Log.e(TAG, "onActivityResult: data=" + (data != null ? data.getDataString() : null));
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() == 0) {
                    resetPhotoPath();
                } else if (!isFinishing()) {
                    // A kept photo is only redrawn; commitPath is left unchanged.
                    Glide.with(this).load(photos.get(0)).transform(new GlideRoundTransform(context, 5)).into(ivPhoto);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
            Log.e(TAG, "onActivityResult: photoPath=" + photoPath);
            if (!TextUtils.isEmpty(photoPath)) {
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(photoPath));
            }
        } else if (requestCode == TO_VERIFY_PHOTO) {
            Log.e(TAG, "onActivityResult: resultCode========" + resultCode);
            switch (resultCode) {
                case -1:
                    break;
                case 0:
                    resetPhotoPath();
                    break;
                case -2:
                    resetPhotoPath();
                    // resetPhotoPath has just emptied the record's photo string, so takePhoto
                    // finds nothing to preview and opens the camera.
                    takePhoto(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts both photo views back to the placeholder, clears the record's photo for the current
     * duty so takePhoto opens the camera next time, and empties both submit paths.
     */
    private void resetPhotoPath() {
        ivPhoto.setImageResource(R.drawable.takephoto);
        ivPhoto.setBackgroundColor(Color.parseColor("#E4E5E7"));
        getIvPhoto2.setImageResource(R.drawable.takephoto);
        getIvPhoto2.setBackgroundColor(Color.parseColor("#E4E5E7"));
        if (signallModel == null) {
            // Without a passed record there is no stored photo to clear.
        } else if ("上班签到".equals(title)) {
            signallModel.setOnDutyPhoto("");
        } else {
            signallModel.setOffDutyPhoto("");
        }
        commitPath = "";
        commitPath2 = "";
    }

    /**
     * Compresses a fresh capture with Luban and makes the result the first photo.
     */
    private void dealPicture(File file) {
        Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (!isFinishing()) {
                    Glide.with(AttendanceDetailActivity.this).load(file).transform(new GlideRoundTransform(context, 5)).into(ivPhoto);
                }
                // Replaces any earlier value, including a stored URL, so commit will upload this
                // compressed file.
                commitPath = file.getPath();
                loadingDialog.dismiss();
                // The compressed file goes to verification, whose answer returns as
                // TO_VERIFY_PHOTO in onActivityResult.
                if (isNeedVerify) {
                    Intent intent = new Intent(context, VerifyUserPhotoActivity.class);
                    intent.putExtra("photoPath", commitPath);
                    startActivityForResult(intent, TO_VERIFY_PHOTO);
                }
                //多张图片：显示第二张图片入口
                if (StringUtils.isNotEmpty(commitPath) && isBrand()) {
                    getIvPhoto2.setVisibility(View.VISIBLE);
                    getIvPhoto2.setOnClickListener(l -> {
                        takePhoto(1);
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("picture", String.valueOf(e.getMessage()).trim());
                loadingDialog.dismiss();
            }
        }).launch();
    }

    @Override
    public void onPause() {
        // The map view is paused and resumed together with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The orientation listener is registered on resume and removed on stop, so heading updates
        // run only while the screen is visible.
        mMapView.onResume();
        super.onResume();
        // 绑定传感器
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Interrupting the clock makes its sleep throw, and run returns.
        timeThread.interrupt();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // A null map view tells MyLocationListener that the screen is gone, so late fixes return
        // early.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Ticks once a second until onDestroy interrupts it.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // Every second it sends what=1 to mHandler, which relabels btnSign with the current
            // time.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt that lands while the thread is sending leaves the flag set, and
                    // the next sleep throws at once, so the loop stops either way.
                    return;
                }
            } while (true);
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null map view means onDestroy has run, so nothing on screen is touched.
            if (location == null || mMapView == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes count; any other type just restores the reload
            // label and keeps the previous Location and isInArea.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                tvReload.setVisibility(View.VISIBLE);
                ivReload.clearAnimation();
                ivReload.setVisibility(View.GONE);
                return;
            }
            // Stored so sensor redraws keep this position while the heading changes.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccuracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Street and full address stay until an in-area reply replaces them with the store
            // name and address.
            tvAddress1.setText(location.getStreet());
            tvAddress2.setText(location.getAddrStr());
            tvReload.setVisibility(View.VISIBLE);
            ivReload.clearAnimation();
            ivReload.setVisibility(View.GONE);
            // 格式：经度,纬度
            Location = (mCurrentLon + "," + mCurrentLat);
            Log.e(TAG, "onReceiveLocation: Location=" + Location);
            //自定义View显示位置信息
            View view = LayoutInflater.from(context).inflate(R.layout.item_mapview_marker, null);
            TextView tvName = view.findViewById(R.id.tv_map_marker_name);
            TextView tvAddress = view.findViewById(R.id.tv_map_marker_address);
            tvName.setText(location.getStreet());
            tvAddress.setText(location.getAddrStr());
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            View mMarker = view;
            // The marker view is drawn as a bitmap above the point with a y offset of -60 and no
            // click listener.
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mMarker), ll, -60, null);
            mBaiduMap.showInfoWindow(mInfoWindow);

            // Every valid fix starts its own area check with the fresh Location.
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("StoreId", new TypedString(SharedPreferenceService.getInstance().get("StoreId", "")));
            multipartTypedOutput.addPart("Location", new TypedString(Location));
            isInValidArea(multipartTypedOutput);

            // Only the first fix, or the first after the start-location row is tapped, recentres
            // the map at zoom 18.
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}
