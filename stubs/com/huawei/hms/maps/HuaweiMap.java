package com.huawei.hms.maps;

import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.huawei.hms.maps.HuaweiMap of Huawei's HMS Maps SDK (not served by the Maven
 * registries used here). Map rendering isn't rebuilt: it keeps the markers added, the camera last
 * moved to, its UI settings and the marker click listener, and draws nothing.
 */
public class HuaweiMap {

    /** Told when a marker is tapped; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public CameraUpdate camera;
    public OnMarkerClickListener markerClickListener;
    private final UiSettings uiSettings = new UiSettings();

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Takes effect at once, like moveCamera; the real map animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Only stored; this stub never calls it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
