// Stand-in for the unserved Baidu location SDK (no real positioning): only the members this app calls.
package com.baidu.location;

/**
 * Receives a location fix on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
