package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions, which no registry serves: a marker's position
 * and image. Both are required when the marker is added.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay build() {
        if (position == null) {
            throw new IllegalArgumentException("marker position is not set");
        }
        if (icon == null || icon.getBitmap().isRecycled()) {
            throw new IllegalArgumentException("marker icon is not set or already recycled");
        }
        // Copy, so the caller may recycle its descriptor right after adding the marker.
        Bitmap copy = icon.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        return new Marker(position, copy);
    }
}
