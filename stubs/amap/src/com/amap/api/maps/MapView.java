package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap map view (the map is a renderer that does not run here): a plain view
 * that holds its map controller (AMap) and keeps its camera across a saved state.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.lat")) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(
                    savedInstanceState.getDouble("amap.lat"), savedInstanceState.getDouble("amap.lng"))));
            map.moveCamera(CameraUpdateFactory.zoomTo(savedInstanceState.getFloat("amap.zoom")));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap.lat", map.getCameraPosition().target.latitude);
        outState.putDouble("amap.lng", map.getCameraPosition().target.longitude);
        outState.putFloat("amap.zoom", map.getCameraPosition().zoom);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
