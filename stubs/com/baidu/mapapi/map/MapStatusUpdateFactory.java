package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory, which no registry serves: makes the
 * update that moves the camera to a given MapStatus.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            throw new IllegalArgumentException("status is null");
        }
        return new MapStatusUpdate(status);
    }
}
