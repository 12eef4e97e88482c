/*
 * Keeps the logged-in user's account, password, token and profile fields as string entries in the
 * preference store reached through SharedPreferenceService.getInstance(), so every UserConfig
 * instance reads and writes the same values. Each getter and setter maps one fixed key through the
 * private get and put helpers.
 */
package com.dorlador.app.module.workbench;

import android.content.Context;

import zilla.libcore.file.SharedPreferenceService;

/**
 * The logged-in user of the workbench, kept in the app's preferences so that it survives a restart.
 */
public class UserConfig {

    /**
     * The context is not kept; all state lives in the shared preference store, so any number of
     * instances can be created and they all see the same values.
     */
    public UserConfig(Context context) {
    }

    /**
     * Passes "" as the default, so a getter for a key that was never stored returns "".
     */
    private static String get(String key) {
        return SharedPreferenceService.getInstance().get(key, "");
    }

    private static void put(String key, String value) {
        // A null value is written as "", so clearing a field with null reads back the same as a
        // key that was never set.
        SharedPreferenceService.getInstance().put(key, value == null ? "" : value);
    }

    public String getAccount() {
        return get("account");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public String getPassword() {
        return get("password");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setID(String id) {
        put("userId", id);
    }

    public String getUniqueId() {
        return get("uniqueId");
    }

    public void setUniqueId(String uniqueId) {
        put("uniqueId", uniqueId);
    }

    public String getToken() {
        return get("accessToken");
    }

    public void setToken(String token) {
        put("accessToken", token);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getUserPhone() {
        return get("userPhone");
    }

    public void setUserPhone(String userPhone) {
        put("userPhone", userPhone);
    }

    public String getUserNo() {
        return get("userNo");
    }

    public void setUserNo(String userNo) {
        put("userNo", userNo);
    }

    public String getUserPosition() {
        return get("userPosition");
    }

    public void setUserPosition(String userPosition) {
        put("userPosition", userPosition);
    }

    public String getThemePhotoPath() {
        return get("themePhotoPath");
    }

    public void setThemePhotoPath(String themePhotoPath) {
        put("themePhotoPath", themePhotoPath);
    }
}
