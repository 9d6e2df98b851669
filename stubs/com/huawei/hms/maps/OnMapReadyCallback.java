package com.huawei.hms.maps;

/** Stand-in for com.huawei.hms.maps.OnMapReadyCallback of Huawei's HMS Maps SDK (not served). */
public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
