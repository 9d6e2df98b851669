// Stand-in for com.google.android.maps.Projection (Google Maps API v1, maps.jar, not served): converts
// between the map view's pixels and positions with a flat scale around the view's centre.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
    GeoPoint fromPixels(int x, int y);

    Point toPixels(GeoPoint in, Point out);
}
