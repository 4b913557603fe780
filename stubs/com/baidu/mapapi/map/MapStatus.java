package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatus, which no registry serves: the camera of the map,
 * its centre and zoom level. A null target means "no centre chosen yet".
 */
public final class MapStatus {

    /** Zoom level a Builder starts from. */
    static final float DEFAULT_ZOOM = 12f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "centre " + (target == null ? "not set" : target.toString()) + ", zoom " + zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = DEFAULT_ZOOM;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
