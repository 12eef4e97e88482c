// Stand-in for the unserved Baidu location SDK (no real positioning): only the members this app calls.
package com.baidu.location;

/**
 * A location fix as LocationClient reports it.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String address;
    private final float radius;
    private final int locType;

    BDLocation(double latitude, double longitude, String address, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    /** The same text as getAddrStr(): the stand-in keeps one address line. */
    public String getStreet() {
        return address;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
