// Stand-in for the unserved Baidu map SDK (no real map): only the members this app calls.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * An image for the map: a drawable resource id or a View.
 */
public class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
