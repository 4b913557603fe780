package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings, which no registry serves: the map's compass and
 * gesture switches. The stand-in map never rotates or tilts and takes no gestures, so these
 * switches change nothing; turning them off, as this app does, matches what it shows.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
