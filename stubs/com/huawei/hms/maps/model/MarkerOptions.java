/*
 * The setters only store their values, unchecked; position stays null unless set.
 */
package com.huawei.hms.maps.model;

/** Stand-in for com.huawei.hms.maps.model.MarkerOptions of Huawei's HMS Maps SDK (not served): a marker's settings. */
public final class MarkerOptions {
    LatLng position;
    boolean visible = true;
    String title, snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
