package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's camera position: the centre and zoom level (the map is a
 * renderer that does not run here).
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
