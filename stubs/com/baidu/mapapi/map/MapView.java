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
 * Mercator scale for the zoom level), a caption with the map state, and optionally a zoom label
 * and a scale bar. It takes no gestures. Usable from layout XML.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fromResource reads the app's resources through this context.
        Context app = context.getApplicationContext();
        BitmapDescriptorFactory.appContext = app != null ? app : context;
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2 * density);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Shows or hides the zoom level label (bottom right). */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        refresh();
    }

    /** Shows or hides the scale bar (bottom left). */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        refresh();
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
        float bottom = getHeight() - pad;
        if (zoomControlsShown) {
            String label = "zoom " + map.status().zoom;
            canvas.drawText(label, getWidth() - pad - textPaint.measureText(label), bottom, textPaint);
        }
        if (scaleControlShown && centre != null) {
            drawScaleBar(canvas, centre, pad, bottom);
        }
    }

    /** A bar of a round length, at most 80 dp long, labelled in m or km. */
    private void drawScaleBar(Canvas canvas, LatLng centre, float left, float bottom) {
        double metresPerPixel = 111320 * Math.cos(Math.toRadians(centre.latitude)) / pixelsPerDegree();
        double maxMetres = 80 * density * metresPerPixel;
        if (!(maxMetres > 0)) {
            return;
        }
        double step = Math.pow(10, Math.floor(Math.log10(maxMetres)));
        double metres = maxMetres >= 5 * step ? 5 * step : maxMetres >= 2 * step ? 2 * step : step;
        float length = (float) (metres / metresPerPixel);
        float y = bottom - textPaint.getTextSize() - 4 * density;
        canvas.drawLine(left, y, left + length, y, linePaint);
        String label = metres >= 1000 ? (long) (metres / 1000) + " km" : (long) metres + " m";
        canvas.drawText(label, left, bottom, textPaint);
    }
}
