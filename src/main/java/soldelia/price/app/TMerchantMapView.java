/*
 * Shows one merchant on a map: its name, its head-office address with an optional phone number in
 * two text views, and a pin at its coordinates. On first launch the merchant arrives as a
 * serialized extra under "MERCHANT". After recreation it comes from saved state under "TMERCHANT",
 * and it is kept in _TMerchant so that onSaveInstanceState can write it back. onCreate checks that
 * the merchant, its latitude and its longitude exist before calling goDisplayMap. When the intent
 * carries bad data, it shows a blocking dialog whose only button closes the screen.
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

import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.util.TUtil;

public class TMerchantMapView extends TCommonDialogMapActivity {
	/**
	 * Set once in onCreate, from the intent or the saved bundle. goDisplayMap reads all text and
	 * coordinates from it, so it may only run when this merchant has geo info with both
	 * coordinates present.
	 */
	private TMerchant _TMerchant = null;
	
	/**
	 * Fills the text views, adds one pin overlay at the merchant's point, sets the zoom and
	 * animates the map there. Callers must first make sure the merchant and its geo info are
	 * non-null.
	 */
	private void goDisplayMap() {
		TextView shopTextView = (TextView)this.findViewById(R.id.shopNametextView);
		TextView shopInfoTextView = (TextView)this.findViewById(R.id.shopMoreInfotextView);
    	// Set the Title of Merchant
	    shopTextView.setText(_TMerchant.getMerchantName());
		//Display More Information of Merchant
        String contact = _TMerchant.getHeadofficeTel();
        // With a phone number, the second text reads the address, a newline, then the localized
        // telephone label and the number in parentheses. Otherwise it shows only the address.
        if ( TUtil.isNotNullAndisNotEmpty(contact) ) {
        	shopInfoTextView.setText(_TMerchant.getHeadofficeAddress() + "\n" + this.getString(R.string.merchantTelephoneField) + " (" + contact + ")");
        }
        else {
        	shopInfoTextView.setText(_TMerchant.getHeadofficeAddress());
        }
        MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapView.setSatellite(false);
		// Get the Map of Android and Markup the location of Merchant.
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Coordinates are stored as decimal-degree strings, and Double.parseDouble throws on text
		// that is not a number. getL turns degrees into the integer microdegrees that GeoPoint
		// takes.
		GeoPoint point = new GeoPoint(this.getL(Double.parseDouble(_TMerchant.getGeoInfo().getLatitude())), this.getL(Double.parseDouble(_TMerchant.getGeoInfo().getLongitude())));
		String _information = TUtil.Null2Str(_TMerchant.getMerchantName()) + "\n" + TUtil.Null2Str(_TMerchant.getHeadofficeAddress()); 
        TUtil.printMessage("merchant information = " + _information);
		OverlayItem overlayitem = new OverlayItem(point, this.getString(R.string.INFORMATION), _information);
		// The item uses its own pin image. setBounds gives the drawable its intrinsic size,
		// because a drawable with empty bounds draws nothing.
		Drawable icon = getResources().getDrawable(R.drawable.map_pin_one_selected);
		icon.setBounds( 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight() );
		overlayitem.setMarker(icon);				                 

		// The logo drawable is the overlay's default marker; the single item added next overrides
		// it with the pin.
		TPriceMapOverLay _TPriceMapOverLay = new TPriceMapOverLay(getResources().getDrawable(R.drawable.logo_price_small));
		_TPriceMapOverLay.addOverlay(overlayitem);				                  
		mapOverlays.add(_TPriceMapOverLay);	
		
		// A stored zoom level such as "15" is parsed and applied as 15. When it is null or empty,
		// the map uses a fixed level of 17. A non-numeric value makes Integer.parseInt throw.
		if ( TUtil.isNotNullAndisNotEmpty(_TMerchant.getGeoInfo().getZoomLevel()) ) {
			TUtil.printMessage("ZoomLevel Dynamic: " + _TMerchant.getGeoInfo().getZoomLevel()); 
			mapView.getController().setZoom(Integer.parseInt(_TMerchant.getGeoInfo().getZoomLevel()));
		}
		else {
			TUtil.printMessage("ZoomLevel Static"); 
			mapView.getController().setZoom(17);
		}
		// Runs after the zoom is set, so the animation ends with the pin centered at the chosen
		// level.
		mapView.getController().animateTo(point);	
	}
	
	/**
	 * Only delegates; the merchant is read back from the saved bundle in onCreate instead.
	 */
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        TUtil.printMessage("State save = " + (_TMerchant == null ? null : _TMerchant.getMerchantName()));
    	// The key is upper-cased to "TMERCHANT" and must match the read in onCreate; a null
    	// merchant is stored as null.
    	outState.putSerializable("TMerchant".toUpperCase(), _TMerchant);
    }	
	
	/**
	 * Must run before setContentView, because the Android window rejects feature requests once
	 * content has been set.
	 */
	private void setNoTitle() {
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitle();
        setContentView(R.layout.mapview);
        TUtil.googleStatLogging(this, "map");
        
        // A null bundle means a fresh launch, so the merchant comes from the intent. Otherwise the
        // activity is being recreated and the merchant comes from saved state.
        if (savedInstanceState == null) {
	        Bundle bundle = this.getIntent().getExtras(); 
	        // After upper-casing, the intent key is "MERCHANT", which differs from the "TMERCHANT"
	        // key used for saved state.
	        _TMerchant = (TMerchant)bundle.getSerializable("merchant".toUpperCase());
	        if ( _TMerchant == null ) {
	        	// The dialog cannot be cancelled by the back key or an outside touch. Its OK
	        	// button, which finishes the activity with a fade, is therefore the only way out.
	        	final Dialog alertDialog = new Dialog(this, R.style.TransparentDialog);
	 			alertDialog.setCanceledOnTouchOutside(false);
	 			alertDialog.setCancelable(false);
	 			alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
	 			View dialogScreenLayout = this.getLayoutInflater().inflate(R.layout.dialogtext, null);
	 			TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
	 			tv.setText(R.string.INVALIDINFORMATION);
	 			Button okBtn = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
	 			okBtn.setOnClickListener(new View.OnClickListener() {
	 				@Override
	 				public void onClick(View v) {
	 					finish();
	 					overridePendingTransition(R.anim.fadin, R.anim.fadout);
	 				}
	 			});
	 			Button cancelBtn =(Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
	 			// Only the OK button is offered.
	 			cancelBtn.setVisibility(Button.GONE);
	 			// The dialog width comes from TUtil.getMeasuredDialogScreenWidth, while its height
	 			// wraps the text.
	 			alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(
	 					TUtil.getMeasuredDialogScreenWidth(this), 
	 					LinearLayout.LayoutParams.WRAP_CONTENT)); 
	 			alertDialog.show();	        	
	        }
	        else {
	            TUtil.printMessage("Merchant ID = " + _TMerchant.getMerchantId());
	            // A merchant without geo info, or with an empty latitude or longitude string, gets
	            // the same error dialog, since goDisplayMap could not place a pin.
	            if (_TMerchant == null || _TMerchant.getGeoInfo() == null || _TMerchant.getGeoInfo().getLatitude().length() == 0 || _TMerchant.getGeoInfo().getLongitude().length() == 0) {
	            	String errmsg = getResources().getString(R.string.INVALIDINFORMATION);
	    			final Dialog alertDialog = new Dialog(this,R.style.TransparentDialog);
	    			alertDialog.setCanceledOnTouchOutside(false);
	    			alertDialog.setCancelable(false);
	    			alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
	    			View dialogScreenLayout = this.getLayoutInflater().inflate(R.layout.dialogtext, null);
	    			TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
	    			tv.setText(errmsg);
	    			Button okBtn = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
	    			okBtn.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					finish();
	    					overridePendingTransition(R.anim.fadin, R.anim.fadout);
	    				}
	    			});
	    			Button cancelBtn =(Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
	    			cancelBtn.setVisibility(Button.GONE);
	    			alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(
	    					TUtil.getMeasuredDialogScreenWidth(this), 
	    					LinearLayout.LayoutParams.WRAP_CONTENT)); 
	    			alertDialog.show();
	            }
	            else {
	            	goDisplayMap();
	            }
	        }
        }
        else {
        	_TMerchant = (TMerchant) savedInstanceState.getSerializable("TMerchant".toUpperCase());	 
        	// On restore the coordinates are checked again. If any part is missing, the map stays
        	// blank and no dialog is shown.
        	if (_TMerchant != null && _TMerchant.getGeoInfo() != null && TUtil.isNotNullAndisNotEmpty(_TMerchant.getGeoInfo().getLatitude()) && TUtil.isNotNullAndisNotEmpty(_TMerchant.getGeoInfo().getLongitude())) {
        		TUtil.printMessage("State restore = " + _TMerchant.getMerchantName());
        		goDisplayMap();
        	}
        }
    }

    /**
     * Each time the screen returns, reapplies the zoom controls and the street (non-satellite)
     * view before handing over to the superclass.
     */
    @Override
    protected void onResume() {
		MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapView.setSatellite(false);	     
        TUtil.printMessage("Set Satellite View to False");
        super.onResume();
    }

	@Override
	protected void shareToWXHelper() {
	}

    /**
     * Converts degrees to microdegrees by multiplying by one million and truncating toward zero,
     * e.g. -33.25 becomes -33250000.
     */
    private int getL(double val) {
        return (int)(val*1E6);
    }
    
	/**
	 * No route is ever drawn on this map, so this always answers false.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Closes with the same fade transition used by the dialog buttons.
	 */
	@Override
	public void onBackPressed() {
		MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapView.setSatellite(false);
		this.finish();
		this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
        super.onBackPressed();
	}
}
