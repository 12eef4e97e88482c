/*
 * Shows a settings screen with a switch. Turning it on reports in a toast whether the device is on
 * Wi-Fi, and turning it off shows a short off message. The activity itself is the container's
 * click listener and the switch's change listener, and both are registered in initViews.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_system)
public class SystemActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.linearLayout4)
    LinearLayout linear4;

    @InjectView(R.id.switch1)
    Switch st;

    @Override
    protected void initViews() {
        linear4.setOnClickListener(this);
        st.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switch1 is handled. Toggling it changes no network setting; it only reads the
        // current state.
        switch (buttonView.getId()) {
            case R.id.switch1:
                if (isChecked) {
                    // 判断当前是否连接无线
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//连接服务
                    // getActiveNetworkInfo returns null when no network is active, which falls
                    // into the not-connected toast, as a mobile data connection does.
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Toast.makeText(SystemActivity.this, "无线已打开", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SystemActivity.this, "没有连接无线", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(SystemActivity.this, "关", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
