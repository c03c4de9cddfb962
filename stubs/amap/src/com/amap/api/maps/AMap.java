package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.Places;

/**
 * Stand-in for the AMap map controller (the map is a renderer that does not run here): it keeps
 * the camera (centre and zoom), tells the camera listener of each move (onCameraChange at once,
 * onCameraChangeFinish on the main thread after), and with my-location on and a locating style
 * moves the camera to the device's location setting (see Places.currentLocation).
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean indoorMap;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void showIndoorMap(boolean show) {
        indoorMap = show;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = update.zoom != null ? Math.max(3f, Math.min(20f, update.zoom)) : cameraPosition.zoom;
        CameraPosition position = new CameraPosition(target, zoom);
        cameraPosition = position;
        OnCameraChangeListener l = cameraListener;
        if (l != null) {
            l.onCameraChange(position);
            handler.post(() -> l.onCameraChangeFinish(position));
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        locate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        locate();
    }

    private void locate() {
        if (myLocationEnabled && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
            handler.post(() -> {
                double[] at = Places.currentLocation();
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(at[0], at[1])));
            });
        }
    }
}
