/*
 * Runs a store sign-in. initViews fills the store header from the intent extras and creates a
 * Baidu LocationClient with this activity as its listener. initDatas starts the client once
 * location permission is held or granted, and each usable fix reaches onReceiveLocation, which
 * sets location. signIn won't send until location is set; it then posts the plan id, store id and
 * position through StoreService.signInVisit, with the button disabled and a loading dialog shown.
 * A 200 status hands the store fields on to MonthreportActivity and closes this screen, 403 goes
 * to login, and any other result leaves the screen open to try again.
 */
package com.dorlador.app.module.dudaoac.data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.service.StoreService;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 签到 of a store visit task (extras "sname", "saddress", "sPlanId", "StoreId", "StoreNo"): shows
 * the store and the current position; signing in starts the visit and opens the visit work screen
 * (MonthreportActivity).
 */
@InjectLayout(R.layout.activity_sign_and_visit)
public class SignAndVisitActivity extends BaseActivity implements BDLocationListener {

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_sign_store_name)
    TextView txtStoreName;
    @InjectView(R.id.txt_sign_store_no)
    TextView txtStoreNo;
    @InjectView(R.id.txt_sign_store_address)
    TextView txtStoreAddress;
    @InjectView(R.id.txt_sign_location)
    TextView txtLocation;
    @InjectView(R.id.btn_sign_in)
    Button btnSignIn;

    /**
     * Shown while the sign-in request is pending and dismissed in both callbacks; each dismiss is
     * guarded by a null check.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;

    /**
     * Kept so the anonymous Retrofit callback can build the Intent and call gotoLoginActivity with
     * this activity.
     */
    private Context context;
    private LocationClient locationClient;
    /** "longitude,latitude" of the last fix; empty until one arrives. */
    private String location = "";
    /**
     * Read once from the extras in initViews. storeId and taskPlanId go into the sign-in call, and
     * all five go on to MonthreportActivity, some under new keys.
     */
    private String storeName;
    private String storeAddress;
    private String storeId;
    private String storeNo;
    private String taskPlanId;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("签到");
        storeName = getIntent().getStringExtra("sname");
        storeAddress = getIntent().getStringExtra("saddress");
        storeId = getIntent().getStringExtra("StoreId");
        storeNo = getIntent().getStringExtra("StoreNo");
        taskPlanId = getIntent().getStringExtra("sPlanId");
        txtStoreName.setText(storeName);
        // A missing extra is null: setText shows nothing for a null name or address, but string
        // concatenation makes this line read "门店编号：null".
        txtStoreNo.setText("门店编号：" + storeNo);
        txtStoreAddress.setText(storeAddress);
        txtLocation.setText("正在定位...");
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        // The client is only created here. It is started in startLocation after the permission
        // check, and signIn uses isStarted to decide whether it can ask for another fix.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
    }

    @Override
    protected void initDatas() {
        // Both coarse and fine permissions are required. If they are denied, location stays empty
        // and signIn keeps refusing with the "still locating" toast.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    txtLocation.setText("未获得定位权限");
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initViews ran. Stopping a running
        // client ends its callbacks to this listener.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    private void startLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 0 is below the SDK's 1000 ms minimum for periodic updates, so the client
        // gives a single fix. Any later position must come from requestLocation in signIn.
        option.setScanSpan(0);
        // Without this, getAddrStr has no address, and onReceiveLocation falls back to showing the
        // raw coordinates.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null txtLocation means the views were already released, so the fix is dropped and
        // location is not updated.
        if (bdLocation == null || txtLocation == null) {
            return;
        }
        int locType = bdLocation.getLocType();
        // Only GPS, network and offline fixes are accepted. Any other code shows a failure and
        // leaves the previous location as it was, which is still empty if no fix has come yet.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeOffLineLocation) {
            txtLocation.setText("定位失败");
            return;
        }
        // Example: longitude 121.47 and latitude 31.23 give "121.47,31.23", which is the string
        // signInVisit sends. The text view shows the street address instead when the SDK returned
        // one.
        location = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
        txtLocation.setText(TextUtils.isEmpty(bdLocation.getAddrStr()) ? location : bdLocation.getAddrStr());
    }

    private void signIn() {
        // An empty location blocks sign-in. The retry only asks a client that is already running,
        // so after a permission denial nothing more happens.
        if (TextUtils.isEmpty(location)) {
            Util.toastMsg("正在定位，请稍后再签到");
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            }
            return;
        }
        loadingDialog.show();
        // Disabling the button stops a second request while this one is pending. Both callbacks
        // enable it again.
        btnSignIn.setEnabled(false);
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.signInVisit(taskPlanId, storeId, location, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel model, Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (btnSignIn != null) {
                    btnSignIn.setEnabled(true);
                }
                // The branch is chosen by the status field in the response body; the HTTP response
                // passed in is not read.
                int status = model.getStatus();
                if (200 == status) {
                    Util.toastMsg("签到成功");
                    // Keys change on the way: sname becomes Storename, saddress becomes
                    // Storeaddress, StoreNo becomes Storeno and sPlanId becomes taskId. status is
                    // always the fixed string "5001010".
                    Intent intent = new Intent(context, MonthreportActivity.class);
                    intent.putExtra("StoreId", storeId);
                    intent.putExtra("Storename", storeName);
                    intent.putExtra("Storeaddress", storeAddress);
                    intent.putExtra("Storeno", storeNo);
                    intent.putExtra("taskId", taskPlanId);
                    intent.putExtra("status", "5001010");
                    startActivity(intent);
                    // Finishing removes the sign-in screen from the back stack, so going back from
                    // the visit screen does not return here.
                    finish();
                } else if (403 == status) {
                    MyUtils.gotoLoginActivity(context);
                } else {
                    Util.toastMsg(model.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (btnSignIn != null) {
                    btnSignIn.setEnabled(true);
                }
                // Showing the error is left to ZillaApi.dealNetError. location is kept, so a retry
                // sends the same position without waiting for a new fix.
                ZillaApi.dealNetError(error);
            }
        });
    }
}
