// Stand-in for the unserved Baidu map SDK (no real map): only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A camera position of the map: target, zoom and tilt.
 */
public class MapStatus {

    private final LatLng target;
    private final float zoom;
    private final float overlook;

    private MapStatus(Builder builder) {
        this.target = builder.target;
        this.zoom = builder.zoom;
        this.overlook = builder.overlook;
    }

    public static class Builder {

        private LatLng target;
        private float zoom = 12f;
        private float overlook;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
