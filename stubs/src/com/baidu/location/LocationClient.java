// Stand-in for the unserved Baidu location SDK (no real positioning): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: reports one location after start() and after each requestLocation() while started,
 * on the main thread, to the listeners registered at that moment. The location comes from the
 * app's default SharedPreferences keys "stub_latitude", "stub_longitude" and "stub_address"
 * (any value type; numbers may be given as text), else from fixed values.
 */
public class LocationClient {

    private static final double DEFAULT_LATITUDE = 31.230416;
    private static final double DEFAULT_LONGITUDE = 121.473701;
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道200号";
    private static final float RADIUS = 30f;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    private void report() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation readLocation() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        double latitude = number(prefs, "stub_latitude", DEFAULT_LATITUDE);
        double longitude = number(prefs, "stub_longitude", DEFAULT_LONGITUDE);
        Object address = prefs.getAll().get("stub_address");
        return new BDLocation(latitude, longitude,
                address == null ? DEFAULT_ADDRESS : String.valueOf(address), RADIUS,
                BDLocation.TypeNetWorkLocation);
    }

    private static double number(SharedPreferences prefs, String key, double fallback) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
