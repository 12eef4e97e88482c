package com.dorlador.app.Util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The version check at start: with an address of the newest version it compares that version
 * with the installed one and tells the user when they differ; without one there is nothing to check.
 */
public class VersionUtil {

    public void initVersionUtil(Activity activity, String newestVersion, String downloadUrl) {
        if (newestVersion == null || newestVersion.equals(MyUtils.getVersionName(activity))) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + newestVersion)
                .setMessage(downloadUrl == null ? "" : downloadUrl)
                .setPositiveButton("确定", null)
                .show();
    }
}
