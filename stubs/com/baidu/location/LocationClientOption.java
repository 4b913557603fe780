package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption, which no registry serves. The app
 * sets one choice only, so that is what a LocationClient does whatever is set here: high
 * accuracy with GPS (GPS and network providers), fixes in BD-09 (Baidu map) coordinates.
 */
public class LocationClientOption {

    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }
}
