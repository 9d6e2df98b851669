/*
 * Shows a scrollable list of merchant quotations near a given point, sortable by distance or by
 * cheapest price, and lets the user call a merchant or open a quotation's details. onCreate reads
 * the current coordinates and the grouped sales locations from the launching intent, then flattens
 * the groups into one list sorted by distance. The price-sorted list is built lazily from that
 * list the first time the distance toggle is unchecked. The single adapter reads the distance
 * toggle's checked state on every call to decide which of the two lists backs the rows. The toggle
 * listener saves and restores a separate scroll position for each list.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import soldelia.price.base.dto.TGeoInfo;
import soldelia.price.base.dto.TSalesLocation;
import soldelia.price.base.dto.TSalesLocationGroup;
import soldelia.price.base.util.TUtil;

/**
 * Dialog-style activity; both quotation lists and the saved scroll indices are shared between the
 * toggle listener and the inner adapter.
 */
public class TNearbyMerchantQuotationListActivity extends TCommonDialogActivity {
	private ListView nearbyMerchantQuotationListView;
	private AllProductQuotationAdapter allProductQuotationAdapter;
	private RadioButton nearbyMerchantQuotationPriceListRadioButton;
	private RadioButton nearbyMerchantQuotationDistanceListRadioButton;
	/**
	 * Origin for all distance calculations, passed to Location.distanceBetween as latitude and
	 * longitude in that order.
	 */
	private double currentLocationLatitude, currentLocationLongitude;
	/**
	 * Groups of sales locations, each group carrying one coordinate pair shared by all its
	 * entries; never null after onCreate.
	 */
	private ArrayList<TSalesLocationGroup> salesLocations;
	private ArrayList<TSalesLocation> nearbyQuotationsByDistance;
	/**
	 * Shallow clone of the distance list re-sorted by cheapest price, so both lists hold the same
	 * TSalesLocation objects; stays null until first needed.
	 */
	private ArrayList<TSalesLocation> nearbyQuotationsByPrice;
	/**
	 * First visible row of each list, saved when switching away so that switching back scrolls to
	 * where the user left it.
	 */
	private int distanceListSelectedIndex = 0;
	private int priceListSelectedIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, or the
		// window raises an error.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbymerchantquotationlist);
		final Intent intent = getIntent();
		// Double.MIN_VALUE acts as the "missing extra" marker; the extra keys are the upper-cased
		// field names, so callers must put them the same way.
		currentLocationLatitude = intent.getDoubleExtra("currentLocationLatitude".toUpperCase(), Double.MIN_VALUE);
		currentLocationLongitude = intent.getDoubleExtra("currentLocationLongitude".toUpperCase(), Double.MIN_VALUE);
		// If either coordinate is absent, both are replaced by a fixed fallback pair so a distance
		// can still be computed.
		if(currentLocationLatitude == Double.MIN_VALUE || currentLocationLongitude == Double.MIN_VALUE){
			currentLocationLatitude = 22293634;
			currentLocationLongitude = 114168870;
		}
		// Missing list falls back to an empty one, which leaves both quotation lists empty and
		// shows the empty view.
		salesLocations = (ArrayList<TSalesLocationGroup>) intent.getSerializableExtra("salesLocations".toUpperCase());
		if(salesLocations == null){
			salesLocations = new ArrayList<TSalesLocationGroup>();
		}
		
