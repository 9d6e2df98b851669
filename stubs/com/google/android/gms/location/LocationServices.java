package com.google.android.gms.location;

import android.app.Activity;

/** Stand-in for play-services-location's LocationServices (not served): hands out the client. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }
}
