// Stand-in for com.google.android.maps.MapController (Google Maps API v1, maps.jar, not served): moves
// the stand-in MapView's centre and zoom at once (no animation).
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) { this.mapView = mapView; }

    public void animateTo(GeoPoint point) { setCenter(point); }

    /**
     * whenDone runs before this call returns, not after an animation ends as in the real
     * controller.
     */
    public void animateTo(GeoPoint point, Runnable whenDone) {
        setCenter(point);
        if (whenDone != null) whenDone.run();
    }

    public void setCenter(GeoPoint point) { mapView.moveTo(point, mapView.getZoomLevel()); }

    public int setZoom(int zoomLevel) {
        mapView.moveTo(mapView.getMapCenter(), zoomLevel);
        return mapView.getZoomLevel();
    }

    public void stopPanning() {}
}
