/*
 * Shows a countdown banner for one mega-sale event, refreshed once a second. startCountDown posts
 * a Runnable on this view's message queue that calls updateViews and reposts itself every 1000 ms
 * while MegaSaleManager still returns the event. Each refresh picks one of three states (ended, on
 * sale or about to begin) and sets the status text, remaining-time text, colours and status code
 * for that state. An optional custom status bar then overrides the message or hides the countdown.
 * The event id and any custom status bar should be set before startCountDown, and stopCountDown
 * ends the loop.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soldelia.price.app.R;
import soldelia.price.dto.TMsStatusBar;

import soldelia.price.util.AppUtils;
import soldelia.price.ui.CountDownStatusListener;
import soldelia.price.util.MegaSaleManager;
import soldelia.price.util.MegaSaleStatus;

public class MegaSaleCountDownView extends FrameLayout {

	MegaSaleManager manager;

	ViewGroup container;

	View strokeView;
	TextView statusText;
	TextView remainingTimeLabel;
	TextView remainingTimeText;
	View remainingTimeLayout;

	String eventId;

	private int status;
	private CountDownStatusListener statusListener;

	public MegaSaleCountDownView( Context context ){
		super( context );
		initViews();
	}

	public MegaSaleCountDownView( Context context, AttributeSet attrs ){
		super( context, attrs );
		initViews();
	}

	public MegaSaleCountDownView( Context context, AttributeSet attrs, int defStyle ){
		super( context, attrs, defStyle );
		initViews();
	}

	private void initViews(){
		// Inflating with this view as root attaches the layout's children directly under this
		// FrameLayout, so the findViewById calls below search that layout.
		inflate( getContext(), R.layout.view_mega_sale_countdown, this );

		container = (ViewGroup)findViewById( R.id.container );

		strokeView = findViewById( R.id.stroke );
		statusText = (TextView)findViewById( R.id.tvEventStatus );
		remainingTimeLabel = (TextView)findViewById( R.id.tvEventRemainingTimeIndicator );
		remainingTimeText = (TextView)findViewById( R.id.tvEventRemainingTime );
		remainingTimeLayout = findViewById( R.id.loRemainingTime );

		// The banner stays hidden until updateViews first finds the event.
		container.setVisibility( GONE );
		status = MegaSaleStatus.INITIAL;
	}

	public void setStatusChangedListener( CountDownStatusListener l ){
		statusListener = l;
	}

	public void setMegaSaleEventId( String eventId ){
		this.eventId = eventId;
	}
	
	private final int refreshInterval = 1000;
	Runnable refreshTask;
	/**
	 * Calling it again restarts the loop, stopping the earlier Runnable first so only one refresh
	 * chain runs.
	 */
	public final void startCountDown(){
		if( refreshTask != null )
			stopCountDown();
		
		refreshTask = new Runnable(){

			@Override
			public void run(){
				if( updateViews() ) {
					// A false result, meaning no event for eventId, ends the chain; the banner
					// keeps its last state, and only a new startCountDown resumes refreshing.
					postDelayed( refreshTask, refreshInterval );
				}
			}
		};
		// post runs the first refresh on the UI thread right away instead of waiting a full
		// interval.
		this.post( refreshTask );
	}
	
	public final void stopCountDown(){
		try{
			removeCallbacks( refreshTask );
		}catch ( Exception e ){
			;;;
		}
		// Clearing the field lets the next startCountDown skip its stop step.
		refreshTask = null;
	}

	TMsStatusBar customStatusBar;
	public void setCustomStatusBar( TMsStatusBar customStatusBar ){
		this.customStatusBar = customStatusBar;
	}

	/**
	 * Returns true only when MegaSaleManager has an event for eventId; the manager instance is
	 * fetched again on every tick.
	 */
	private boolean updateViews(){
		boolean result = false;

		if( getContext() != null ){
			manager = MegaSaleManager.getInstance( getContext() );
			if( manager.getEvent( eventId ) != null ){
				container.setVisibility( VISIBLE );
				// Two layouts for the status text, both to the right of the stroke with a 7 dp
				// margin: params1 is a fixed 140 dp column that leaves room for the countdown, and
				// params2 spans the rest of the width for when the countdown is not beside it.
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        AppUtils.dpToPx( getContext(), 140 ),
						LayoutParams.WRAP_CONTENT );
				params1.addRule( RelativeLayout.CENTER_VERTICAL );
				params1.addRule( RelativeLayout.RIGHT_OF, R.id.layout_stroke );
				params1.leftMargin = AppUtils.dpToPx( getContext(), 7 );

				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT );
				params2.addRule( RelativeLayout.CENTER_VERTICAL );
				params2.addRule( RelativeLayout.RIGHT_OF, R.id.layout_stroke );
				params2.leftMargin = AppUtils.dpToPx( getContext(), 7 );

				statusText.setSingleLine( true );
				statusText.setEllipsize( TextUtils.TruncateAt.END );
				// isEnded is tested first, so an event that reports both ended and on sale shows
				// as ended; the last branch takes any event that is neither.
				if( manager.isEnded( eventId ) ){
					// Finish
					statusText.setLayoutParams( params2 );
					statusText.setTextColor( getResources().getColor( R.color.megasaleDarkBlue ) );
					statusText.setText( getContext().getString( R.string.pr_megasale_sale_end ) );

					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setTextColor( Color.BLACK );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_sale_remain_time ) );
					remainingTimeText.setTextColor( Color.BLACK );
					// Ended events show a fixed zero countdown instead of asking the manager.
					remainingTimeText.setText( getEventEndedTimeDisplay() );

					strokeView.setBackgroundColor( getResources().getColor( R.color.megasaleDarkBlue ) );

					container.setBackgroundColor( getResources().getColor( R.color.bgLightGrey ) );

					setStatus( MegaSaleStatus.ENDED );
				}
				else if( manager.isOnSale( eventId ) ){
					// On Sale
					statusText.setLayoutParams( params1 );
					statusText.setTextColor( getContext().getResources().getColor( R.color.white ) );
					statusText.setText( getContext().getString( R.string.pr_megasale_sale_in_progress ) );

					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setTextColor( getContext().getResources().getColor( R.color.white ) );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_sale_remain_time ) );
					remainingTimeText.setTextColor( getContext().getResources().getColor( R.color.white ) );
					remainingTimeText.setText( manager.getRemainingTimeDisplay( eventId ) );

					strokeView.setBackgroundColor( getResources().getColor( R.color.white ) );

					container.setBackgroundColor( getResources().getColor(R.color.megasaleBrightRed) );

					setStatus( MegaSaleStatus.ON_SALE );
				}
				else{
					// Prepare to Start
					statusText.setLayoutParams( params1 );
					statusText.setTextColor( getContext().getResources().getColor( R.color.megasaleDarkBlue ) );
					statusText.setText( getContext().getString( R.string.pr_megasale_about_to_begin ) );

					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setTextColor( getContext().getResources().getColor( R.color.megasaleDarkBlue ) );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_time_to_begin ) );
					remainingTimeText.setTextColor( getContext().getResources().getColor( R.color.megasaleDarkBlue ) );
					remainingTimeText.setText( manager.getTimeToBeginDisplay( eventId ) );

					strokeView.setBackgroundColor( getResources().getColor( R.color.megasaleDarkBlue ) );

					container.setBackgroundColor( getResources().getColor( R.color.bgLightGrey ) );

					setStatus( MegaSaleStatus.ABOUT_TO_BEGIN );
				}

				// Custom Status Bar Status
				if( customStatusBar != null  ){
					if( "1".equals( customStatusBar.getShowCustomMsg() ) ){
						statusText.setText( customStatusBar.getCustomMsg() );
					}

					if( "0".equals( customStatusBar.getShowCountDown() ) ){
						statusText.setLayoutParams( params2 );
						// INVISIBLE rather than GONE keeps the countdown's space in the layout.
						remainingTimeLayout.setVisibility( INVISIBLE );
					}
					else{
						statusText.setLayoutParams( params1 );
					}
				}

				result = true;
			}
		}
		return result;
	}

	/**
	 * Builds the ended display with zero for every unit, for example "0 d 0 h 0 m 0 s" with the
	 * localized unit labels in place of the letters.
	 */
	public String getEventEndedTimeDisplay(){
		String day = getContext().getString( R.string.pr_megasale_day );
		String hour = getContext().getString( R.string.pr_megasale_hour );
		String min = getContext().getString( R.string.pr_megasale_minutes );
		String sec = getContext().getString( R.string.pr_megasale_seconds );

		return String.format(
				"%d %s %d %s %d %s %d %s",
				0, day, 0, hour, 0, min, 0, sec );
	}

	/**
	 * Records the state code chosen by the latest refresh.
	 */
	final void setStatus( final int status ){
		int lastStatus = MegaSaleStatus.INITIAL;
		this.status = status;
	}

}
