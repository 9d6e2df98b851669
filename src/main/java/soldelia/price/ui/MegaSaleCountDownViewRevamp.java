/*
 * Shows a simpler countdown for one mega-sale event, plus a referral buy button that callers reach
 * through a public field. startCountDown posts a Runnable that calls updateViews and reposts
 * itself every 1000 ms while MegaSaleManager has an event for eventId, and stopCountDown removes
 * it. Each refresh sets only the remaining-time label and text, choosing between ended, on sale
 * and about to begin, and a custom status bar can hide the countdown. updateReferralButton greys
 * out the referral button and removes its click handler.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soldelia.price.app.R;
import soldelia.price.dto.TMsStatusBar;

import soldelia.price.util.AppUtils;
import soldelia.price.util.MegaSaleManager;
import soldelia.price.util.MegaSaleRevampStatus;
import soldelia.price.ui.RevampStatusListener;

public class MegaSaleCountDownViewRevamp extends FrameLayout {

	MegaSaleManager manager;

	ViewGroup container;

	TextView remainingTimeLabel;
	TextView remainingTimeText;
	View remainingTimeLayout;
	public TextView referralBuyButton;

	public String eventId;

	private int status;
	private RevampStatusListener statusListener;

	public MegaSaleCountDownViewRevamp( Context context ){
		super( context );
		initViews();
	}

	public MegaSaleCountDownViewRevamp( Context context, AttributeSet attrs ){
		super( context, attrs );
		initViews();
	}

	public MegaSaleCountDownViewRevamp( Context context, AttributeSet attrs, int defStyle ){
		super( context, attrs, defStyle );
		initViews();
	}

	private void initViews(){
		// Inflated with this view as root, so the referral button and countdown views found below
		// come from this layout.
		inflate( getContext(), R.layout.view_mega_sale_countdown_rewamp, this );

		container = (ViewGroup)findViewById( R.id.container );

		remainingTimeLabel = (TextView)findViewById( R.id.tvEventRemainingTimeIndicator );
		remainingTimeText = (TextView)findViewById( R.id.tvEventRemainingTime );
		remainingTimeLayout = findViewById( R.id.loRemainingTime );
		referralBuyButton = (TextView)findViewById(R.id.tvReferralBuy);

		// Hidden until updateViews first finds the event.
		container.setVisibility( GONE );
		status = MegaSaleRevampStatus.INITIAL;
	}

	public void setStatusChangedListener( RevampStatusListener l ){
		statusListener = l;
	}

	public void setMegaSaleEventId( String eventId ){
		this.eventId = eventId;
	}
	
	private final int refreshInterval = 1000;
	Runnable refreshTask;
	public final void startCountDown(){
		// Restarting stops any earlier Runnable so only one refresh chain runs.
		if( refreshTask != null )
			stopCountDown();
		
		refreshTask = new Runnable(){

			@Override
			public void run(){
				if( updateViews() ) {
					// The chain stops once no event exists for eventId, leaving the last display
					// in place; startCountDown must be called again to resume.
					postDelayed( refreshTask, refreshInterval );
				}
			}
		};
		this.post( refreshTask );
	}
	
	public final void stopCountDown(){
		try{
			removeCallbacks( refreshTask );
		}catch ( Exception e ){
			;;;
		}
		refreshTask = null;
	}

	public final void updateReferralButton(){
		Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_ms_referral_invalid_grey);
		// setBackground was added in API 16, so older devices fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16)
			referralBuyButton.setBackgroundDrawable(drawable);
		else
			referralBuyButton.setBackground(drawable);
		// Clearing the listener makes the greyed button do nothing when tapped.
		referralBuyButton.setOnClickListener(null);
	}


	TMsStatusBar customStatusBar;
	public void setCustomStatusBar( TMsStatusBar customStatusBar ){
		this.customStatusBar = customStatusBar;
	}

	private boolean updateViews(){
		boolean result = false;

		if( getContext() != null ){
			manager = MegaSaleManager.getInstance( getContext() );
			// A missing event returns false, which ends the refresh chain.
			if( manager.getEvent( eventId ) != null ){
				container.setVisibility( VISIBLE );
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

				// isEnded is checked before isOnSale, so ended wins if both hold; the last branch
				// covers events that are neither, showing time to begin.
				if( manager.isEnded( eventId ) ) {
					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_sale_remain_time ) );
					remainingTimeText.setText( getEventEndedTimeDisplay() );
				}
				else if( manager.isOnSale( eventId ) ) {
					// On Sale
					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_sale_remain_time ) );
					remainingTimeText.setText( manager.getRemainingTimeDisplay( eventId ) );
				}
				else{
					// Prepare to Start
					remainingTimeLayout.setVisibility( VISIBLE );
					remainingTimeLabel.setText( getContext().getString( R.string.pr_megasale_time_to_begin ) );
					remainingTimeText.setText( manager.getTimeToBeginDisplay( eventId ) );

				}

				// Custom Status Bar Status
				if( customStatusBar != null  ){
					if( "1".equals( customStatusBar.getShowCustomMsg() ) ){

					}

					// A countdown flag of "0" hides the countdown with INVISIBLE and keeps its
					// space. Because each branch above sets it VISIBLE again, the flag is
					// reapplied on every tick.
					if( "0".equals( customStatusBar.getShowCountDown() ) ){
						remainingTimeLayout.setVisibility( INVISIBLE );
					}
				}

				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns zero for each of day, hour, minute and second, each followed by its localized unit
	 * label.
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

}
