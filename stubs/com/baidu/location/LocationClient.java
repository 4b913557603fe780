/*
 * Turns Android location fixes into BD-09 fixes for the registered listeners. start() posts a
 * one-off delivery of the newest last-known fix and requests GPS and network updates on the main
 * looper, and both paths end in deliver(). deliver() converts WGS-84 to GCJ-02 and then to BD-09.
 * The started flag gates deliver(), so a fix that arrives after stop() is dropped.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, which no registry serves. It reads the
 * device position from Android's LocationManager: start() delivers the newest last-known fix of
 * the GPS and network providers, then every update (at most one a second per provider) until
 * stop(). Fixes reach the listeners on the main thread, converted from WGS-84 to BD-09, the
 * coordinates the app asks for. Without location permission or providers, no fix is delivered.
 */
public final class LocationClient {

    private static final String TAG = "LocationClient";
    private static final long MIN_UPDATE_MS = 1000;
    // Krasovsky ellipsoid, for the GCJ-02 offset.
    private static final double AXIS = 6378245.0;
    private static final double ECC2 = 0.00669342162296594323;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable lastKnown = new Runnable() {
        @Override
        public void run() {
            deliver(newestLastKnown());
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Ignores its option, unlike the Baidu SDK, which applies the settings it is given; here the
     * mode, the GPS switch and the coordinate type are fixed.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /** Starts reading; call on the main thread. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(lastKnown);
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, MIN_UPDATE_MS, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no updates from " + provider + ": " + e);
            }
        }
    }

    /** Stops reading; no fix is delivered after this returns. */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        mainHandler.removeCallbacks(lastKnown);
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static String[] providers() {
        return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    private Location newestLastKnown() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last known fix from " + provider + ": " + e);
            }
        }
        return newest;
    }

    private void deliver(Location location) {
        if (!started || location == null) {
            return;
        }
        BDLocation fix = convert(location.getLatitude(), location.getLongitude());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    private static BDLocation convert(double lat, double lng) {
        double[] gcj = wgsToGcj(lat, lng);
        double[] bd = gcjToBd(gcj[0], gcj[1]);
        return new BDLocation(bd[0], bd[1]);
    }

    // The public WGS-84 -> GCJ-02 offset formula (Krasovsky ellipsoid); no offset outside China.
    private static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[] {lat, lng};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = offsetLat(x, y);
        double dLng = offsetLng(x, y);
        double radLat = Math.toRadians(lat);
        double magic = 1 - ECC2 * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - ECC2)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {lat + dLat, lng + dLng};
    }

    private static double offsetLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double offsetLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }

    // The public GCJ-02 -> BD-09 formula.
    private static double[] gcjToBd(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[] {z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
