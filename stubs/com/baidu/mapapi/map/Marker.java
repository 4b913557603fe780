package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker, which no registry serves: an image pinned to a
 * position, drawn with its bottom centre on that position. It keeps its own copy of the image.
 */
public final class Marker extends Overlay {

    final LatLng position;
    private final Bitmap icon;

    Marker(LatLng position, Bitmap icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (map != null) {
            map.refresh();
        }
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        if (icon.isRecycled()) {
            return;
        }
        float x = mapView.screenX(position);
        float y = mapView.screenY(position);
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
    }

    @Override
    void release() {
        icon.recycle();
    }
}
