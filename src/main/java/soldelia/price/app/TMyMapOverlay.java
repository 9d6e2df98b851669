/*
 * Draws a single bitmap centered on a geographic point of a map view. Callers supply the point,
 * the map view and the image, and each image change redraws the map if a map view was set. A
 * long-press runnable, when isDown is true, swaps the image for an enlarged icon and opens the
 * nearby-merchant map.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import soldelia.price.base.util.TUtil;

public class TMyMapOverlay extends Overlay {
	private GeoPoint _GeoPoint;
	private MapView mapView;
	MotionEvent motionEvent;
	/**
	 * The image drawn by draw; null means the overlay paints nothing of its own.
	 */
	Bitmap bp = null;
	private Context context;

	public TMyMapOverlay(Context context) {
		this.context = context;
	}
	
	public void setGeoPoint(GeoPoint gp) {
		_GeoPoint = gp;
	}

	public void setMapView(MapView mv) {
		mapView = mv;
	}

	public Bitmap getImage() {
		return bp;
	}

	/**
	 * Null resources leave the image unchanged, and a decode error is logged and clears the image.
	 */
	public void setImage(Resources resources, int resourceId) {
		if (resources != null) {
			try {
				bp = BitmapFactory.decodeResource(resources, resourceId);
				if (bp != null) {
					if (mapView != null) {
						mapView.invalidate();
					}
				}
			}
			catch (Exception e) {
				TUtil.printException(e);
				bp = null;
			}
		}
	}

	public void setImage(Bitmap bm) {
		bp = bm;
		if (mapView != null) {
			mapView.invalidate();
		}
	}
	
	/*
	 * Whether a long press is in progress
	 */
	boolean isDown = false;
	
	/*
	 * Runs once a long press is detected
	 */
	private Handler handler = new Handler();
	/**
	 * Clears isDown after each run, so one press triggers at most one action.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			if (isDown) {
				Toast.makeText(context, "Long Press in Handler", Toast.LENGTH_SHORT).show();
				if (mapView != null && context != null && context.getResources() != null) {
					BitmapFactory.Options bfo = new BitmapFactory.Options();
					// With inScaled on, decoding scales by inTargetDensity over inDensity, 200/50
					// = 4, so a 48-pixel-wide icon comes out 192 pixels wide.
					bfo.inDensity = 50;
					bfo.inTargetDensity = 200;
					bfo.inScaled = true;
					bp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon, bfo);
					mapView.invalidate();
					
					Intent intent = new Intent();
					intent.setClass(context, TNearbyMerchantMapActivity.class);
					// SINGLE_TOP reuses that activity if it is already at the top of the stack
					// instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
			}
		    }
			isDown = false;
		}
	};
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection proj = mapView.getProjection();
        Point _pt = new Point();
        // Projects the point to screen pixels. Subtracting half the bitmap size centers the image,
        // e.g. a 40x60 bitmap at (100,200) is drawn from (80,170).
        proj.toPixels(_GeoPoint, _pt);
       
        if (bp != null) {
        	canvas.drawBitmap(bp, _pt.x - (bp.getWidth() / 2), _pt.y - (bp.getHeight() / 2), null);
        }
        super.draw(canvas, mapView, shadow);
	}
}
