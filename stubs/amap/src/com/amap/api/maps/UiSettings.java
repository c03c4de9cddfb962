package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's control settings (the map is a renderer that does not run here).
 */
public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { this.zoomControlsEnabled = enabled; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public void setLogoBottomMargin(int margin) { this.logoBottomMargin = margin; }
}
