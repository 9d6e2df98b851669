package com.huawei.hms.maps.model;

/**
 * Stand-in for com.huawei.hms.maps.model.Marker of Huawei's HMS Maps SDK (not served): a marker
 * on the map with its position, title, snippet, icon and whether its info window is shown.
 */
public final class Marker {
    private final LatLng position;
    private final boolean visible;
    private final String title, snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }

    public boolean isVisible() { return visible; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    /**
     * Only sets a flag here; the real marker opens its info window on the map.
     */
    public void showInfoWindow() { infoWindowShown = true; }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
