package com.huawei.hms.maps.model;

/** Stand-in for com.huawei.hms.maps.model.BitmapDescriptor of Huawei's HMS Maps SDK (not served): the drawable a marker shows. */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
