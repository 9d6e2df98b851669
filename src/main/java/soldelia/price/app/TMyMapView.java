/*
 * Shows a map of nearby shops that sell one product, fetches shop groups for the area on screen,
 * and lets the user open each group's price list. Setting the product fetches at once; zooming
 * out, panning with one finger, or the locate button starts a three-step countdown on a Timer and
 * then fetches. The fetch runs through TUtil.threadPoolExecute and posts its result to the
 * handler, which rebuilds the overlays and the header count on the UI thread. Tapping a marker
 * selects it, centers the map on it and opens a sliding panel whose adapter reads the group at
 * lastTappedOverlayIndex. salesLocations, mio's items and lastTappedOverlayIndex share one index
 * space, because markers are added in list order.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.dto.TSalesLocation;
import soldelia.price.base.dto.TSalesLocationGroup;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

import org.miscwidgets.widget.Panel;

/**
 * The context given to each constructor must be an Activity: dialogs, runOnUiThread, the layout
 * inflater and activity transitions all cast it to one.
 */
public class TMyMapView extends MapView
{
	/**
	 * Progress-bar values the countdown steps through, one step per timer tick; ticks are
	 * PROGRESS_INTERVAL ms apart and the first fires after PROGRESS_DELAY ms, so at once.
	 */
	private static final int PROGRESS_INIT           = 0;
	private static final int PROGRESS_CHANGE_ONE     = 33;
	private static final int PROGRESS_CHANGE_TWO     = 67;
	private static final int PROGRESS_MAX            = 100;
	private static final int PROGRESS_DELAY          = 0;
	private static final int PROGRESS_INTERVAL       = 1000;
	
	/**
	 * Numbers shown in the retrieving-data text in place of the bar: 3 when the countdown starts,
	 * then 2, 1 and 0 on successive ticks.
	 */
	private static final int DELAY_TEXTVIEW_INIT           = 3;
	private static final int DELAY_TEXTVIEW_CHANGE_ONE     = 2;
	private static final int DELAY_TEXTVIEW_CHANGE_TWO     = 1;
	private static final int DELAY_TEXTVIEW_CHANGE_MAX     = 0;
	
	private Context context;
    private MyItemizedOverlay mio;
    private TMyMapOverlay myOverlay;
    private GeoPoint topLeft;
    private GeoPoint bottomRight;
    private ProgressBar progressBar;
    /**
     * Current countdown step, always one of the PROGRESS_ values; reset to PROGRESS_INIT before
     * each new timer and advanced only by the timer task, whose switch keys on it.
     */
    private int PROGRESS_CURRENT = PROGRESS_INIT;
    private Timer timer;
    private ImageView mapViewGoToMyLocationImageView;
    private ListView productQuotationMapViewListView;
    private ProductQuotationMapViewAdapter productQuotationMapViewAdapter;
    private Panel mapViewProductQuotationPanel;
    private TextView mainHeaderTextView;
    private TextView mainHeaderActionTextView;
    private TextView mapViewRetrievingDataTextView;
    /**
     * Fallback corners that getTopLeft and getBottomRight return until a fetch has stored the
     * visible area.
     */
    private GeoPoint HKTopLeft;
	private GeoPoint HKBottomRight;
    private GeoPoint currentLocation;
    /**
     * GeoPoint takes integer microdegrees (degrees times 1E6); this point is used whenever no
     * current location is set.
     */
    private GeoPoint defaultGeoPoint = new GeoPoint(22293634, 114168870);
    
    /**
     * Limits that the fetched corners are clamped to before they go into the query; latitudes are
     * capped, longitudes floored or capped, per corner.
     */
    private double topLeftMaxLatitude     = 84.558057;
    private double topLeftMaxLongitude    = -178.769531;
    private double bottomRightMaxLatitude = -84.959305;
    private double bottomRightMaxLongitude = 178.59375;
    
    /**
     * Marker drawables are decoded on first use and then shared by every item that needs them;
     * null means not yet loaded or decoding failed.
     */
    private BitmapDrawable singleUnselectedMapMarker = null;
    private BitmapDrawable multipleUnselectedMapMarker = null;
    private BitmapDrawable singleUnselectedCheapMapMarker = null;
    private BitmapDrawable multipleUnselectedCheapMapMarker = null;
    private BitmapDrawable singleSelectedMapMarker = null;
    private BitmapDrawable multipleSelectedMapMarker = null;
    private BitmapDrawable singleSelectedCheapMapMarker = null;
    private BitmapDrawable multipleSelectedCheapMapMarker = null;
    
    private String mainHeaderTitle = "";
    private String secondaryHeaderTitle = "";
    private TProduct currentProduct;
    private ArrayList<TQuotation> quotations;
    /**
     * Groups from the latest fetch; item i of mio and lastTappedOverlayIndex both index into this
     * list.
     */
    private ArrayList<TSalesLocationGroup> salesLocations = new ArrayList<TSalesLocationGroup>();
    /**
     * Sum of the absolute shop counts of all groups, shown in the header as "(n)".
     */
    private int salesLocationCounter = 0;
    /**
     * Index of the selected marker, or -1 when none is selected.
     */
    private int lastTappedOverlayIndex = -1;
    /**
     * Starts at Integer.MAX_VALUE, so the first dispatchDraw always sees a smaller zoom level and
     * starts a countdown fetch.
     */
    private int oldZoomLevel = Integer.MAX_VALUE;
    /**
     * Map center at the last fetch; compared with the current center to decide whether a touch
     * moved the map.
     */
    private GeoPoint oldMapCenter = null;
    
    public TMyMapView(Context context, String apiKey) 
    {
		super(context, apiKey);
		this.context = context;
	    mainHeaderTitle = this.context.getResources().getString(R.string.quotationMapTitle);
	    if (mainHeaderTitle == null)
	    	mainHeaderTitle = "";
	    initHKGeoPoints();
	}

    public TMyMapView(Context context, AttributeSet attrs, int defStyle) 
    {
    	super(context, attrs, defStyle);
    	this.context = context;
    	mainHeaderTitle = this.context.getResources().getString(R.string.quotationMapTitle);
	    if (mainHeaderTitle == null)
	    	mainHeaderTitle = "";
	    secondaryHeaderTitle = "";
	    initHKGeoPoints();
	}

