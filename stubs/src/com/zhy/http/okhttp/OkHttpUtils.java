// Replacement for the unserved okhttputils library: only the members this app calls,
// written on top of okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Entry point: post() builds a form POST, get() a GET with the params in the URL query.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Runs r on the main thread. */
    static void runOnMain(Runnable r) {
        MAIN.post(r);
    }
}
