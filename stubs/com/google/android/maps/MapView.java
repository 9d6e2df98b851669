// Stand-in for com.google.android.maps.MapView (Google Maps API v1, maps.jar, not served): map rendering
// is not rebuilt. It keeps a centre and a zoom level, projects positions to pixels on a flat scale
// (256 pixels for 360 degrees at zoom 0, doubling each level), draws its overlays and offers them taps.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = 1;
    private boolean satellite;

    public MapView(Context context, String apiKey) { super(context); init(); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() { setWillNotDraw(false); setClickable(true); }

    public List<Overlay> getOverlays() { return overlays; }

    public MapController getController() { return controller; }

    public GeoPoint getMapCenter() { return center; }

    public int getZoomLevel() { return zoomLevel; }

    /**
     * Fixed at 21 here; the real view's maximum depends on the map data at its centre.
     */
    public int getMaxZoomLevel() { return 21; }

    public void setBuiltInZoomControls(boolean on) {}

    public void setSatellite(boolean on) { satellite = on; }

    public void setTraffic(boolean on) {}

    public void displayZoomControls(boolean takeFocus) {}

    public boolean isSatellite() { return satellite; }

    void moveTo(GeoPoint point, int zoom) {
        if (point != null) center = point;
        zoomLevel = Math.max(1, Math.min(getMaxZoomLevel(), zoom));
        invalidate();
    }

    /** Pixels for one microdegree at the current zoom. */
    private double scale() { return 256.0 * Math.pow(2, zoomLevel) / 360e6; }

    public Projection getProjection() {
        return new Projection() {
            public GeoPoint fromPixels(int x, int y) {
                return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) / scale()),
                        (int) (center.getLongitudeE6() + (x - getWidth() / 2) / scale()));
            }

            public Point toPixels(GeoPoint in, Point out) {
                if (out == null) out = new Point();
                out.x = (int) (getWidth() / 2 + (in.getLongitudeE6() - center.getLongitudeE6()) * scale());
                out.y = (int) (getHeight() / 2 - (in.getLatitudeE6() - center.getLatitudeE6()) * scale());
                return out;
            }
        };
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn once with shadow false; the real view also calls draw with shadow true first.
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) overlay.draw(canvas, this, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a touch's release counts, as a tap; drags do not pan the map here, unlike the real
        // view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = getProjection().fromPixels((int) ev.getX(), (int) ev.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(point, this)) return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
