package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation, which no registry serves: one position fix,
 * in BD-09 (Baidu map) coordinates, the type the app asks for.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
