/*
 * Static helpers that store the default web user agent, read the version name and device serial,
 * show the soft keyboard for a field, and restart the login screen as the only task.
 */
package com.dorlador.app.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.dorlador.app.module.LoginWorkBenchActivity;

import zilla.libcore.file.SharedPreferenceService;

/**
 * Small helpers of the app: device and version facts, the keyboard, the way back to the login.
 */
public class MyUtils {

    /**
     * Saves the web view's user agent under "userAgent"; the brand API requests send it.
     */
    public static void saveUserAgent(Activity activity) {
        SharedPreferenceService.getInstance().put("userAgent", WebSettings.getDefaultUserAgent(activity));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields an empty string instead of an exception.
            return "";
        }
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first because the input method shows the keyboard for the view that
        // currently takes input.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static void gotoLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginWorkBenchActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity of the task before login
        // starts, so Back cannot return to an earlier screen. NEW_TASK also lets a non-Activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
