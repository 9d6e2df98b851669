// Stand-in for com.google.android.maps.MapActivity (Google Maps API v1, maps.jar, not served): a plain
// Activity; map rendering is not rebuilt.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