	public TMyMapView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
    	this.context = context;
		mainHeaderTitle = this.context.getResources().getString(R.string.quotationMapTitle);
	    if (mainHeaderTitle == null)
	    	mainHeaderTitle = "";
	    secondaryHeaderTitle = "";
		initHKGeoPoints();
	}
	
	public void setProgressBar(ProgressBar progressBar) 
	{
		this.progressBar = progressBar;
	}
	
	private void initHKGeoPoints()
	{
		// Only fills the corners that are still null, so calling this from every constructor is
		// harmless.
		if (HKTopLeft == null)
		{
			HKTopLeft = new GeoPoint(22643165,113816986);
		}
		if (HKBottomRight == null)
		{
			HKBottomRight = new GeoPoint(22132715,114662933);
		}
	}
	
	public GeoPoint getTopLeft() {
		return (topLeft == null)?HKTopLeft:topLeft;
	}

	public GeoPoint getBottomRight() {
		// Keyed on topLeft, not bottomRight: both fallbacks are returned until a fetch sets
		// topLeft, after which bottomRight is returned as stored.
		return (topLeft == null)?HKBottomRight:bottomRight;
	}
	
	public GeoPoint getCurrentLocation() {
		return (currentLocation == null)?defaultGeoPoint:currentLocation; 
	}

	public void setCurrentLocation(GeoPoint currentLocation) {
		// A null argument stores the default point, so once this has been called currentLocation
		// is never null.
		if (currentLocation == null)
			this.currentLocation = this.defaultGeoPoint;
		else
			this.currentLocation = currentLocation;
	}
	
	public GeoPoint getDefaultGeoPoint() {
		return defaultGeoPoint;
	}
	
	public void setMapViewGoToMyLocationImageView(
			ImageView mapViewGoToMyLocationImageView) {
		this.mapViewGoToMyLocationImageView = mapViewGoToMyLocationImageView;
		// Animates the map to the current location; the runnable runs once the animation ends,
		// closes any open panel and countdown, and starts a new countdown only if the center ended
		// up somewhere other than oldMapCenter.
		if (this.mapViewGoToMyLocationImageView != null)
			this.mapViewGoToMyLocationImageView.setOnClickListener(new View.OnClickListener() 
	        {
				@Override
				public void onClick(View v) 
				{
					if (getController() != null)
					{
						getController().animateTo(getCurrentLocation(), 
								new Runnable() {									
							@Override
							public void run() 
							{
								stopPreviousMerchantQuotationUpdte();
								retrieveUpdatedMerchantQuotationIfMapMoved();								
							}
						});
					}
				}
			});
	}

	public void setMapViewProductQuotationPanel(Panel mapViewProductQuotationPanel) {
		this.mapViewProductQuotationPanel = mapViewProductQuotationPanel;
	}

	/**
	 * Turns the header action view into a button that opens the list activity with the current
	 * fetch results, or shows a toast when the last fetch returned no groups.
	 */
	public void setMainHeaderActionTextView(TextView mainHeaderActionButton) {
		this.mainHeaderActionTextView = mainHeaderActionButton;
		if (mainHeaderActionTextView != null)
		{
			mainHeaderActionTextView.setVisibility(TextView.VISIBLE);
			mainHeaderActionTextView.setText(context.getString(R.string.quotationMapList));
			
			mainHeaderActionTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
			mainHeaderActionTextView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					if (salesLocations != null &&
						salesLocations.size() > 0)
					{
						// Show the loading dialog while the list activity is being started
						((Activity)context).showDialog(200);
						
						Intent intent = new Intent();
						intent.setClass(context, TNearbyMerchantQuotationListActivity.class);
						// Extra keys are upper-cased here, so the receiving activity must read
						// them as, for example, "CURRENTLOCATIONLATITUDE"; coordinates are sent in
						// degrees, microdegrees divided by 1E6.
						intent.putExtra("currentLocationLatitude".toUpperCase(), currentLocation.getLatitudeE6() / 1E6);
						intent.putExtra("currentLocationLongitude".toUpperCase(), currentLocation.getLongitudeE6() / 1E6);
						intent.putExtra("salesLocations".toUpperCase(), salesLocations);		
						intent.putExtra("salesLocationCounter".toUpperCase(), salesLocationCounter);
						intent.putExtra("currentProduct".toUpperCase(), currentProduct);
						intent.putExtra("currentQuotations".toUpperCase(), quotations);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
						
						// dismissDialog throws when no dialog with that id is being managed, so
						// the failure is only logged.
						try
						{
							((Activity)context).dismissDialog(200);
						}
						catch (Exception e)
						{
							TUtil.printException(e);
						}
					}
					else
					{
						Toast.makeText(context, context.getString(R.string.noQuotation), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	/**
	 * The title view gets weight 1 and zero width, so it fills the row; a left margin equal to the
	 * action view's measured width offsets it. The margin is applied only if
	 * setMainHeaderActionTextView was called first.
	 */
	public void setMainHeaderTextView(TextView mainHeaderTextView) {
		this.mainHeaderTextView = mainHeaderTextView;
		if (this.mainHeaderTextView != null)
		{
			if (secondaryHeaderTitle == null)
				secondaryHeaderTitle = "";
			
			// Joins the title and the count and trims, so an empty count leaves no trailing space:
			// "Map" plus "(12)" gives "Map (12)", while "Map" plus "" gives "Map".
			this.mainHeaderTextView.setText(new String(mainHeaderTitle + " " + secondaryHeaderTitle).trim());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.weight = 1;
			if (mainHeaderActionTextView != null)
			{
				mainHeaderActionTextView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
				layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(),0,0,0);
			}
			else
			{
				layoutParams.setMargins(0, 0, 0, 0);
			}
			this.mainHeaderTextView.setLayoutParams(layoutParams);
		}
	}

	public void setMapViewRetrievingDataTextView(
			TextView mapViewRetrievingDataTextView) {
		this.mapViewRetrievingDataTextView = mapViewRetrievingDataTextView;	}

	/**
	 * Called by the handler after each fetch with the new shop count; null becomes "", and the
	 * text is updated only once a header view is set.
	 */
	public void setSecondaryHeaderTitle(String secondaryHeaderTitle) {
		this.secondaryHeaderTitle = secondaryHeaderTitle;
		if (this.secondaryHeaderTitle == null)
			this.secondaryHeaderTitle = "";		
		
		if (mainHeaderTextView != null)
		{
			mainHeaderTextView.setText(new String(mainHeaderTitle + " " + this.secondaryHeaderTitle).trim());
		}
	}
	
	public void setCurrentProduct(TProduct currentProduct) 
	{
		this.currentProduct = currentProduct;
		// Fetches straight away, with no countdown, for the area currently on screen.
		recalculateGeoPointBoundaries(false);
	}
	
	public void setCurrentQuotations(ArrayList<TQuotation> quotations) 
	{
		this.quotations = quotations;
		// Null becomes an empty list, so the quotations extra passed to later activities is never
		// null.
		if (this.quotations == null)
			this.quotations = new ArrayList<TQuotation>();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int currentZoomLevel = getZoomLevel();
		// Only a zoom out, a smaller level, starts a refetch; zooming in shows a part of the area
		// already fetched. The level is saved on every draw, so each zoom step is seen once.
		if (currentZoomLevel < oldZoomLevel)
			recalculateGeoPointBoundaries(true);
		oldZoomLevel = currentZoomLevel;
		super.dispatchDraw(canvas);		
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		// A new touch closes the panel, restores the selected marker and stops any countdown, so a
		// drag does not fetch in the middle of a gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			stopPreviousMerchantQuotationUpdte();
		}
				
		// Only a single-pointer release checks for movement; lifting a finger during a pinch does
		// not.
		if (ev.getAction() == MotionEvent.ACTION_UP &&
				ev.getPointerCount() <= 1)
		{
			retrieveUpdatedMerchantQuotationIfMapMoved();
		}
		
		return super.onTouchEvent(ev);
	}

	/**
	 * Rebuilds all overlays from salesLocations: the location pin first, then one item per group
	 * in list order, which keeps item indexes in line with salesLocations.
	 */
	private void displayMerchantMarker() 
    {
        List<Overlay> overlays = this.getOverlays();
        
        // Clearing also drops the previous itemized overlay, which is then replaced by a new one
        // below.
        if (overlays != null)
        	overlays.clear();
        	
        if (myOverlay == null)
        	myOverlay = new TMyMapOverlay(context);
        if (myOverlay.getImage() == null)
        	myOverlay.setImage(getResources(), R.drawable.map_pin_target);
        
        // The pin is placed at the currentLocation field itself, not at the getCurrentLocation
        // fallback.
        myOverlay.setGeoPoint(currentLocation);
        overlays.add(myOverlay);
        
        try
    	{
    		// The default marker only counts for items whose marker is never set; if decoding
    		// fails, a plain light gray drawable is used instead.
    		mio = new MyItemizedOverlay(
    				new BitmapDrawable(
    						BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_one)));	
    	}
    	catch (Exception e)
    	{
    		TUtil.printException(e);
    		mio = new MyItemizedOverlay(
    				new ColorDrawable(
    						getResources().getColor(R.color.lightgray)));
    	}
        
        for (TSalesLocationGroup sl: salesLocations)
        {
        	// Group coordinates arrive as degree strings and are turned into microdegrees, for
        	// example "22.3" gives 22300000.
        	OverlayItem overlayItem = new OverlayItem(
        			new GeoPoint((int)(Double.parseDouble(sl.getLatitude())*1E6), (int)(Double.parseDouble(sl.getLongitude())*1E6)),
        			"",
        			null);
        	try
	    	{
	        	// A failure while picking a marker is only logged, and the item is still added, so
	        	// its index stays in line with salesLocations.
	        	setOverlayUnselectedMapMarker(overlayItem, sl.getSalesLocation());
	    	}
	    	catch (Exception e)
	    	{
	    		TUtil.printException(e);
	    	}
        	mio.addOverlay(overlayItem);
        }
        
        // The itemized overlay is added only when it has items, and invalidate redraws the map
        // with the new markers.
        if (overlays != null &&
        	mio != null &&
        	mio.size() > 0)
        {
        	getOverlays().add(mio);        	
        	this.invalidate();
        }
    }

    /**
     * Recalculate geo points for preparing calling the search API.
     * @param isTriggeredByTimer True to show a countdown before retrieving the merchants,
     * 							 false to retrieve them immediately.
     */
    private void recalculateGeoPointBoundaries(boolean isTriggeredByTimer)
    {
    	if (context != null) 
    	{
    		// A cancelled Timer cannot be scheduled again, so any running countdown is stopped
    		// here and a new Timer is made below.
    		if (timer != null)
    		{
	        	timer.cancel();
	        	timer.purge();
	        }
    		
    		// Drops a result that is queued but not yet handled, so an older fetch does not redraw
    		// over the new one; a fetch still running posts its result later.
    		if (handler != null)
    			handler.removeMessages(19);
    		
    		// Get the screen size     
    		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    		if (windowManager != null)
    		{
    			Display display = windowManager.getDefaultDisplay();
    			if (display != null)
    			{
	        		// Progress goes to the first view that is set: the retrieving-data text, then
	        		// the progress bar, then the activity's title-bar spinner.
	        		if (isTriggeredByTimer)
	        		{
	        			if (mapViewRetrievingDataTextView != null)
	        			{
	        				triggerMapViewRetrievingDataTextViewUpdate(DELAY_TEXTVIEW_INIT);
	        				mapViewRetrievingDataTextView.setVisibility(TextView.VISIBLE);
	        			}
	        			else if (progressBar != null)
		    			{
	        				progressBar.setProgress(PROGRESS_INIT);
	        				progressBar.setVisibility(ProgressBar.VISIBLE);
		    			}
		    			else
		    				((Activity) context).setProgressBarIndeterminateVisibility(true);
	        			
	        			PROGRESS_CURRENT = PROGRESS_INIT;
	        			
	        			// With no delay and a 1000 ms period, the first tick shows (2) almost at
	        			// once, the next shows (1) about a second later, and the third, about two
	        			// seconds in, shows (0), hides the indicator, fetches and cancels the
	        			// timer.
	        			timer = new Timer();
				        timer.schedule(new TimerTask(){
				
			    			public void run() {
			    				// The task runs on the Timer's own thread, so each view change is
			    				// posted to the UI thread; setProgress is the only call made here
			    				// directly.
			    				switch (PROGRESS_CURRENT)
			    				{
			    					case PROGRESS_INIT:
					    				if (mapViewRetrievingDataTextView != null)
						    				triggerMapViewRetrievingDataTextViewUpdate(DELAY_TEXTVIEW_CHANGE_ONE);
						    			else if (progressBar != null)
					    					progressBar.setProgress(PROGRESS_CHANGE_ONE);
						    			PROGRESS_CURRENT = PROGRESS_CHANGE_ONE;
			    						break;
			    						
			    					case PROGRESS_CHANGE_ONE:
			    						if (mapViewRetrievingDataTextView != null)
				    						triggerMapViewRetrievingDataTextViewUpdate(DELAY_TEXTVIEW_CHANGE_TWO);
						    			else if (progressBar != null)
					    					progressBar.setProgress(PROGRESS_CHANGE_TWO);
						    			PROGRESS_CURRENT = PROGRESS_CHANGE_TWO;
			    						break;
			    						
			    					case PROGRESS_CHANGE_TWO:
			    						if (mapViewRetrievingDataTextView != null)
					    			    {
						    				triggerMapViewRetrievingDataTextViewUpdate(DELAY_TEXTVIEW_CHANGE_MAX);
						    				try
						    				{
							    			    ((Activity)context).runOnUiThread(new Runnable(){
													@Override
													public void run() {
														try
														{
															mapViewRetrievingDataTextView.setVisibility(TextView.GONE);
														}
														catch (Exception exception)
														{
															TUtil.printException(exception);
														}
														catch (Error err)
														{
															TUtil.printError(err);
														}
													}
												});
						    				}
						    				catch (Exception exception)
						    				{
						    					TUtil.printException(exception);
						    				}
						    				catch (Error err)
						    				{
						    					TUtil.printError(err);
						    				}
						    			}
						    			else
						    			{
						    				((Activity) context).runOnUiThread(new Runnable(){
												@Override
												public void run() {
								    				if (progressBar != null)
								    				{
								    					progressBar.setProgress(PROGRESS_MAX);
								    					progressBar.setVisibility(ProgressBar.GONE);
								    				}
								    				else
								    					((Activity) context).setProgressBarIndeterminateVisibility(false);
												}
											});
						    			}
			    						// The fetch starts from the timer thread;
			    						// retrieveMerchantsInDisplayedArea posts its own dialog to
			    						// the UI thread.
			    						retrieveMerchantsInDisplayedArea(display);
								        timer.cancel();
							            timer.purge();
			    						break;
			    				
			    					default:
		    						break;
			    				}
			    			}
			    			
				        }, PROGRESS_DELAY, PROGRESS_INTERVAL);
	        		}
	        		else
					{
	        			// No countdown: the fetch starts on the calling thread at once.
	        			retrieveMerchantsInDisplayedArea(display);
					}
	    		}
	        }
        }
    }
    
    /**
     * Undoes everything the last selection and countdown set up: closes the panel, puts the
     * unselected marker back, hides whichever progress view is in use, and stops the timer.
     */
    private void stopPreviousMerchantQuotationUpdte()
    {
    	if (mapViewProductQuotationPanel != null &&
    		mapViewProductQuotationPanel.isOpen())
    	{
    		hideProductQuotationPanel();
        }
    	
    	// Recover the previous markers
    	if (lastTappedOverlayIndex >= 0 &&
    		lastTappedOverlayIndex < salesLocations.size())
    	{    		
			// mio.createItem hands back the stored item, so changing its marker changes the marker
			// drawn on the map.
			setOverlayUnselectedMapMarker(mio.createItem(lastTappedOverlayIndex), salesLocations.get(lastTappedOverlayIndex).getSalesLocation());
    	}
    	
    	if (mapViewRetrievingDataTextView != null)
		{
			mapViewRetrievingDataTextView.setVisibility(TextView.GONE);
		}
		else if (progressBar != null)
		{
			progressBar.setVisibility(ProgressBar.GONE);
		}
		else
			((Activity) context).setProgressBarIndeterminateVisibility(false);
    	
        if (timer != null)
        {
        	timer.cancel();
        	timer.purge();
        }
        
        // Remove the message if the timer is not finished but touched again
        if (handler != null)
        	handler.removeMessages(19);
        
    }
    
    private void retrieveUpdatedMerchantQuotationIfMapMoved()
    {
    	// On the first call the baseline is the current location, so a map still centered there
    	// counts as not moved.
    	if (oldMapCenter == null)
    		oldMapCenter = getCurrentLocation();
    	
    	GeoPoint currentMapCenter = getMapCenter();
    	// Compares exact microdegree values, so any change of the center, however small, counts as
    	// a move.
    	if (oldMapCenter.getLongitudeE6() != currentMapCenter.getLongitudeE6() ||
    		oldMapCenter.getLatitudeE6()  != currentMapCenter.getLatitudeE6())
    	{
    		oldMapCenter = currentMapCenter;
    		// Stops any fling so the center stays where it is while the countdown runs.
    		getController().stopPanning();
    		recalculateGeoPointBoundaries(true);
    	}
    }
    
    /**
     * Retrieve merchants in the displayed area
     * @param display Display object for checking the screen size
     */
    private void retrieveMerchantsInDisplayedArea(Display display)
    {
    	if (display != null)
    	{
            // May run on the Timer thread, so showing the loading dialog is posted to the UI
            // thread; errors are logged.
            try
            {
            	((Activity) context).runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try
						{
				            ((Activity) context).showDialog(200);
						}
						catch (Exception exception)
						{
							TUtil.printException(exception);
						}
						catch (Error err)
						{
							TUtil.printError(err);
						}
					}
            	});
            }
            catch (Exception exception)
            {
            	TUtil.printException(exception);
            }
            catch (Error err)
            {
            	TUtil.printError(err);
            }
            
            // The corners come from pixel (0, 0) and the display's full width and height, not from
            // this view's own size.
            topLeft = getProjection().fromPixels(0, 0);
            bottomRight = getProjection().fromPixels(display.getWidth(), display.getHeight());
            
            Log.i("MyMapView", "GeoPoint TopLeft Lat = "+ topLeft.getLatitudeE6()/1E6 + " TopLeft Long = "+ topLeft.getLongitudeE6()/1E6);
            Log.i("MyMapView", "GeoPoint BottomRight Lat = "+ bottomRight.getLatitudeE6()/1E6 + " BottomRight Long = "+ bottomRight.getLongitudeE6()/1E6);
            
    		// The request runs on a worker thread; its result comes back only through the handler.
    		TUtil.threadPoolExecute(productNearbyRunnable);
        }
    }
    
    /**
     * Runs off the UI thread: queries the price service for the current product and posts message
     * 19 with the result, or -1 when anything throws. A null currentProduct also ends in -1, which
     * only dismisses the dialog.
     */
    private Runnable productNearbyRunnable = new Runnable()
    {
    	public void run()
        {
	    	try
	        {
	    		// Handle product nearby requests
		        Message msg = new Message();
				msg.what = 19;
				if (topLeft != null &&
					bottomRight != null)
				{
					// Clamping example: a top-left latitude of 86.0 becomes topLeftMaxLatitude,
					// while 22.6 passes unchanged.
					double retrievedTopLeftLatitude  = topLeft.getLatitudeE6()/1E6;
					if (retrievedTopLeftLatitude > topLeftMaxLatitude)
						retrievedTopLeftLatitude = topLeftMaxLatitude;
					
					double retrievedTopLeftLongitude  = topLeft.getLongitudeE6()/1E6;
					if (retrievedTopLeftLongitude < topLeftMaxLongitude)
						retrievedTopLeftLongitude = topLeftMaxLongitude;
					
					double retrievedBottomRightLatitude  = bottomRight.getLatitudeE6()/1E6;
					if (retrievedBottomRightLatitude < bottomRightMaxLatitude)
						retrievedBottomRightLatitude = bottomRightMaxLatitude;
					
					double retrievedBottomRightLongitude  = bottomRight.getLongitudeE6()/1E6;
					if (retrievedBottomRightLongitude > bottomRightMaxLongitude)
						retrievedBottomRightLongitude = bottomRightMaxLongitude;
					
					// Make sure the top left corner really is above and left of the bottom right corner
					if (retrievedTopLeftLatitude < retrievedBottomRightLatitude)
					{
						double tempLatitude = retrievedTopLeftLatitude;
						retrievedTopLeftLatitude = retrievedBottomRightLatitude;
						retrievedBottomRightLatitude = tempLatitude;
					}
					
					// A view that crosses the date line can give a top-left longitude of 170 and a
					// bottom-right of -170; after this swap the query runs from -170 to 170.
					if (retrievedTopLeftLongitude > retrievedBottomRightLongitude)
					{
						double tempLongitude = retrievedTopLeftLongitude;
						retrievedTopLeftLongitude = retrievedBottomRightLongitude;
						retrievedBottomRightLongitude = tempLongitude;
					}
							
					// Corners are sent as decimal degree strings in the order top-left latitude,
					// top-left longitude, bottom-right latitude, bottom-right longitude.
					msg.obj = new TPriceService(context).getNearShopByProducts(currentProduct.getProductId(),
																   			   String.valueOf(retrievedTopLeftLatitude),
																   			   String.valueOf(retrievedTopLeftLongitude),
																   			   String.valueOf(retrievedBottomRightLatitude),
																   			   String.valueOf(retrievedBottomRightLongitude));
				}
				else
				{				
					// Before any corners exist, the query is by product alone.
					msg.obj = new TPriceService(context).getNearShopByProducts(currentProduct.getProductId());					
				}
				
				handler.sendMessage(msg);	 
	        } 
	    	catch (Exception e)
	        {
	    		TUtil.printException(e);
	    		
				// Send a failure message
				Message msg = new Message();
				// -1 matches no case in the handler, so a failure only dismisses the loading
				// dialog and leaves the current markers in place.
				msg.what = -1;
				handler.sendMessage(msg);
	        }
        }
    };
    
    /**
     * Made with the no-argument Handler constructor while the view is built, so messages are
     * handled on the thread that built the view; every view change after a fetch happens here.
     */
    private Handler handler = new Handler()
    {
    	public void handleMessage(Message msg) 
    	{
    		// Each message, success or failure, closes the loading dialog first.
    		try
	        {
				((Activity) context).dismissDialog(200);
	        }
	        catch (Exception exception)
	        {
	        	TUtil.printException(exception);
	        }
	        
    		if (msg != null)
			{
				switch (msg.what) 
				{
				case 19:
					// The old list is emptied before being replaced, so if the result is null or
					// not an ArrayList the map shows no groups rather than old ones.
					if (salesLocations != null)
						salesLocations.clear();

					if (msg.obj != null)
					{
						try
						{
							// The cast is checked only as far as ArrayList; a wrong type is caught
							// and logged.
							salesLocations = (ArrayList<TSalesLocationGroup>) msg.obj;
						}
						catch (Exception e)
						{
							TUtil.printException(e);
						}
					}
					
					if (salesLocations == null)
						salesLocations = new ArrayList<TSalesLocationGroup>();
		
					// Update salesLocationCounter
					salesLocationCounter = 0;
					for (TSalesLocationGroup slg: salesLocations)
					{
						try
						{
							// A count that does not parse is logged and skipped: groups with "2",
							// "-1" and "x" give 2 + 1 = 3.
							salesLocationCounter += Math.abs(Integer.parseInt(slg.getSalesLocationCount()));
						}
						catch (Exception e)
						{
							TUtil.printException(e);
						}
					}
					
					// The header then reads, for example, "Map (3)".
					setSecondaryHeaderTitle("(" + salesLocationCounter + ")");
									
				    if (mapViewRetrievingDataTextView != null)
		    		{
		    			mapViewRetrievingDataTextView.setVisibility(TextView.GONE);
		    		}
		    		else if (progressBar != null)
		    		{
		    			progressBar.setVisibility(ProgressBar.GONE);
		    		}
				    else
				    	((Activity) context).setProgressBarIndeterminateVisibility(false);
					
					// Display merchant markers
				    displayMerchantMarker();
					
					break;
				default:
					break;
				}
			}
			
			// Passes the message on to Handler's default handling after the work above.
			super.handleMessage(msg);
    	}
    };
    
    /**
     * Chooses and sets the unselected marker for one group: a many-pin for more than one shop, a
     * one-pin for exactly one, each in a cheap form when a shop is flagged "1". An empty or null
     * list leaves the marker unchanged.
     */
    private void setOverlayUnselectedMapMarker(OverlayItem overlay, ArrayList<TSalesLocation> salesLocation)
    {
	    if (overlay != null &&
	    	salesLocation != null)
	    {
	    	// Cache images for the unselected map markers
	    	if (salesLocation.size() > 1)
    		{
	    		if (isMultipleMapMarkerCheap(salesLocation))
    			{
    				if (multipleUnselectedCheapMapMarker == null)
    				{
    			    	try
				    	{
	    			        multipleUnselectedCheapMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.map_pin_many_cheap));
				    		// Bounds put the image's bottom center on the point: a 40 by 60 image
				    		// gets (-20, -60, 20, 0).
				    		multipleUnselectedCheapMapMarker.setBounds(-multipleUnselectedCheapMapMarker.getIntrinsicWidth()/2,
							   				  						   -multipleUnselectedCheapMapMarker.getIntrinsicHeight(),
							   				  						   multipleUnselectedCheapMapMarker.getIntrinsicWidth()/2,
							   				  						   0);
				    	}
				    	catch (Exception e)
				    	{
				    		TUtil.printException(e);
				    		multipleUnselectedCheapMapMarker = null;
				    	}
    				}
	    			// If the cheap many-pin could not be decoded, the next cached marker in this
	    			// order is used; if none is cached, the item keeps the marker it had.
	    			if (multipleUnselectedCheapMapMarker != null)
				    	overlay.setMarker(multipleUnselectedCheapMapMarker);
				    else if (singleUnselectedCheapMapMarker != null)
				    	overlay.setMarker(singleUnselectedCheapMapMarker);
	    			else if (multipleUnselectedMapMarker != null)
	    				overlay.setMarker(multipleUnselectedMapMarker);
	    			else if (singleUnselectedMapMarker != null)
	    				overlay.setMarker(singleUnselectedMapMarker);
    			}
	    		else
	    		{
	    			if (multipleUnselectedMapMarker == null)
	    			{
	    				try
		    			{
		    				multipleUnselectedMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.map_pin_many));
		    			    multipleUnselectedMapMarker.setBounds(-multipleUnselectedMapMarker.getIntrinsicWidth()/2,
						   				  						  -multipleUnselectedMapMarker.getIntrinsicHeight(),
						   				  						  multipleUnselectedMapMarker.getIntrinsicWidth()/2,
						   				  						  0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				multipleUnselectedMapMarker = null;
		    			}
	    			}
				    
				    if (multipleUnselectedMapMarker != null)
				    	overlay.setMarker(multipleUnselectedMapMarker);
				    else if (singleUnselectedMapMarker != null)
				    	overlay.setMarker(singleUnselectedMapMarker);
	    		}
    		}
	    	else if (salesLocation.size() == 1)
    		{
	    		// For a single shop, only that shop's flag decides the cheap form.
	    		if (salesLocation.get(0).getIsCheap().equalsIgnoreCase("1"))
				{
	    			if (singleUnselectedCheapMapMarker == null)
	    			{
	    				try
		    			{
			    			singleUnselectedCheapMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.map_pin_one_cheap));
			    			singleUnselectedCheapMapMarker.setBounds(-singleUnselectedCheapMapMarker.getIntrinsicWidth()/2,
						    									-singleUnselectedCheapMapMarker.getIntrinsicHeight(),
						    									singleUnselectedCheapMapMarker.getIntrinsicWidth()/2,
						    									0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				singleUnselectedCheapMapMarker = null;
		    			}
	    			}
    			    
	    			if (singleUnselectedCheapMapMarker != null)
    			    	overlay.setMarker(singleUnselectedCheapMapMarker);
	    			else if (singleUnselectedMapMarker != null)
	    				overlay.setMarker(singleUnselectedMapMarker);
				}
	    		else
				{
	    			if (singleUnselectedMapMarker == null)
	    			{
	    				try
		    			{
			    			singleUnselectedMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.map_pin_one));			
			    			singleUnselectedMapMarker.setBounds(-singleUnselectedMapMarker.getIntrinsicWidth()/2,
																-singleUnselectedMapMarker.getIntrinsicHeight(),
																singleUnselectedMapMarker.getIntrinsicWidth()/2,
																0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				singleUnselectedMapMarker = null;
		    			}
	    			}
    			    
	    			if (singleUnselectedMapMarker != null)
			    		overlay.setMarker(singleUnselectedMapMarker);	    			
				}
    		}
	    }
    }

    /**
     * Same choice as setOverlayUnselectedMapMarker using the selected images, with a longer
     * fallback chain that ends at the cached unselected markers when no selected image can be
     * loaded.
     */
    private void setOverlaySelectedMapMarker(OverlayItem overlay, ArrayList<TSalesLocation> salesLocation)
    {
	    if (overlay != null &&
	    	salesLocation != null)
	    {
	    	// Cache images for the selected map markers
	    	if (salesLocation.size() > 1)
    		{
	    		if (isMultipleMapMarkerCheap(salesLocation))
    			{
    				if (multipleSelectedCheapMapMarker == null)
    				{
    					try
    					{
			    			multipleSelectedCheapMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_many_cheap_selected));
			    			multipleSelectedCheapMapMarker.setBounds(-multipleSelectedCheapMapMarker.getIntrinsicWidth()/2,
						  									 		 -multipleSelectedCheapMapMarker.getIntrinsicHeight(),
																	 multipleSelectedCheapMapMarker.getIntrinsicWidth()/2,
						  									 		 0);
    					}
    					catch (Exception e)
    					{
    						TUtil.printException(e);
    						multipleSelectedCheapMapMarker = null;
    					}
    				}
    				if (multipleSelectedCheapMapMarker != null)
    					overlay.setMarker(multipleSelectedCheapMapMarker);
    				else if (multipleSelectedMapMarker != null)
    					overlay.setMarker(multipleSelectedMapMarker);	    				
	    			else if (singleSelectedCheapMapMarker != null)
	    				overlay.setMarker(singleSelectedCheapMapMarker);
	    			else if (singleSelectedMapMarker != null)
	    				overlay.setMarker(singleSelectedMapMarker);
	    			else if (multipleUnselectedCheapMapMarker != null)
	    				overlay.setMarker(multipleUnselectedCheapMapMarker);
	    			else if (singleUnselectedMapMarker != null)
	    				overlay.setMarker(singleUnselectedMapMarker);
    			}
	    		else
	    		{
	    			if (multipleSelectedMapMarker == null)
	    			{
	    				try
		    			{
			    			multipleSelectedMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_many_selected));
			    			multipleSelectedMapMarker.setBounds(-multipleSelectedMapMarker.getIntrinsicWidth()/2,
						  									-multipleSelectedMapMarker.getIntrinsicHeight(),
						  									multipleSelectedMapMarker.getIntrinsicWidth()/2,
						  									0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				multipleSelectedMapMarker = null;
		    			}
	    				
	    			}
				    
				    if (multipleSelectedMapMarker != null)
	    				overlay.setMarker(multipleSelectedMapMarker);
				    else if (singleSelectedMapMarker != null)
	    				overlay.setMarker(singleSelectedMapMarker);
				    else if (multipleUnselectedMapMarker != null)
				    	overlay.setMarker(multipleUnselectedMapMarker);
				    else if (singleUnselectedMapMarker != null)
				    	overlay.setMarker(singleUnselectedMapMarker);
	    		}
    		}
	    	else if (salesLocation.size() == 1)
	    	{
	    		if (salesLocation.get(0).getIsCheap().equalsIgnoreCase("1"))
				{
	    			if (singleSelectedCheapMapMarker == null)
	    			{
	    				try
		    			{
			    			singleSelectedCheapMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_one_cheap_selected));
			    			singleSelectedCheapMapMarker.setBounds(-singleSelectedCheapMapMarker.getIntrinsicWidth()/2,
						    					   						   -singleSelectedCheapMapMarker.getIntrinsicHeight(),
						    					   						   singleSelectedCheapMapMarker.getIntrinsicWidth()/2,
						    					   						   0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				singleSelectedCheapMapMarker = null;
		    			}
	    			}
	    			
	    			if (singleSelectedCheapMapMarker != null)
	    				overlay.setMarker(singleSelectedCheapMapMarker);
				    else if (singleSelectedMapMarker != null)
	    				overlay.setMarker(singleSelectedMapMarker);
				    else if (singleUnselectedCheapMapMarker != null)
				    	overlay.setMarker(singleUnselectedCheapMapMarker);
				    else if (singleUnselectedMapMarker != null)
				    	overlay.setMarker(singleUnselectedMapMarker);
				}
	    		else
				{
	    			if (singleSelectedMapMarker == null)
	    			{
	    				try
		    			{
			    			singleSelectedMapMarker = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.map_pin_one_selected));
			    			singleSelectedMapMarker.setBounds(-singleSelectedMapMarker.getIntrinsicWidth()/2,
				  					  				  		  -singleSelectedMapMarker.getIntrinsicHeight(),
				  					  				  		  singleSelectedMapMarker.getIntrinsicWidth()/2,
				  					  				  		  0);
		    			}
		    			catch (Exception e)
		    			{
		    				TUtil.printException(e);
		    				singleSelectedMapMarker = null;
		    			}
	    			}
				    
				    if (singleSelectedMapMarker != null)
	    				overlay.setMarker(singleSelectedMapMarker);
				    else if (singleUnselectedMapMarker != null)
				    	overlay.setMarker(singleUnselectedMapMarker);
				}
	    	}
	    }
    }
    
    /**
     * True as soon as any shop in the list has isCheap equal to "1", ignoring case; false for a
     * null or empty list.
     */
    private boolean isMultipleMapMarkerCheap(ArrayList<TSalesLocation> salesLocation)
    {
    	boolean isMultipleMapMarkerContainCheapPrice = false;
    	if (salesLocation != null)
		{
    		for (TSalesLocation sl: salesLocation)
        	{
        		if (sl.getIsCheap().equalsIgnoreCase("1"))
    			{
    				isMultipleMapMarkerContainCheapPrice = true;
    				break;
    			}
        	}
		}
    	return isMultipleMapMarkerContainCheapPrice;
    }

	/**
	 * Holds one item per sales-location group, in the order they were added, and handles taps on
	 * them.
	 */
	private class MyItemizedOverlay extends ItemizedOverlay<OverlayItem>
	{
		private ArrayList<OverlayItem> overlayList = new ArrayList<OverlayItem>();
		public MyItemizedOverlay(Drawable defaultMarker)
		{
			// boundCenterBottom anchors the default marker by its bottom center, as the explicit
			// setBounds calls do for the other markers.
			super(boundCenterBottom(defaultMarker));
		}
		
		public void addOverlay(OverlayItem overlay)
		{
			if (overlayList == null)
				overlayList = new ArrayList<OverlayItem>();
			overlayList.add(overlay);
			// populate must follow every change so ItemizedOverlay reads size and createItem
			// again; without it new items are not drawn or tappable.
			populate();
		}
		
		@Override
		protected OverlayItem createItem(int i) 
		{
			// Out-of-range indexes get a new blank item at the default point instead of an
			// exception, so callers can restore markers without checking bounds first.
			return (overlayList != null && i < overlayList.size() && i >= 0)?overlayList.get(i):new OverlayItem(defaultGeoPoint, "", null);
		}

		public int size() 
		{
			return (overlayList == null)?0:overlayList.size();
		}
		
		/**
		 * Deselects the previous marker, selects the tapped one, centers the map on it and fills
		 * and opens the quotation panel; always returns true, so the tap is consumed.
		 */
		@Override
		protected boolean onTap(int index) 
		{
			OverlayItem currentTappedOverlay = null;
			if (index >= 0 &&
				index < overlayList.size())
				currentTappedOverlay = overlayList.get(index);
			
			if (currentTappedOverlay != null)
			{
				try
		    	{
					// The previous selection is restored first, so at most one marker is drawn as
					// selected.
					if (lastTappedOverlayIndex >= 0 &&
						lastTappedOverlayIndex < overlayList.size())
					{
						setOverlayUnselectedMapMarker(overlayList.get(lastTappedOverlayIndex), salesLocations.get(lastTappedOverlayIndex).getSalesLocation());
					}
		    	}
		    	catch (Exception e)
		    	{
		    		TUtil.printException(e);
		    	}
				
				try
				{
					TSalesLocationGroup sl = salesLocations.get(index);
					setOverlaySelectedMapMarker(currentTappedOverlay, sl.getSalesLocation());
					
					GeoPoint tappedGeoPoint = new GeoPoint(
							(int)(Double.parseDouble(sl.getLatitude())*1E6),
							(int)(Double.parseDouble(sl.getLongitude())*1E6)
					);
					// Recording the tapped point as the map center means a later move check finds
					// no change once the animation lands there, so selecting a marker does not
					// refetch.
					oldMapCenter = tappedGeoPoint;
					
					getController().animateTo(tappedGeoPoint);
					// Set before the adapter is notified, since the adapter reads the group at
					// this index.
					lastTappedOverlayIndex = index;

					if (mapViewProductQuotationPanel != null)
					{
						if (productQuotationMapViewAdapter == null)
						{
							productQuotationMapViewAdapter = new ProductQuotationMapViewAdapter();
						}
						
						if (productQuotationMapViewListView == null)
						{
							// The list view is looked up and bound only once, on the first tap
							// with a panel set; later taps only refresh the data.
							productQuotationMapViewListView = (ListView)mapViewProductQuotationPanel.getContent().findViewById(R.id.productQuotationMapViewListView);
							productQuotationMapViewListView.setEmptyView((TextView)mapViewProductQuotationPanel.getContent().findViewById(R.id.productQuotationEmptyTextView));
							productQuotationMapViewListView.setAdapter(productQuotationMapViewAdapter);
						}
						productQuotationMapViewAdapter.notifyDataSetChanged();
						displayProductQuotationPanel();
					}
				}				
				catch (Exception e)
				{
					TUtil.printException(e);
				}
			}
			
			// Consumes the tap even when the index is out of range and nothing changes.
			return true;
		}
	}
	
	/**
	 * Lists the shops of the selected group, read live from salesLocations at
	 * lastTappedOverlayIndex; when that group is missing the list is empty.
	 */
	private class ProductQuotationMapViewAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return (!verifySalesLocationGroupExists())?0:salesLocations.get(lastTappedOverlayIndex).getSalesLocation().size();
		}

		@Override
		public Object getItem(int position)
		{
			return (!verifySalesLocationGroupExists())?new TSalesLocation():salesLocations.get(lastTappedOverlayIndex).getSalesLocation().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids mix the group size with the position: in a group of 3 shops, position 2 gets id
			// 3002.
			return (!verifySalesLocationGroupExists())?position:salesLocations.get(lastTappedOverlayIndex).getSalesLocation().size()*1000+position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ViewHolder viewHolder;
			// Rows are inflated once and their views cached in a ViewHolder; recycled rows reuse
			// them, so every field and listener below is set again on each bind.
			if (view == null)
			{
				view = ((Activity) context).getLayoutInflater().inflate(R.layout.productquotationmapviewitem, null);
				
				viewHolder = new ViewHolder();
				viewHolder.productQuotationMapViewMerchantNameTextView = (TextView)view.findViewById(R.id.productQuotationMapViewMerchantNameTextView);
				viewHolder.productQuotationMapViewMerchantAddressTextView = (TextView)view.findViewById(R.id.productQuotationMapViewMerchantAddressTextView);
				viewHolder.productQuotationMapViewIsCheapImageView = (ImageView)view.findViewById(R.id.productQuotationMapViewIsCheapImageView);
				viewHolder.productQuotationMapViewLastUpdateTextView = (TextView)view.findViewById(R.id.productQuotationMapViewLastUpdateTextView);
				viewHolder.productQuotationMapViewDistanceTextView = (TextView)view.findViewById(R.id.productQuotationMapViewDistanceTextView);
				viewHolder.productQuotationMapViewHongPriceTextView = (TextView)view.findViewById(R.id.productQuotationMapViewHongPriceTextView);
				viewHolder.productQuotationMapViewWaterPriceTextView = (TextView)view.findViewById(R.id.productQuotationMapViewWaterPriceTextView);
				viewHolder.productQuotationMapViewPhoneButton = (Button)view.findViewById(R.id.productQuotationMapViewPhoneButton);
				view.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)view.getTag();
			}
			
			TSalesLocation salesLocation = null;
			// A missing group yields a blank TSalesLocation, so the bindings below read its
			// default values.
			if (verifySalesLocationGroupExists())			
				salesLocation = (TSalesLocation)salesLocations.get(lastTappedOverlayIndex).getSalesLocation().get(position);
			
			if (salesLocation == null)
				salesLocation = new TSalesLocation();
			
			String merchantName = salesLocation.getMerchantName();
			viewHolder.productQuotationMapViewMerchantNameTextView.setText(merchantName);
			
			viewHolder.productQuotationMapViewMerchantAddressTextView.setText(salesLocation.getBranchAddress());
			
			if (salesLocation.getIsCheap().equalsIgnoreCase("1"))
			{
				viewHolder.productQuotationMapViewIsCheapImageView.setVisibility(ImageView.VISIBLE);
			}
			else
			{
				viewHolder.productQuotationMapViewIsCheapImageView.setVisibility(ImageView.GONE);
			}
			
			viewHolder.productQuotationMapViewLastUpdateTextView.setText(salesLocation.getLastUpdateDateDisplay());
			
			// Only the first letter, upper-cased, picks the source icon; a missing type or an
			// unknown letter falls back to the 'A' icon.
			String sourceTypeRaw = salesLocation.getPriceSourceType();
			char sourceType = 'A'; // default
			if (sourceTypeRaw != null && sourceTypeRaw.length() > 0)
				sourceType = sourceTypeRaw.toUpperCase().charAt(0);
			switch (sourceType)
			{
				case 'A':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_a, 0);
					break;
				case 'M':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_m, 0);
					break;
				case 'S':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_s, 0);
					break;
				case 'P':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_p, 0);
					break;
				case 'D':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_d, 0);
					break;
				case 'U':
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_u, 0);
					break;
				default:
					viewHolder.productQuotationMapViewLastUpdateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_a, 0);
					break;		
			}
			
			float[] result = new float[3];
			String distance = null;
			try
			{
				// Distance is measured from the current location to the group's coordinates, so
				// every row of one group shows the same distance; result[0] is in meters.
				Location.distanceBetween(getCurrentLocation().getLatitudeE6()/1E6,
										 getCurrentLocation().getLongitudeE6()/1E6,
										 Double.parseDouble(salesLocations.get(lastTappedOverlayIndex).getLatitude()),
										 Double.parseDouble(salesLocations.get(lastTappedOverlayIndex).getLongitude()),
										 result);
				distance = String.valueOf(result[0]);
				TUtil.printMessage("Distance to " + salesLocation.getMerchantName() + " : " + result[0]);
			}
			catch(Exception e)
			{
				// If the measurement throws, Float.MAX_VALUE is used, whose text "3.4028235E38"
				// goes down the meter branch below and shows as "3.40" followed by the meter
				// string.
				distance = String.valueOf(Float.MAX_VALUE);
			}
    		
			int distanceLength = distance.indexOf(".");
			if (distanceLength < 0)
				distanceLength = distance.length();
			
			// With more than three digits before the point the value is shown in kilometers with
			// one decimal by moving the point: "1234.5678" becomes "1" + "." + "2", giving "1.2"
			// plus the kilometer string.
			if (distanceLength > 3)
			{
				viewHolder.productQuotationMapViewDistanceTextView.setText(new StringBuilder()
				.append(distance.substring(0, distanceLength - 3))
				.append(".")
				.append(distance.substring(distanceLength - 3, distanceLength - 2))
				.append(context.getString(R.string.kilometer)).toString());
			}
			else
			{
				// Short values stay in meters cut to at most two decimals: "56.789" has its point
				// at index 2, so endIndex is 5 and "56.78" is shown.
				int decimalPointIndex = distance.indexOf(".");
				int endIndex = distance.length();
				if (decimalPointIndex >= 0)
				{
					if (decimalPointIndex + 3 < endIndex)
						endIndex = decimalPointIndex + 3;
				}
				
				viewHolder.productQuotationMapViewDistanceTextView.setText(new StringBuilder()
				.append(distance.substring(0,endIndex))
				.append(context.getString(R.string.meter)).toString());
			}
			
			String merchantHongPrice = salesLocation.getHongPriceDisplay();
			if (merchantHongPrice != null && merchantHongPrice.length() > 0)
			{
				viewHolder.productQuotationMapViewHongPriceTextView.setText(merchantHongPrice);
				viewHolder.productQuotationMapViewHongPriceTextView.setVisibility(TextView.VISIBLE);								
			}
			else
			{
				viewHolder.productQuotationMapViewHongPriceTextView.setVisibility(TextView.GONE);
				viewHolder.productQuotationMapViewHongPriceTextView.setText("");
			}

			String merchantWaterPrice = salesLocation.getWaterPriceDisplay();
			if (merchantWaterPrice != null && merchantWaterPrice.length() > 0)
			{
				viewHolder.productQuotationMapViewWaterPriceTextView.setText(merchantWaterPrice);
				viewHolder.productQuotationMapViewWaterPriceTextView.setVisibility(TextView.VISIBLE);
			}
			else								
			{
				viewHolder.productQuotationMapViewWaterPriceTextView.setVisibility(TextView.GONE);
				viewHolder.productQuotationMapViewWaterPriceTextView.setText("");
			}
			
			final String merchantTelephone = salesLocation.getBranchTel();
	    	// The call dialog is wired only when the device can call and the branch has a phone
	    	// number; otherwise the button only shows a toast.
	    	if (TUtil.canMakeCall(((Activity) context)) &&
	    		TUtil.isNotNullAndisNotEmpty(merchantTelephone))
	    	{
	    		viewHolder.productQuotationMapViewPhoneButton.setOnClickListener(new View.OnClickListener() {	    			
	    			@Override
	    			public void onClick(View v) 
	    			{
	    				// Each press builds a new dialog; confirming closes it and dials the
	    				// branch number straight away with ACTION_CALL and a "tel:" URI.
	    				final Dialog callDialog = new Dialog(context, R.style.TransparentDialog);
	    				callDialog.setCanceledOnTouchOutside(true);
	    				callDialog.setCancelable(true);
	    				callDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
	    				View view = ((Activity) context).getLayoutInflater().inflate(R.layout.callconfirmation, null);
	    				((TextView)view.findViewById(R.id.callIdentityNameTextView)).setText(context.getString(R.string.callNamePrefix) + " " + merchantName + context.getString(R.string.callNameSuffix));
	    				Button callConfirmButton = ((Button)view.findViewById(R.id.callConfirmButton));
	    				callConfirmButton.setText(merchantTelephone);	
	    				callConfirmButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callDialog != null)
				    				callDialog.dismiss();
								Intent callIntent = new Intent(Intent.ACTION_CALL); 
			    				callIntent.setData(Uri.parse("tel:" + merchantTelephone));
			    				context.startActivity(callIntent);
			    				((Activity)context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
							}
						});
	    				((Button)view.findViewById(R.id.callCancelButton)).setOnClickListener(new View.OnClickListener() {
	    					@Override
	    					public void onClick(View v) {
	    						if (callDialog != null)
	    							callDialog.dismiss();
	    					}
	    				});		        				
	    								            		            
	    				LinearLayout.LayoutParams callConfirmationLayoutParams = new LinearLayout.LayoutParams(
	    						LinearLayout.LayoutParams.FILL_PARENT,
	    						LinearLayout.LayoutParams.WRAP_CONTENT);
	    				callConfirmationLayoutParams.gravity = Gravity.CENTER;
	    				callDialog.setContentView(view, callConfirmationLayoutParams);		        				
	    				callDialog.show();						
	    			}	    			
	    		});
	    	}
	    	else
	    	{
	    		viewHolder.productQuotationMapViewPhoneButton.setOnClickListener(new View.OnClickListener() {	    			
	    			@Override
	    			public void onClick(View v) 
	    			{
	    				Toast.makeText(context, context.getString(R.string.cannotMakeCall), Toast.LENGTH_SHORT).show();
	    			}	    			
	    		});    		
	    	}
	    	
			// Tapping a row opens the merchant details with the whole group's shop list and this
			// row's position within it.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent();
					intent.setClass(context, TMerchantProductDetailsActivity.class);
					intent.putExtra("isStartActivity".toUpperCase(), true);
					intent.putExtra("currentProduct".toUpperCase(), currentProduct);
					intent.putExtra("currentQuotations".toUpperCase(), quotations);
					if (salesLocations != null &&
						lastTappedOverlayIndex >= 0 &&
						lastTappedOverlayIndex < salesLocations.size())
						intent.putExtra("quotations".toUpperCase(), salesLocations.get(lastTappedOverlayIndex).getSalesLocation());
					intent.putExtra("position".toUpperCase(), position);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
				}
			});
			
			return view;
		}

		/**
		 * True only when the index is inside salesLocations and both the group and its shop list
		 * are non-null; every adapter method checks this before reading the group.
		 */
		private boolean verifySalesLocationGroupExists()
		{
			boolean rc = false;
			if (salesLocations != null && 
				lastTappedOverlayIndex >= 0 &&
				lastTappedOverlayIndex < salesLocations.size())
			{
				TSalesLocationGroup salesLocationGroup = salesLocations.get(lastTappedOverlayIndex);
				if (salesLocationGroup != null)
				{
					if (salesLocationGroup.getSalesLocation() != null)
					{
						rc = true;
					}
				}
			}
			
			return rc;
		}
		
		public class ViewHolder
		{
			TextView productQuotationMapViewMerchantNameTextView;
			TextView productQuotationMapViewMerchantAddressTextView;
			ImageView productQuotationMapViewIsCheapImageView;
			TextView productQuotationMapViewLastUpdateTextView;
			TextView productQuotationMapViewDistanceTextView;
			TextView productQuotationMapViewHongPriceTextView;
			TextView productQuotationMapViewWaterPriceTextView;
			Button productQuotationMapViewPhoneButton;
		}
	}
	
	/**
	 * Safe to call from the Timer thread: the text change, "<retrieving text> (n)", is posted to
	 * the UI thread, and errors are logged.
	 */
	private void triggerMapViewRetrievingDataTextViewUpdate(final int newCounterValue)
	{
		if (mapViewRetrievingDataTextView != null)
		{
		    try
		    {
		    	
				((Activity) context).runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try
						{	
							mapViewRetrievingDataTextView.setText(new StringBuilder()
    							.append(context.getString(R.string.quotationMapRetrievingData))
    							.append(" (")
    							.append(newCounterValue)
    							.append(")")
    							.toString());
						}
						catch (Exception exception)
						{
							TUtil.printException(exception);
						}
						catch (Error err)
						{
							TUtil.printError(err);
						}
					}
				});
				
		    }
		    catch (Exception exception)
		    {
		    	TUtil.printException(exception);
		    }
		    catch (Error err)
		    {
		    	TUtil.printError(err);
		    }
		}		
	}
	

	/**
	 * Hides the locate button and the zoom controls while the panel is open, then opens it with
	 * animation.
	 */
	public void displayProductQuotationPanel() 
    {
		if (mapViewGoToMyLocationImageView != null)
			mapViewGoToMyLocationImageView.setVisibility(ImageView.GONE);
		displayZoomControls(false);
		if (mapViewProductQuotationPanel != null)
			mapViewProductQuotationPanel.setOpen(true, true);
    }
    
    /**
     * Reverses displayProductQuotationPanel, closing the panel without animation, and puts the
     * selected marker back to its unselected image; lastTappedOverlayIndex keeps its value.
     */
    public void hideProductQuotationPanel() 
    {
    	if (mapViewProductQuotationPanel != null)
    		mapViewProductQuotationPanel.setOpen(false, false);
		if (mio != null &&
			salesLocations != null &&
    		lastTappedOverlayIndex >= 0 &&
    		lastTappedOverlayIndex < salesLocations.size())
    	{    		
			setOverlayUnselectedMapMarker(mio.createItem(lastTappedOverlayIndex), salesLocations.get(lastTappedOverlayIndex).getSalesLocation());
    	}
    	if (mapViewGoToMyLocationImageView != null)
			mapViewGoToMyLocationImageView.setVisibility(ImageView.VISIBLE);
		displayZoomControls(true);
    }
}
