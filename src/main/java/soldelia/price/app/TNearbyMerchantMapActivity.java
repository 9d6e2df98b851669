/*
 * Shows a custom map view centered on the device's location, feeding it the product and quotations
 * passed in the intent plus the header, progress and panel views it updates. onCreate calls
 * updateState, which picks the best enabled location provider and its last fix, or shows a message
 * when there is no fix or no provider. onResume builds the map on first use and registers a
 * listener for location updates, which onPause removes. Each fix becomes a microdegree GeoPoint
 * handed to mapView.setCurrentLocation, and the map view's default point is used when the fix is
 * null.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;

import java.util.ArrayList;

import soldelia.price.base.dto.TProduct;
import soldelia.price.base.util.TUtil;

import org.miscwidgets.widget.Panel;

public class TNearbyMerchantMapActivity extends TCommonDialogMapActivity implements LocationListener {
	private boolean updateLocationOnMapFlag = false;
	private MapController mc;
	private LocationManager lm;
	private String bestProvider;
	/**
	 * Null until setupMap finds the view; onResume relies on that null to build the map only once.
	 */
	private TMyMapView mapView;
	/**
	 * The last known fix from updateState. setupMap centers on it, or on the map view's default
	 * point when it is null.
	 */
	private Location actualLocation = null;
	private Panel mapViewProductQuotationPanel;
	private LocationListener locationUpdateListener;
	
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, which the Android window requires for feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymapview);
		this.updateLocationOnMapFlag = true;
		// Runs before the first onResume, so lm, bestProvider and actualLocation are ready when
		// setupMap and the update listener need them.
		updateState();
	}
	
	@Override
	protected void onResume() {
		if (mapView == null) {
			this.setupMap();
		}
		// Updates are requested only when updateState found an enabled provider. A new listener is
		// made on every resume, and onPause drops the one from the last resume.
		if (lm != null) {
			if (bestProvider != null) {
				locationUpdateListener = new LocationListener() {
					
					@Override
					public void onLocationChanged(Location location) {
						actualLocation = location;
						GeoPoint currentLocation;
						if(actualLocation != null) {
			        		currentLocation = new GeoPoint(
			        				(int)(actualLocation.getLatitude()*1E6), 
			        				(int)(actualLocation.getLongitude()*1E6));
			        	}
			        	else {
			        		currentLocation = mapView.getDefaultGeoPoint();
			        	}
			        	if (mapView != null) {
			        		mapView.setCurrentLocation(currentLocation);
			        	}
					}
					
					@Override
					public void onProviderDisabled(String provider) {
					}
					
					@Override
					public void onProviderEnabled(String provider) {
					}
					
					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}
				};
				// Asks for fixes at most every 30000 ms and only after at least 10 meters of
				// movement.
				lm.requestLocationUpdates(bestProvider, 30000, 10, locationUpdateListener);
			}
		}		
		
		super.onResume();
	}
	
	@Override
	protected void shareToWXHelper() {
	}
	
	@Override
	protected void onPause() {
		Log.i("FirstMapApp4Activity", "Remove OnLocationChangeListener");
		// remember to remove updates when activity is paused
		if(lm != null) {
			// Both this activity and the anonymous listener are unregistered, so no fix arrives
			// while paused.
			lm.removeUpdates(this);
			if (locationUpdateListener != null) {
				lm.removeUpdates(locationUpdateListener);
			}
		}
		super.onPause();
	}

	private void setupMap() {
		// Obtain our mapView instance
		this.mapView = (TMyMapView)findViewById(R.id.myMapView1);
		// Without the map view the activity finishes and this call returns early.
		if (mapView == null) {
			Toast.makeText(this, getString(R.string.quotationMapNonexistent), Toast.LENGTH_SHORT).show();
			this.finish();
			this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
			return;
		}
		this.mc = mapView.getController();
		
        GeoPoint currentLocation;
        // Degrees are scaled by one million and truncated, e.g. a latitude of -33.25 becomes
        // -33250000.
        if(this.actualLocation != null) {
        	currentLocation = new GeoPoint(
        			(int)(this.actualLocation.getLatitude()*1E6), 
        			(int)(this.actualLocation.getLongitude()*1E6));
        }
        else {
        	currentLocation = mapView.getDefaultGeoPoint();
        }	
        mapView.setCurrentLocation(currentLocation);
        mapView.setTraffic(false);
		mapView.setBuiltInZoomControls(true);
		// Starts at zoom 17, centered on the chosen point.
		mc.setZoom(17);
		mc.setCenter(currentLocation);
        mapView.setMapViewRetrievingDataTextView((TextView)this.findViewById(R.id.mapViewRetrievingDataTextView));
        mapView.setProgressBar((ProgressBar) this.findViewById(R.id.progressBar));
        
        // Extras are read under the upper-cased keys "CURRENTPRODUCT" and "QUOTATIONS"; missing
        // extras arrive as null.
        mapView.setCurrentProduct((TProduct)getIntent().getSerializableExtra("currentProduct".toUpperCase()));
        mapView.setCurrentQuotations((ArrayList)getIntent().getSerializableExtra("quotations".toUpperCase()));
        
        mapView.setMainHeaderActionTextView((TextView)this.findViewById(R.id.mainHeaderActionTextView));
        mapView.setMainHeaderTextView((TextView)this.findViewById(R.id.mainHeaderTextView));
        mapView.setMapViewGoToMyLocationImageView((ImageView)this.findViewById(R.id.mapViewGoToMyLocationImageView));
        
        mapViewProductQuotationPanel = (Panel)this.findViewById(R.id.mapViewProductQuotationPanel);
        mapView.setMapViewProductQuotationPanel(mapViewProductQuotationPanel);
        
        mapView.invalidate();
	}	
	
	private void updateState() {
		// For the LocationManager
		this.lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A provider is sought only if the network, GPS or passive provider is enabled.
		// getBestProvider with an empty Criteria and true returns one of the enabled providers, or
		// null.
		if ( this.lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || 
				this.lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				this.lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) ) {
			Criteria criteria = new Criteria();
			this.bestProvider = lm.getBestProvider(criteria, true);
	        if (bestProvider != null) {
	        	this.actualLocation = lm.getLastKnownLocation(bestProvider);	
	        }
	        else {
	        	this.actualLocation = null;
	        }
	        // Without a fix, the message says why. A missing SIM card adds its own line above the
	        // no-location text, separated by a blank line.
	        if (this.actualLocation == null) {
	    		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	    		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
	    			this.displayInformationMessage(getString(R.string.NOSIMCARD)+"\n\n"+getString(R.string.quotationMapNoCurrentLocation));
	    			TUtil.printMessage(this.getResources().getString(R.string.NOSIMCARD));
	    		}
	    		else {
	    			this.displayInformationMessage(getString(R.string.quotationMapNoCurrentLocation));
	    		}
	        }
		}
		else {
			// With every provider off, the message offers a button that opens the system location
			// settings.
			this.displayInformationMessage(getString(R.string.askgps), true, getString(R.string.settinggps), true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity	(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			TUtil.printMessage(getString(R.string.PLEASECHECKYOURLOCATIONSETTING));
		} 
	
	}

	@Override
	public void onLocationChanged(Location location) {
		GeoPoint currentLocation;
		// Same conversion as the resume listener; a null location falls back to the map view's
		// default point.
		if(location != null) {
        	currentLocation = new GeoPoint(
        			(int)(location.getLatitude()*1E6), 
        			(int)(location.getLongitude()*1E6));				
		}
		else {
			currentLocation = this.mapView.getDefaultGeoPoint();
		}
		this.mapView.setCurrentLocation(currentLocation);
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * A first back press closes an open quotation panel and stays on the screen. Only when the
	 * panel is closed does back leave the screen.
	 */
	@Override
	public void onBackPressed() {		
    	if (mapView != null && mapViewProductQuotationPanel != null && mapViewProductQuotationPanel.isOpen()) {
    		mapView.hideProductQuotationPanel();
    		mapView.invalidate();
    	}
    	else {
    		super.onBackPressed();
    	}
	}
	
	protected void onDestroy() {
		super.onDestroy();
    	if (mapView != null && mapViewProductQuotationPanel != null && mapViewProductQuotationPanel.isOpen()) {
    		mapView.hideProductQuotationPanel();
    		mapView.invalidate();
    	}
		// Any failure while closing the wait dialog is logged, so it cannot interrupt destruction.
		try {
			this.closeWaitDialog(200);
		}
		catch(Exception e) {
			TUtil.printException(e);
		}
	}
}
