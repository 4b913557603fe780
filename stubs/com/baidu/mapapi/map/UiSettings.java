package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings, which no registry serves: the map's compass and
 * gesture switches. The stand-in map never rotates or tilts and takes no gestures, so these
 * switches are only kept; turning them off, as this app does, matches what it shows.
 */
public final class UiSettings {

    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