		TextView mainHeaderGoBackToMapTextView = ((TextView) findViewById(R.id.mainHeaderActionTextView));
		mainHeaderGoBackToMapTextView.setText(getString(R.string.quotationListGoBackToMap));
		mainHeaderGoBackToMapTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
		mainHeaderGoBackToMapTextView.setVisibility(TextView.VISIBLE);
		// Back-to-map action closes this screen with the same fade transition used by the back
		// key.
		mainHeaderGoBackToMapTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fadin, R.anim.fadout);
			}
		});
		
		TextView mainHeaderQuotationMapTitleTextView = ((TextView) findViewById(R.id.mainHeaderTextView));
		// Title shows the count passed by the caller, for example "title (12)" when the counter
		// extra is 12, or "(0)" when it is missing.
		mainHeaderQuotationMapTitleTextView.setText(new StringBuilder(getString(R.string.quotationMapTitle)).append(" (").append(intent.getIntExtra("salesLocationCounter".toUpperCase(), 0)).append(")").toString());
		
		// Zero width with weight 1 lets the title fill the remaining header width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight= 1;
		if(mainHeaderGoBackToMapTextView != null){
			// The action view is measured first so its width is known before layout; that width
			// becomes the title's left margin.
			mainHeaderGoBackToMapTextView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(mainHeaderGoBackToMapTextView.getMeasuredWidth(), 0, 0, 0);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		mainHeaderQuotationMapTitleTextView.setLayoutParams(layoutParams);
		
		// The distance list is always built here, before the adapter exists, so the first rows can
		// show it.
		createQuotationsSortedByDistance();
		
		nearbyMerchantQuotationPriceListRadioButton = ((RadioButton) findViewById(R.id.nearbyMerchantQuotationPriceListRadioButton));
		nearbyMerchantQuotationDistanceListRadioButton = ((RadioButton) findViewById(R.id.nearbyMerchantQuotationDistanceListRadioButton));

		// Only the distance button has a listener; an unchecked distance button is taken to mean
		// the price list is shown.
		nearbyMerchantQuotationDistanceListRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(nearbyMerchantQuotationDistanceListRadioButton != null){
						nearbyMerchantQuotationDistanceListRadioButton.setTextColor(getResources().getColor(R.color.black));
					}
					if(nearbyMerchantQuotationPriceListRadioButton != null){
						nearbyMerchantQuotationPriceListRadioButton.setTextColor(getResources().getColor(R.color.toggleBarUnselected));
					}
				} else {
					if(nearbyMerchantQuotationDistanceListRadioButton != null){
						nearbyMerchantQuotationDistanceListRadioButton.setTextColor(getResources().getColor(R.color.toggleBarUnselected));
					}
					if(nearbyMerchantQuotationPriceListRadioButton != null){
						nearbyMerchantQuotationPriceListRadioButton.setTextColor(getResources().getColor(R.color.black));
					}
				}
				// Each list is built at most once while non-empty; later switches reuse the sorted
				// result.
				if(isChecked && (nearbyQuotationsByDistance == null || nearbyQuotationsByDistance.size() <= 0)){
					createQuotationsSortedByDistance();
				} else if(!isChecked && (nearbyQuotationsByPrice == null || nearbyQuotationsByPrice.size() <= 0)){
					createQuotationsSortedByPrice();
				}
				// The listener can fire before the adapter line below runs, so the adapter may
				// need creating here.
				if(allProductQuotationAdapter == null){
					allProductQuotationAdapter = new AllProductQuotationAdapter();
				}
				allProductQuotationAdapter.notifyDataSetChanged();
				// The list view is looked up after this listener is registered, so it can still be
				// null if the toggle changes during setup.
				if(nearbyMerchantQuotationListView != null){
					if(isChecked){
						// Switching to distance means the price list was just visible, so its
						// first visible row is saved as the price index before the distance index
						// is restored.
						priceListSelectedIndex = nearbyMerchantQuotationListView.getFirstVisiblePosition();
						if(priceListSelectedIndex < 0){
							priceListSelectedIndex = 0;
						}
						// A saved index beyond the list's end is clamped to the last row.
						if(distanceListSelectedIndex < nearbyQuotationsByDistance.size()){
							nearbyMerchantQuotationListView.setSelection(distanceListSelectedIndex);
						} else {
							nearbyMerchantQuotationListView.setSelection(nearbyQuotationsByDistance.size() - 1);
						}
					} else {
						// Mirror case: the distance list was visible, so its position is saved
						// before the price position is restored.
						distanceListSelectedIndex = nearbyMerchantQuotationListView.getFirstVisiblePosition();
						if(distanceListSelectedIndex < 0){
							distanceListSelectedIndex = 0;
						}
						if(priceListSelectedIndex < nearbyQuotationsByPrice.size()){
							nearbyMerchantQuotationListView.setSelection(priceListSelectedIndex);
						} else {
							nearbyMerchantQuotationListView.setSelection(nearbyQuotationsByPrice.size() - 1);
						}
					}
				}
			}
		});
		nearbyMerchantQuotationListView = ((ListView) findViewById(R.id.nearbyMerchantQuotationListView));
		// The empty view is shown automatically whenever the adapter reports zero rows.
		nearbyMerchantQuotationListView.setEmptyView(findViewById(R.id.nearbyMerchantQuoationListTextView));
		
		if(allProductQuotationAdapter == null){
			allProductQuotationAdapter = new AllProductQuotationAdapter();
		}
		nearbyMerchantQuotationListView.setAdapter(allProductQuotationAdapter);
		allProductQuotationAdapter.notifyDataSetChanged();
		// Initial scroll uses the distance index, which is 0 on first creation.
		nearbyMerchantQuotationListView.setSelection(distanceListSelectedIndex);
	}

	/**
	 * Inherited hooks that this screen leaves empty.
	 */
	@Override
	protected void triggerLoggedInCall() {
	}
	@Override
	protected void displayShareToWXOptions() {
	}
	
	/**
	 * Rebuilds the flattened list and sorts it ascending by distance in metres; the elapsed time
	 * is only measured when debugging, otherwise the logged time is 0 ms.
	 */
	private void createQuotationsSortedByDistance(){
		long startDistanceTime = 0;
		if(TUtil.isDebugging()){
			startDistanceTime = System.currentTimeMillis();
		}
		extractQuotationsByDistance();
		// The float difference is truncated to int, so distances less than a metre apart, such as
		// 10.2 and 10.9, compare equal and keep their extraction order because Collections.sort is
		// stable.
		Collections.sort(nearbyQuotationsByDistance, new Comparator<TSalesLocation>() {
			public int compare(TSalesLocation salesLocation1, TSalesLocation salesLocation2) {
				int compareResult = 0;
				if(salesLocation1 == null && salesLocation2 == null){
					compareResult = 0;
				} else if(salesLocation1 == null){
					// For a null entry the huge difference narrows to Integer.MAX_VALUE, or to
					// Integer.MIN_VALUE when reversed, so nulls sort after every real entry.
					compareResult = (int)(Float.MAX_VALUE - salesLocation2.getDistanceFromCurrentLocation());
				} else if(salesLocation2 == null){
					compareResult = (int)(salesLocation1.getDistanceFromCurrentLocation() - Float.MAX_VALUE);
				} else {
					compareResult = (int)(salesLocation1.getDistanceFromCurrentLocation() - salesLocation2.getDistanceFromCurrentLocation());
				}
				return compareResult;
			}
		});
		long endDistanceTime = 0;
		if(TUtil.isDebugging()){
			endDistanceTime = System.currentTimeMillis();
		}
		TUtil.printMessage(new StringBuilder("Nearby Merchant Quotation List Distance Sort Time = ").append((endDistanceTime - startDistanceTime)).append("ms").toString());
	}
	
	/**
	 * Copies the distance list and sorts the copy ascending by cheapest price, so equal prices
	 * stay in distance order thanks to the stable sort.
	 */
	private void createQuotationsSortedByPrice(){
		long beginPriceTime = 0;
		if(TUtil.isDebugging()){
			beginPriceTime = System.currentTimeMillis();
		}
		
		// Guarantees a list to clone even if the distance list was never built; the result is then
		// empty.
		if(nearbyQuotationsByDistance == null){
			nearbyQuotationsByDistance = new ArrayList<TSalesLocation>();
		}
		nearbyQuotationsByPrice = (ArrayList<TSalesLocation>) nearbyQuotationsByDistance.clone();
		Collections.sort(nearbyQuotationsByPrice, new Comparator<TSalesLocation>() {
			public int compare(TSalesLocation salesLocation1, TSalesLocation salesLocation2) {
				int compareResult = 0;
				if(salesLocation1 == null && salesLocation2 == null){
					compareResult = 0;
				} else if(salesLocation1 == null){
					// Same saturation as the distance sort: the cast yields Integer.MAX_VALUE or
					// Integer.MIN_VALUE, placing nulls last.
					compareResult = (int)(Double.MAX_VALUE - salesLocation2.getCheapestPrice());
				} else if(salesLocation2 == null){
					compareResult = (int)(salesLocation1.getCheapestPrice() - Double.MAX_VALUE);
				} else {
					// Double.compare keeps the sign exact for prices that differ by less than one
					// unit, unlike an int cast of the difference.
					compareResult = Double.compare(salesLocation1.getCheapestPrice(), salesLocation2.getCheapestPrice());
				}
				return compareResult;
			}
		});
		long endPriceTime = 0;
		if(TUtil.isDebugging()){
			endPriceTime = System.currentTimeMillis();
		}
		TUtil.printMessage(new StringBuilder("Nearby Merchant Quotation List Price Sort Time = ").append(endPriceTime - beginPriceTime).append("ms.").toString());
	}
	
	/**
	 * Flattens every group into the distance list, stamping each entry with its group's
	 * coordinates and its distance from the current location; groups with a null entry list are
	 * skipped.
	 */
	private void extractQuotationsByDistance(){
		if(nearbyQuotationsByDistance == null){
			nearbyQuotationsByDistance = new ArrayList<TSalesLocation>();
		}
		// Cleared first so repeated calls never duplicate entries.
		nearbyQuotationsByDistance.clear();
		if(salesLocations != null){
			for(int i = 0; i < salesLocations.size(); i++){
				ArrayList<TSalesLocation> salesLocationAtPoint = salesLocations.get(i).getSalesLocation();
				if(salesLocationAtPoint != null){
					// TGeoInfo is given longitude first, then latitude; its getters are read back
					// by name below, so the order must match its constructor.
					TGeoInfo geoInfo = new TGeoInfo(salesLocations.get(i).getLongitude(), salesLocations.get(i).getLatitude());
					float[] result = new float[3]; // 0: distanceMeters, 1: initialBearingDegrees, 2: finalBearingDegrees
					// Stays Float.MAX_VALUE if the coordinates cannot be parsed, which puts those
					// entries at the end of the distance sort.
					float distanceFromCurrentLocation = Float.MAX_VALUE;
					try {
						Location.distanceBetween(currentLocationLatitude, currentLocationLongitude, Double.parseDouble(geoInfo.getLatitude()), Double.parseDouble(geoInfo.getLongitude()), result);
						distanceFromCurrentLocation = result[0];
					} catch (Exception e){
						TUtil.printException(e);
					}
					// All entries of a group share one TGeoInfo instance and one distance value.
					for(TSalesLocation sl : salesLocationAtPoint){
						sl.setGeoInfo(geoInfo);
						sl.setDistanceFromCurrentLocation(distanceFromCurrentLocation);
					}
					nearbyQuotationsByDistance.addAll(salesLocationAtPoint);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Fade transition is applied after finish so the exit uses the same animation as the
		// header action.
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
		super.onBackPressed();
	}
	
	/**
	 * Serves rows from whichever list the distance toggle currently selects; it reads the toggle
	 * state on each call rather than keeping its own copy.
	 */
	private class AllProductQuotationAdapter extends BaseAdapter {
		@Override
	    public int getCount() {
			// Zero when the toggle is missing or the selected list has not been built yet.
			int count = 0;
			if(nearbyMerchantQuotationDistanceListRadioButton != null){
				if(nearbyMerchantQuotationDistanceListRadioButton.isChecked()){
					if(nearbyQuotationsByDistance != null){
						count = nearbyQuotationsByDistance.size();
					}
				} else {
					if(nearbyQuotationsByPrice != null){
						count = nearbyQuotationsByPrice.size();
					}
				}
			}
			return count;
	    }
	
		@Override
	    public Object getItem(int position) {
			// Out-of-range or missing data yields a fresh empty TSalesLocation instead of null, so
			// callers can call its getters.
			Object item = null;
			
			if(nearbyMerchantQuotationDistanceListRadioButton == null){
				item = new TSalesLocation();
			} else if(nearbyMerchantQuotationDistanceListRadioButton.isChecked()){
				if(nearbyQuotationsByDistance != null && position < nearbyQuotationsByDistance.size()){
					item = nearbyQuotationsByDistance.get(position);
				} else {
					item = new TSalesLocation();
				}
			} else {
				if(nearbyQuotationsByPrice != null && position < nearbyQuotationsByPrice.size()){
					item = nearbyQuotationsByPrice.get(position);
				} else {
					item = new TSalesLocation();
				}
			}
			
			return item;
	    }
	
		@Override
	    public long getItemId(int position) {
			// Row position doubles as the id, so ids are only stable while the selected list is
			// unchanged.
			return position;
	    }
	    
	    /**
	     * Caches the row's child views in the row tag so recycled rows skip the findViewById
	     * lookups.
	     */
	    public class ViewHolder {
	    	TextView productQuotationMapViewMerchantNameTextView;
	    	TextView productQuotationMapViewMerchantAddressTextView;
	    	ImageView productQuotationMapViewIsCheapImageView;
	    	TextView productQuotationMapViewLastUpdateTextView;
	    	TextView productQuotationMapViewHongPriceTextView;
	    	TextView productQuotationMapViewWaterPriceTextView;
	    	TextView productQuotationMapViewDistanceTextView;
	    	Button productQuotationMapViewPhoneButton;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View view = convertView;
	        ViewHolder viewHolder = null;

	        // A null convertView means no recycled row is available, so a new one is inflated and
	        // its holder attached; otherwise the cached holder is reused.
	        if (view == null) {
	            view = getLayoutInflater().inflate(R.layout.productquotationmapviewitem, null);
	            viewHolder = new ViewHolder();
	            viewHolder.productQuotationMapViewMerchantNameTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewMerchantNameTextView));
	            viewHolder.productQuotationMapViewMerchantAddressTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewMerchantAddressTextView));
	            viewHolder.productQuotationMapViewIsCheapImageView = ((ImageView) view.findViewById(R.id.productQuotationMapViewIsCheapImageView));
	            viewHolder.productQuotationMapViewLastUpdateTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewLastUpdateTextView));
	            viewHolder.productQuotationMapViewDistanceTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewDistanceTextView));
	            viewHolder.productQuotationMapViewHongPriceTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewHongPriceTextView));
	            viewHolder.productQuotationMapViewWaterPriceTextView = ((TextView) view.findViewById(R.id.productQuotationMapViewWaterPriceTextView));
	            viewHolder.productQuotationMapViewPhoneButton = ((Button) view.findViewById(R.id.productQuotationMapViewPhoneButton));

	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) view.getTag();
	        }
	        
	        // Same list choice as getItem, with an extra lower bound check; an empty
	        // TSalesLocation fills any row without data.
	        TSalesLocation salesLocation = null;
	        if(nearbyMerchantQuotationDistanceListRadioButton == null){
	        	salesLocation = new TSalesLocation();
			} else if(nearbyMerchantQuotationDistanceListRadioButton.isChecked()){
				if(nearbyQuotationsByDistance != null && position >= 0 && position < nearbyQuotationsByDistance.size()){
					salesLocation = nearbyQuotationsByDistance.get(position);
				} else {
					salesLocation = new TSalesLocation();
				}
			} else {
				if(nearbyQuotationsByPrice != null && position >= 0 && position < nearbyQuotationsByPrice.size()){
					salesLocation = nearbyQuotationsByPrice.get(position);
				} else {
					salesLocation = new TSalesLocation();
				}
			}
	        
	        final String merchantName = salesLocation.getMerchantName();
	        viewHolder.productQuotationMapViewMerchantNameTextView.setText(merchantName);
	        viewHolder.productQuotationMapViewMerchantAddressTextView.setText(salesLocation.getBranchAddress());
	        // Flag value "1" shows the cheap marker; any other value hides it, which matters
	        // because recycled rows may have it visible.
	        if(salesLocation.getIsCheap().equalsIgnoreCase("1")){	// 1 as YES
	        	viewHolder.productQuotationMapViewIsCheapImageView.setVisibility(ImageView.VISIBLE);
	        } else {
	        	viewHolder.productQuotationMapViewIsCheapImageView.setVisibility(ImageView.GONE);
	        }
	        viewHolder.productQuotationMapViewLastUpdateTextView.setText(salesLocation.getLastUpdateDateDisplay());
	        String sourceTypeRaw = salesLocation.getPriceSourceType();
	        // Source type defaults to 'A' when the field is null or empty; only the first
	        // character counts, upper-cased, so "manual" selects the 'M' icon.
	        char sourceType = 'A';
	        if(sourceTypeRaw != null && sourceTypeRaw.length() > 0){
	        	sourceType = sourceTypeRaw.toUpperCase().charAt(0);
	        }
	        switch(sourceType){
	        	case 'A':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_a, 0);
	        		break;
	        	case 'D':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_d, 0);
	        		break;
	        	case 'M':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_m, 0);
	        		break;
	        	case 'P':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_p, 0);
	        		break;
	        	case 'S':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_s, 0);
	        		break;
	        	case 'U':
	        		viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_u, 0);
	        		break;
        		// Unknown letters reuse the type A icon.
        		default:
        			viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_a, 0);
	        }
	        // Formats metres from the float's text: an integer part longer than three digits
	        // becomes kilometres with one truncated decimal, for example 1234.5 gives "1.2" plus
	        // the kilometre label.
	        String distance = String.valueOf(salesLocation.getDistanceFromCurrentLocation());
	        int distanceLength = distance.indexOf(".");
	        if(distanceLength < 0){
	        	distanceLength = distance.length();
	        }
	        if(distanceLength > 3){
	        	viewHolder.productQuotationMapViewDistanceTextView.setText(new StringBuilder(distance.substring(0, distanceLength - 3)).append(".").append(distance.substring(distanceLength - 3, distanceLength - 2)).append(getString(R.string.kilometer)).toString());
        	} else {
        		// Otherwise at most two decimals are kept, for example 56.789 gives "56.78" plus
        		// the metre label and 7.5 stays "7.5".
        		int decimalPointIndex = distance.indexOf(".");
        		int endIndex = distance.length();
        		if(decimalPointIndex >= 0 && decimalPointIndex + 3 < endIndex){
        			endIndex = decimalPointIndex + 3;
        		}
        		viewHolder.productQuotationMapViewDistanceTextView.setText(new StringBuilder(distance.substring(0, endIndex)).append(getString(R.string.meter)).toString());
        	}
	        String merchantHongPrice = salesLocation.getHongPriceDisplay();
	        // Empty price text hides its view and clears it, so a recycled row never shows a
	        // previous merchant's price.
	        if(merchantHongPrice != null && merchantHongPrice.length() > 0){
	        	viewHolder.productQuotationMapViewHongPriceTextView.setText(merchantHongPrice);
	        	viewHolder.productQuotationMapViewHongPriceTextView.setVisibility(TextView.VISIBLE);
	        } else {
	        	viewHolder.productQuotationMapViewHongPriceTextView.setVisibility(TextView.GONE);
	        	viewHolder.productQuotationMapViewHongPriceTextView.setText("");
	        }
	        String merchantWaterPrice = salesLocation.getWaterPriceDisplay();
	        if(merchantWaterPrice != null && merchantWaterPrice.length() > 0){
	        	viewHolder.productQuotationMapViewWaterPriceTextView.setText(merchantWaterPrice);
	        	viewHolder.productQuotationMapViewWaterPriceTextView.setVisibility(TextView.VISIBLE);
	        } else {
	        	viewHolder.productQuotationMapViewWaterPriceTextView.setVisibility(TextView.GONE);
	        	viewHolder.productQuotationMapViewWaterPriceTextView.setText("");
	        }
	        
	        final String merchantTelephone = salesLocation.getBranchTel();
	        // A listener is set on every pass, in both branches, because recycled rows would
	        // otherwise keep the previous merchant's call action.
	        if(TUtil.canMakeCall(TNearbyMerchantQuotationListActivity.this) && TUtil.isNotNullAndisNotEmpty(merchantTelephone)){
	        	viewHolder.productQuotationMapViewPhoneButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Builds a confirmation dialog each time the phone button is tapped; the
						// name and number are captured from this row when getView ran.
						final Dialog callDialog = new Dialog(TNearbyMerchantQuotationListActivity.this, R.style.TransparentDialog);
						callDialog.setCanceledOnTouchOutside(true);
						callDialog.setCancelable(true);
						WindowManager.LayoutParams wmlp = callDialog.getWindow().getAttributes();
						wmlp.windowAnimations = R.style.PauseDialogAnimationPhone;
						
						View view = getLayoutInflater().inflate(R.layout.callconfirmation, null);
						((TextView) view.findViewById(R.id.callIdentityNameTextView)).setText(new StringBuilder(getString(R.string.callNamePrefix)).append(" ").append(merchantName).append(getString(R.string.callNameSuffix)).toString());
						Button callConfirmButton = ((Button) view.findViewById(R.id.callConfirmButton));
						callConfirmButton.setText(merchantTelephone);
						callConfirmButton.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(callDialog != null){
									callDialog.dismiss();
								}
								// Dismisses the dialog before placing the call with a tel: URI
								// built from the raw branch number.
								final Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse(new StringBuilder("tel:").append(merchantTelephone).toString()));
								startActivity(callIntent);
								overridePendingTransition(R.anim.fadin, R.anim.fadout);
							}
						});
						((Button) view.findViewById(R.id.callCancelButton)).setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(callDialog != null){
									callDialog.dismiss();
								}
							}
						});
						
		            	// Dialog content fills the width and wraps its height, centred.
		            	LinearLayout.LayoutParams callConfirmationLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		            	callConfirmationLayoutParams.gravity = Gravity.CENTER;
						callDialog.setContentView(view, callConfirmationLayoutParams);
						callDialog.show();
					}
				});
	        } else {
	        	viewHolder.productQuotationMapViewPhoneButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						displayInformationMessage(getString(R.string.cannotMakeCall));
					}
				});
	        }
	        
	        // Row tap opens the details screen, forwarding the caller's product and quotation
	        // extras unchanged plus the list currently shown and this row's index in it.
	        view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					final Intent intent = new Intent();
					intent.setClass(TNearbyMerchantQuotationListActivity.this, TMerchantProductDetailsActivity.class);
					intent.putExtra("isStartActivity".toUpperCase(), true);
					intent.putExtra("currentProduct".toUpperCase(), (Serializable) getIntent().getSerializableExtra("currentProduct".toUpperCase()));
					intent.putExtra("currentQuotations".toUpperCase(), (Serializable) getIntent().getSerializableExtra("currentQuotations".toUpperCase()));
					// With no toggle the quotations extra is left out entirely, while the position
					// is still sent.
					if(nearbyMerchantQuotationDistanceListRadioButton != null){
						if(nearbyMerchantQuotationDistanceListRadioButton.isChecked()){
							intent.putExtra("quotations".toUpperCase(), (ArrayList<TSalesLocation>) nearbyQuotationsByDistance);
						} else {
							intent.putExtra("quotations".toUpperCase(), (ArrayList<TSalesLocation>) nearbyQuotationsByPrice);
						}
					}
					intent.putExtra("position".toUpperCase(), position);
					startActivity(intent);
					overridePendingTransition(R.anim.fadin, R.anim.fadout);
				}
			});
	        
	        return view;
	    }
	}

}
