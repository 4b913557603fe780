package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView, which no registry serves. There are no map tiles:
 * the view draws a plain background, the markers at their positions around the centre (Web
 * Mercator scale for the zoom level) and a caption with the map state; no zoom label or scale
 * bar, which the app turns off. It takes no gestures. Usable from layout XML.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean paused;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fromResource reads the app's resources through this context.
        Context app = context.getApplicationContext();
        BitmapDescriptorFactory.appContext = app != null ? app : context;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /** Redraws, after changes made while paused too. */
    public void onResume() {
        paused = false;
        postInvalidate();
    }

    /** Stops redrawing on map changes until onResume. */
    public void onPause() {
        paused = true;
    }

    /** Drops and frees the markers. */
    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        if (!paused) {
            postInvalidate();
        }
    }

    /** Pixels per degree of longitude at the current zoom (256 dp for the world at zoom 0). */
    private float pixelsPerDegree() {
        return (float) (256 * density * Math.pow(2, map.status().zoom) / 360);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }

    float screenX(LatLng point) {
        LatLng centre = map.centre();
        return getWidth() / 2f + (float) (point.longitude - centre.longitude) * pixelsPerDegree();
    }

    float screenY(LatLng point) {
        LatLng centre = map.centre();
        double dy = mercatorY(point.latitude) - mercatorY(centre.latitude);
        return getHeight() / 2f - (float) dy * pixelsPerDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(242, 239, 233));
        LatLng centre = map.centre();
        if (centre != null) {
            for (Overlay overlay : map.overlaysInDrawOrder()) {
                overlay.draw(canvas, this);
            }
        }
        float pad = 8 * density;
        canvas.drawText(map.toString(), pad, pad - textPaint.ascent(), textPaint);
    }
}
