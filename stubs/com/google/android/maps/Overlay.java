// Stand-in for com.google.android.maps.Overlay (Google Maps API v1, maps.jar, not served): something the
// stand-in MapView draws over the map and offers taps to.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {}

    public boolean onTap(GeoPoint point, MapView mapView) { return false; }
}
