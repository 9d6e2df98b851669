// Stand-in for com.google.android.maps.OverlayItem (Google Maps API v1, maps.jar, not served): a marked
// position with a title, a snippet and an optional marker drawable.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {
    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;
    protected Drawable mMarker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() { return mPoint; }

    public String getTitle() { return mTitle; }

    public String getSnippet() { return mSnippet; }

    public void setMarker(Drawable marker) { mMarker = marker; }

    public Drawable getMarker(int stateBitset) { return mMarker; }
}
