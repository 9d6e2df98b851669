package com.huawei.hms.maps.model;

/** Stand-in for com.huawei.hms.maps.model.BitmapDescriptorFactory of Huawei's HMS Maps SDK (not served). */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
