package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions, which no registry serves: the description of
 * an overlay, turned into the overlay itself by BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /** Makes the overlay this describes. */
    abstract Overlay build();
}
