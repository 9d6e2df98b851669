package com.huawei.hms.maps;

/**
 * Stand-in for com.huawei.hms.maps.UiSettings of Huawei's HMS Maps SDK (not served): keeps the
 * flags the app sets.
 */
public class UiSettings {
    public boolean myLocationButtonEnabled = true, compassEnabled = true, mapToolbarEnabled = true,
            scrollGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
}
