package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, which no registry serves: the state of one MapView
 * (camera, overlays, my-location switch). Every change redraws the view. Camera changes apply at
 * once, without animation. Call it on the main thread.
 */
public final class BaiduMap {

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, MapStatus.DEFAULT_ZOOM);
    private boolean myLocationEnabled;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Switches the my-location layer. The app never hands it location data, so the layer has
     * nothing to draw; the switch shows in the map's caption.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        refresh();
    }

    /** Adds the overlay the options describe and returns it (a Marker for MarkerOptions). */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    /** Moves the camera to the update's centre and zoom. */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        refresh();
    }

    /** The camera. */
    MapStatus status() {
        return mapStatus;
    }

    /** The map centre: the camera target, else the first marker, else null. */
    LatLng centre() {
        if (mapStatus.target != null) {
            return mapStatus.target;
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                return ((Marker) overlay).position;
            }
        }
        return null;
    }

    /** The overlays in drawing order: by z-index, then by when they were added. */
    List<Overlay> overlaysInDrawOrder() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return sorted;
    }

    /** Drops and frees every overlay (the view is destroyed). */
    void clear() {
        for (Overlay overlay : overlays) {
            overlay.release();
        }
        overlays.clear();
        refresh();
    }

    void refresh() {
        mapView.refresh();
    }

    @Override
    public String toString() {
        return mapStatus + ", " + overlays.size() + " overlays, my location "
                + (myLocationEnabled ? "on" : "off");
    }
}
