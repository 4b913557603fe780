package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption, which no registry serves: which
 * device providers a LocationClient reads and which coordinate type its fixes are given in.
 */
public class LocationClientOption {

    /** Which providers to read (with setOpenGps(true) for GPS). */
    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "gcj02";

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    /** "bd09ll" (Baidu map coordinates) or "gcj02"; any other value gives the device's WGS-84. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
