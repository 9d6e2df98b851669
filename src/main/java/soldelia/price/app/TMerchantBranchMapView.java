/*
 * Shows one merchant branch as a pin on a Google map, with the merchant name, address and phone in
 * labels above. onCreate takes the branch and name from saved state when the saved branch still
 * has both coordinates, and otherwise from the intent extras. A missing or incomplete branch gets
 * a non-cancelable dialog whose OK button finishes the activity. A usable branch goes to
 * goDisplayMap, which fills the labels, places the marker and sets zoom and centre, and
 * onSaveInstanceState writes both values under the keys onCreate reads.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

import soldelia.price.base.dto.TMerchantBranch;
import soldelia.price.base.util.TUtil;

public class TMerchantBranchMapView extends TCommonDialogMapActivity {

	private TMerchantBranch branch 	= null; 
	private String merchantName		= "";
	

	/**
	 * Needs a branch with geo info whose coordinates parse as decimal degrees; both callers first
	 * check that latitude and longitude are non-empty.
	 */
	private void goDisplayMap() {
		TextView shopTextView 		= (TextView) findViewById(R.id.shopNametextView);
		TextView shopInfoTextView 	= (TextView) findViewById(R.id.shopMoreInfotextView);
		shopTextView.setText(merchantName);
		String contact = branch.getTel();
		// The telephone part is appended only when a number is present; otherwise the label holds
		// the address alone.
		if (TUtil.isNotNullAndisNotEmpty(contact)) {
			shopInfoTextView.setText(branch.getAddr() + "\n" + getString(R.string.merchantTelephoneField) + " (" + contact + ")");			
		} else {
			shopInfoTextView.setText(branch.getAddr());
		}
		
        MapView mapView_ = (MapView) findViewById(R.id.mapview);
		mapView_.setBuiltInZoomControls(true);
		mapView_.setSatellite(false);
		List<Overlay> mapOverlays = mapView_.getOverlays();
		
		// GeoPoint takes integer microdegrees, hence getL on each coordinate.
		GeoPoint point = new GeoPoint( 
						getL(Double.parseDouble(branch.getGeoInfo().getLatitude())), 
						getL(Double.parseDouble(branch.getGeoInfo().getLongitude()))); 
		
		
		String _information = new StringBuilder(TUtil.Null2Str(merchantName))
		.append("\n").append(TUtil.Null2Str(branch.getAddr())).toString();
		
		TUtil.printMessage("merchant information = " + _information);
		// The bubble text is the merchant name and address on two lines, with null parts passed
		// through Null2Str.
		OverlayItem overlayitem = new OverlayItem(point, getString(R.string.INFORMATION), _information);
		Drawable icon = getResources().getDrawable(R.drawable.map_pin_one_selected);
		// Bounds are set to the icon's own size because a drawable without bounds draws nothing.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		overlayitem.setMarker(icon);        
		
		TPriceMapOverLay _TPriceMapOverLay = new TPriceMapOverLay(getResources().getDrawable(R.drawable.logo_price_small));
		_TPriceMapOverLay.addOverlay(overlayitem);
		mapOverlays.add(_TPriceMapOverLay);
		
		// ZoomLevel
		if (TUtil.isNotNullAndisNotEmpty(branch.getGeoInfo().getZoomLevel())) {
			// A zoom level sent with the branch takes priority and must be integer text; without
			// one the map uses level 17.
			TUtil.printMessage("ZoomLevel Dynamic: " + branch.getGeoInfo().getZoomLevel());
			mapView_.getController().setZoom(Integer.parseInt(branch.getGeoInfo().getZoomLevel()));
		} else {
			TUtil.printMessage("ZoomLevel Static");
			mapView_.getController().setZoom(17);
		}
			
		
		// Centres on the pin after the zoom is set.
		mapView_.getController().animateTo(point);
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TUtil.printMessage("State save = " + (branch == null ? null : branch.getBranchId()));
		// Keys are upper-cased to BRANCH and MERCHANTNAME, the same keys onCreate reads back; the
		// branch is stored as a Serializable.
		outState.putSerializable("branch".toUpperCase(), branch);
		outState.putString("merchantName".toUpperCase(), merchantName);
	}
	
	
	private void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setNoTitle();
		
		setContentView(R.layout.mapview);

		TUtil.googleStatLogging(this, "map");
		
		// The saved branch is used only if it still has geo info and both coordinates; otherwise
		// the intent extras are read again, as on a first start.
		TMerchantBranch savedBranch = savedInstanceState == null ? null : (TMerchantBranch) savedInstanceState.getSerializable("branch".toUpperCase());
		if (savedBranch == null || savedBranch.getGeoInfo() == null || savedBranch.getGeoInfo().getLatitude().length() == 0 || savedBranch.getGeoInfo().getLongitude().length() == 0) {
			this.branch = (TMerchantBranch) this.getIntent().getSerializableExtra("branch".toUpperCase());
			this.merchantName = this.getIntent().getStringExtra("merchantName".toUpperCase());
			
			// With no branch there is nothing to draw, so the dialog cannot be cancelled and its
			// OK button finishes the activity with a fade.
			if (branch == null) {
				final Dialog alertDialog = new Dialog(TMerchantBranchMapView.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;  
				
				final View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(R.string.INVALIDINFORMATION);
				
				((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TMerchantBranchMapView.this.finish();
						TMerchantBranchMapView.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
					}
				});		

				((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);

				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TMerchantBranchMapView.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();				
			} else {
				TUtil.printMessage("Merchant ID = " + branch.getBranchId());
				// A branch without geo info or with an empty coordinate gets the same closing
				// dialog instead of a map.
				if (branch == null || branch.getGeoInfo() == null || branch.getGeoInfo().getLatitude().length() == 0 || branch.getGeoInfo().getLongitude().length() == 0) {
					String errmsg = getResources().getString(R.string.INVALIDINFORMATION);
					final Dialog alertDialog = new Dialog(TMerchantBranchMapView.this, R.style.TransparentDialog);
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setCancelable(false);
					alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;  
					
					final View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
					TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
					tv.setText(errmsg);
					
					((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TMerchantBranchMapView.this.finish();
							TMerchantBranchMapView.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
						}
					});		

					((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);

					alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TMerchantBranchMapView.this), LinearLayout.LayoutParams.WRAP_CONTENT));
					alertDialog.show();
				} else {
					goDisplayMap();
				}
			}
				
		} else {
			// The restore path is taken only when the saved branch passes the same validity
			// checks as above.
			this.branch 		= savedBranch;
			this.merchantName 	= savedInstanceState.getString("merchantName".toUpperCase());
			TUtil.printMessage("State restore = " + branch.getBranchId());
			goDisplayMap();
		}
	}
	
	
	@Override
	protected void onResume() {
		// Zoom controls and street view are applied again on every resume.
		MapView mapView_ = (MapView) findViewById(R.id.mapview);
		
		mapView_.setBuiltInZoomControls(true);
		mapView_.setSatellite(false);
		TUtil.printMessage("Set Satellite View to False");
		super.onResume();
	}

	
	/**
	 * return value x 1E6
	 */
	private int getL(double val) {
		// The cast truncates toward zero: 1.25 becomes 1250000, and 0.0000009 becomes 0.
		return (int)(val * 1000000.0);
	}
	
	
	@Override
	protected void shareToWXHelper() {
		
	}


	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	
    @Override
    public void onBackPressed() {
        MapView mapView_ = (MapView) findViewById(R.id.mapview);
        mapView_.setBuiltInZoomControls(true);
        mapView_.setSatellite(false);
        
        // Finishes with the fade transition, then passes the key on to the superclass.
        finish();
        this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
        super.onBackPressed();
    }
}
