/*
 * Shows an About screen: initViews sets the toolbar title, and initDatas reads the installed
 * package's version name through the package manager and writes it, after a prefix, into the
 * version label.
 */
package com.dorlador.app.module.dudaoac;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import zilla.libcore.ui.InjectLayout;

/**
 * desc   : 关于页面
 */
@InjectLayout(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    TextView show_version;


    TextView tvTitle;


    @Override
    protected void initViews() {
        tvTitle.setText("关于");
    }

    @Override
    protected void initDatas() {
        String version = getVersion();
        show_version.setText("当前版本 "+version);
    }


    //获得版本信息
    public String getVersion(){
        // This stays empty when the lookup throws, so the label then shows only the prefix.
        String versonName = "";
        try{
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versonName = info.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return versonName;
    }


}
