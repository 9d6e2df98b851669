package com.huawei.hms.maps.model;

/**
 * Stand-in for com.huawei.hms.maps.model.LatLng of Huawei's HMS Maps SDK (not served by the Maven
 * registries used here): an immutable latitude/longitude pair in degrees, as the app builds and
 * reads it.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
