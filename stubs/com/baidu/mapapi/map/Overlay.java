package com.baidu.mapapi.map;

import android.graphics.Canvas;

/**
 * Stand-in for the Baidu map SDK's Overlay, which no registry serves: something drawn on the
 * map. Overlays are drawn in rising z-index order, equal ones in the order they were added.
 */
public abstract class Overlay {

    /** The map this overlay was added to. */
    BaiduMap map;
    int zIndex;

    Overlay() {
    }

    /** Draws this overlay on the map view's canvas. */
    abstract void draw(Canvas canvas, MapView mapView);

    /** Frees what the overlay holds once the map is destroyed. */
    abstract void release();
}
