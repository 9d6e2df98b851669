/*
 * Abstract base activity for screens that share a five-button bottom tab bar and a top header bar.
 * onCreate installs a process-wide crash handler and builds the tab listener. onResume attaches
 * that listener to the radio group and onPause detaches it, so tab changes launch activities only
 * while this screen is in the foreground. A viewStack counter lets back presses and re-taps on the
 * checked tab unwind in-screen levels before an exit confirmation dialog appears. The header
 * title, suffix, left icon and right action are kept in fields, and setHeader recomputes the title
 * layout whenever any of them changes.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import soldelia.price.base.util.TUtil;

public abstract class TTabControlActivity extends TCommonDialogActivity {
	
	// Member Variable
	private int viewStack = 0;
	/**
	 * A null or empty title makes setHeader hide the whole header bar.
	 */
	private String header = "";
	/**
	 * Holds either the empty string or a space plus text, as setHeaderOptionalSuffix builds it, so
	 * it can be appended straight onto header.
	 */
	private String headerOptionalSuffix = "";
	/**
	 * Header views are found with findViewById on first use and cached; they stay null when the
	 * current layout lacks them.
	 */
	private LinearLayout mainHeaderLinearLayout;
	private TextView mainHeaderTextView;
	private TextView mainHeaderLeftDrawableTextView;
	/**
	 * setMainHeaderActionButton can set this directly; otherwise setHeaderActionVisible looks it
	 * up by id.
	 */
	private TextView mainHeaderActionTextView;
	/**
	 * setHeader reads this to decide whether the title needs a left margin to balance the action
	 * view.
	 */
	private boolean isHeaderActionVisible = false;
    /**
     * Tab buttons, found and cached on first use by clearMainTabTextColor and
     * clearMainTabTopDrawables.
     */
    private RadioButton categoryRadioButton;
    private RadioButton merchantRadioButton;
    private RadioButton newsRadioButton;
    private RadioButton searchRadioButton;
    private RadioButton personalHistoryRadioButton;
    /**
     * Created in onCreate, attached to mainRadioGroup in onResume and removed in onPause.
     */
    private RadioGroup.OnCheckedChangeListener checkChangeListener;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TUtil.printMessage("On Create for Class "+ this.getComponentName());
		
		// Deal with Un-catch exceptions
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Replaces the handler for uncaught throwables on every thread of the process. It logs
            // the throwable, starts an opening activity, stops the shared pool and then kills this
            // process.
            public void uncaughtException(Thread thread, Throwable ex) {
            	TUtil.printThrowable(ex);
            	Intent intent = new Intent();
        		// Target order: TWXOpeningActivity if its flag is set, else TGCMOpeningActivity
        		// when no opening exists, else TOpeningActivity. The exit dialog and the
        		// attachment work-around classes use the same order.
        		if( TUtil.isWXOpeningToBeKilled(TTabControlActivity.this) ){
        			intent.setClass(TTabControlActivity.this, TWXOpeningActivity.class);
                }
        		else if( ! TUtil.isOpeningExist(TTabControlActivity.this) ){
        			intent.setClass(TTabControlActivity.this, TGCMOpeningActivity.class);
        		}
        		else{
        			intent.setClass(TTabControlActivity.this, TOpeningActivity.class);
        		}
        		// CLEAR_TOP with SINGLE_TOP reuses a running instance of the target in the task
        		// and finishes the activities above it, instead of stacking a new copy.
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		startActivity(intent);
                // Nulling the pool after shutdownNow stops a later pass from shutting down the
                // same pool again.
                if( TUtil.pool != null ){
            		TUtil.pool.shutdownNow();
            		TUtil.pool = null;
            	}
            	android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        
        // Runs whenever the checked tab changes. It resets all five tabs to white text and light
        // icons, marks the newly checked tab with black text and its dark icon, then brings the
        // matching activity forward.
        this.checkChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	final RadioButton radioButton = (RadioButton)findViewById(R.id.categoryRadioButton);
            	Intent intent = new Intent();
            	// REORDER_TO_FRONT brings an already running tab activity forward with its state
            	// instead of creating another instance.
            	intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                switch( checkedId ){
	                case R.id.categoryRadioButton:
	                	RadioButton categoryRadioButton = (RadioButton)findViewById(R.id.categoryRadioButton);
	                	clearMainTabTextColor();
		        		clearMainTabTopDrawables();
		        		categoryRadioButton.setTextColor(getResources().getColor(R.color.black));
		        		categoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_home_dark, 0, 0);
		        		intent.setClass(TTabControlActivity.this, TCategoryActivity.class);
	                	break;
	                case R.id.merchantRadioButton:
	                	RadioButton merchantRadioButton = (RadioButton)findViewById(R.id.merchantRadioButton);
	                	clearMainTabTextColor();
		        		clearMainTabTopDrawables();
		        		merchantRadioButton.setTextColor(getResources().getColor(R.color.black));
		        		merchantRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_shop_dark, 0, 0);
		        		intent.setClass(TTabControlActivity.this, TMerchantActivity.class);
	            		break;
	                case R.id.newsRadioButton:
	                	RadioButton newsRadioButton = (RadioButton) findViewById(R.id.newsRadioButton);
	                	clearMainTabTextColor();
		        		clearMainTabTopDrawables();
		        		newsRadioButton.setTextColor(getResources().getColor(R.color.black));
		        		newsRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_news_dark, 0, 0);
		        		intent.setClass(TTabControlActivity.this, TNewsActivity.class);
	                	break;
	                case R.id.searchRadioButton:
	                	RadioButton searchRadioButton = (RadioButton)findViewById(R.id.searchRadioButton);
	                	clearMainTabTextColor();
		        		clearMainTabTopDrawables();
		        		searchRadioButton.setTextColor(getResources().getColor(R.color.black));
		        		searchRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_search_dark, 0, 0);
	            		intent.setClass(TTabControlActivity.this, TSearchActivity.class);
	            		break;
	                case R.id.personalHistoryRadioButton:
	                	RadioButton personalHistoryRadioButton = (RadioButton)findViewById(R.id.personalHistoryRadioButton);
	                	clearMainTabTextColor();
		        		clearMainTabTopDrawables();
		        		personalHistoryRadioButton.setTextColor(getResources().getColor(R.color.black));
		        		personalHistoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_favourite_dark, 0, 0);
	            		intent.setClass(TTabControlActivity.this, TPersonalHistoryActivity.class);
	                	break;
                }
                // The fade applies only to tab switches; onResume and onPause pass 0, 0 to
                // suppress the other transitions.
                TTabControlActivity.this.startActivity(intent);
                TTabControlActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
	}
	
	@Override
	protected void onResume() {
		// Zero for both resources turns off the transition animation.
		this.overridePendingTransition(0, 0);
		super.onResume();
		TUtil.printMessage("On Resume for Class "+ this.getComponentName());
		TUtil.printMessage("View stack is: "+ this.viewStack);
		
		// Subclass layouts without mainRadioGroup skip tab wiring entirely.
		final RadioGroup mainRadioGroup = (RadioGroup) this.findViewById(R.id.mainRadioGroup);
		if( mainRadioGroup != null ){
			mainRadioGroup.setOnCheckedChangeListener(this.checkChangeListener);
			// Only the tab that is checked at resume time gets this click handler. Tapping an
			// already checked RadioButton fires no check-change event, so this handler is what
			// reacts to re-taps.
			RadioButton mainRadioButton = (RadioButton) this.findViewById(mainRadioGroup.getCheckedRadioButtonId());
			if( mainRadioButton != null ){
				mainRadioButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With the base offset of 0, a viewStack of 2 is set to 1, and
						// onBackPressed then drops it to 0, so one tap returns to the top level. A
						// subclass offset of k leaves k levels.
						if( offsetViewStack() + 0 < getViewStack() ){
							setViewStack(offsetViewStack() + 1);
							onBackPressed();
						}
						// Runs on every re-tap, even when nothing was unwound. It hides the header
						// action and clears the title suffix.
						offsetEntryVisibility();
						setHeaderOptionalSuffix("");
					}
				});
			}
		}
	}

	/**
	 * Subclass hook giving the viewStack level that a re-tap of the current tab returns to; 0 is
	 * the top level.
	 */
	protected int offsetViewStack(){
		return 0;
	}

	protected void setViewStack(int viewStack){
		this.viewStack = viewStack;
	}
	
	protected int getViewStack(){
		return this.viewStack;
	}
	
	protected TextView getMainHeaderActionTextView(){
		return	this.mainHeaderActionTextView;
	}
	
	protected void setMainHeaderActionButton(TextView mainHeaderActionTextView){
		this.mainHeaderActionTextView = mainHeaderActionTextView;
	}
	
	public String getHeader(){
		return this.header;
	}
	
	/**
	 * Stores the title and lays out the header again. A null or empty title clears the text and
	 * hides the whole bar.
	 */
	protected void setHeader(String header){
		this.header = header;
		if( this.mainHeaderLinearLayout == null ){
			this.mainHeaderLinearLayout = (LinearLayout) this.findViewById(R.id.mainHeaderLinearLayout);
		}
		if( this.mainHeaderTextView == null ){
			this.mainHeaderTextView = (TextView) this.findViewById(R.id.mainHeaderTextView);
		}
		if( this.mainHeaderLinearLayout != null ){

			if( this.header != null && this.header.length() > 0 ){
				
				if( this.mainHeaderTextView != null ){
					// Zero width with weight 1 lets the centered title take all space its siblings
					// leave free.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
					lp.weight = 1f;
					// The left margin balances the right-hand action against the left icon. For
					// example, an action measured at 120 px and a visible left icon at 40 px give
					// an 80 px margin.
					if( this.isHeaderActionVisible && this.mainHeaderActionTextView != null ){
						// Header action is visible
						int leftDrawableWidth = 0;
						try{
							if( this.mainHeaderLeftDrawableTextView != null && this.mainHeaderLeftDrawableTextView.getVisibility() == View.VISIBLE ){
								// Measuring with WRAP_CONTENT gives a width even before layout. If
								// this throws, the error is logged and leftDrawableWidth stays 0.
								this.mainHeaderLeftDrawableTextView.measure( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
								leftDrawableWidth = this.mainHeaderLeftDrawableTextView.getMeasuredWidth();
							}
						}
						catch(Exception e){
							TUtil.printException(e);
						}
						TUtil.printMessage("Left drawable width: "+ leftDrawableWidth);
						this.mainHeaderActionTextView.measure( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
						lp.setMargins(this.mainHeaderActionTextView.getMeasuredWidth()-leftDrawableWidth, 0, 0, 0);
					}
					else{
						// Header action is gone
						lp.setMargins(0, 0, 0, 0);
					}
					this.mainHeaderTextView.setLayoutParams(lp);
					// The suffix already carries its leading space, so header "Shops" with suffix
					// " 3" shows "Shops 3".
					this.mainHeaderTextView.setText(this.header+ this.headerOptionalSuffix);
				}
				this.mainHeaderLinearLayout.setVisibility(View.VISIBLE);
			}
			else{
				// Hide the whole header
				if( this.mainHeaderTextView != null ){
					this.mainHeaderTextView.setText("");
				}
				this.mainHeaderLinearLayout.setVisibility(View.GONE);
			}
	
		}
	}
	
	/**
	 * Null or blank input clears the suffix; other input gets one space in front. The header is
	 * redrawn only if a title is already set, so a suffix set first waits for the next setHeader.
	 */
	public void setHeaderOptionalSuffix(String headerOptionalSuffix){
		if( headerOptionalSuffix != null && headerOptionalSuffix.trim().length() > 0 ){
			this.headerOptionalSuffix = " "+ headerOptionalSuffix;
		}
		else{
			this.headerOptionalSuffix = "";	
		}
		if( this.header != null && this.header.length() > 0 ){
			this.setHeader(this.header);
		}
	}
	
	/**
	 * Shows the icon as the view's background and attaches the click handler. setHeader counts its
	 * width only while the view is visible.
	 */
	public void setHeaderOptionalLeftDrawable(int resId, android.view.View.OnClickListener l ){
		if( this.mainHeaderLeftDrawableTextView == null ){
			this.mainHeaderLeftDrawableTextView = (TextView) this.findViewById(R.id.mainHeaderLeftDrawableTextView);
		}
		this.mainHeaderLeftDrawableTextView.setVisibility(LinearLayout.VISIBLE);
		this.mainHeaderLeftDrawableTextView.setBackgroundResource(resId);
		this.mainHeaderLeftDrawableTextView.setOnClickListener(l);
	}
	
	/**
	 * Hides the icon and drops its background and click handler. The title margin is not
	 * recomputed until setHeader runs again.
	 */
	public void removeHeaderOptionalLeftDrawable(){
		if( this.mainHeaderLeftDrawableTextView == null ){
			this.mainHeaderLeftDrawableTextView = (TextView) this.findViewById(R.id.mainHeaderLeftDrawableTextView);
		}
		this.mainHeaderLeftDrawableTextView.setVisibility(LinearLayout.GONE);
		this.mainHeaderLeftDrawableTextView.setBackgroundDrawable(null);
		this.mainHeaderLeftDrawableTextView.setOnClickListener(null);
	}
	
	protected void setHeaderActionVisible(boolean isVisible){
		this.setHeaderActionVisible(isVisible, "");
	}
	
	/**
	 * Records the visibility flag, then always calls setHeader so the title margin follows the new
	 * state.
	 */
	protected void setHeaderActionVisible(boolean isVisible, String visibleText){
		this.isHeaderActionVisible = isVisible;
		if( this.mainHeaderActionTextView == null ){
			this.mainHeaderActionTextView = (TextView) this.findViewById(R.id.mainHeaderActionTextView);
		}
		if( this.isHeaderActionVisible ){
			// Header action is visible
			if( this.mainHeaderActionTextView != null ){
				// Subclass hook that fills the action view before it becomes visible.
				this.showHeaderAction();
				if( this.mainHeaderActionTextView.getVisibility() != View.VISIBLE ){
					this.mainHeaderActionTextView.setVisibility(View.VISIBLE);
				}
			}
		}
		else{
			// Header action is gone
			if( this.mainHeaderActionTextView != null && this.mainHeaderActionTextView.getVisibility() != View.GONE ){
				this.mainHeaderActionTextView.setVisibility(View.GONE);
				this.mainHeaderActionTextView.setText("");
				this.mainHeaderActionTextView.setBackgroundDrawable(null);
				this.mainHeaderActionTextView.setOnClickListener(null);
			}
		}
		this.setHeader(this.header);
	}
	
	/**
	 * Empty hooks for subclasses; showHeaderAction runs from setHeaderActionVisible(true).
	 */
	protected void showHeaderAction() {}
	
	protected void showHeaderActionCancel() {}
	
	/**
	 * Default reset after a tab re-tap or a cancelled exit dialog; it hides the header action.
	 */
	protected void offsetEntryVisibility(){
		this.setHeaderActionVisible(false);
	}
	
	/**
	 * Runs whenever the exit dialog closes, whether by Yes, Cancel, back or an outside touch.
	 */
	protected void offsetOnBackPressedDismiss(){}
	
	/**
	 * Sets all five tab labels to white. The check-change listener then turns the selected tab
	 * black.
	 */
	protected void clearMainTabTextColor(){
		if( this.categoryRadioButton == null ){
			this.categoryRadioButton = (RadioButton)this.findViewById(R.id.categoryRadioButton);
		}
		this.categoryRadioButton.setTextColor(getResources().getColor(R.color.white));
		if( this.merchantRadioButton == null ){
			this.merchantRadioButton = (RadioButton)this.findViewById(R.id.merchantRadioButton);
		}
		this.merchantRadioButton.setTextColor(getResources().getColor(R.color.white));
		if( this.newsRadioButton == null ){
			this.newsRadioButton = (RadioButton) this.findViewById(R.id.newsRadioButton);
		}
		this.newsRadioButton.setTextColor(getResources().getColor(R.color.white));
		if( this.searchRadioButton == null ){
			this.searchRadioButton = (RadioButton)this.findViewById(R.id.searchRadioButton);
		}
		this.searchRadioButton.setTextColor(getResources().getColor(R.color.white));
		if( this.personalHistoryRadioButton == null ){
			this.personalHistoryRadioButton = (RadioButton)this.findViewById(R.id.personalHistoryRadioButton);
		}
		this.personalHistoryRadioButton.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Puts the light top icon on every tab. The check-change listener then swaps in the dark icon
	 * for the selected tab.
	 */
	protected void clearMainTabTopDrawables(){
		if( this.categoryRadioButton == null ){
			this.categoryRadioButton = (RadioButton)this.findViewById(R.id.categoryRadioButton);
		}
		this.categoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_home, 0, 0);
		
		if( this.merchantRadioButton == null ){
			this.merchantRadioButton = (RadioButton)this.findViewById(R.id.merchantRadioButton);
		}
		this.merchantRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_shop, 0, 0);
		
		if( this.newsRadioButton == null ){
			this.newsRadioButton = (RadioButton) this.findViewById(R.id.newsRadioButton);
		}
		this.newsRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_news, 0, 0);
		
		if( this.searchRadioButton == null ){
			this.searchRadioButton = (RadioButton)this.findViewById(R.id.searchRadioButton);
		}
		this.searchRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_search, 0, 0);
		
		if( this.personalHistoryRadioButton == null ){
			this.personalHistoryRadioButton = (RadioButton)this.findViewById(R.id.personalHistoryRadioButton);
		}
		this.personalHistoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_favourite, 0, 0);
	}

	@Override
	public void onBackPressed() {
		TUtil.printMessage("View stack is: "+ viewStack + " inside: "+ this.getComponentName());
		// Integer.MAX_VALUE marks a screen that wants the superclass back behavior instead of
		// level counting.
		if( this.viewStack == Integer.MAX_VALUE ){
			super.onBackPressed();
		}
		else if( this.viewStack > 0 ){
			this.viewStack--;
		}
		else{
			// Cancel, back or an outside touch cancels the dialog. That runs offsetEntryVisibility
			// first and then the dismiss hook.
			final Dialog exitScreenDialog = new Dialog(this, R.style.TransparentDialog);
			exitScreenDialog.setCanceledOnTouchOutside(true);
			exitScreenDialog.setCancelable(true);
			exitScreenDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
			exitScreenDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					offsetEntryVisibility();
				}
			});
			exitScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					offsetOnBackPressedDismiss();
				}
			});
			
			View exitScreenLayout = getLayoutInflater().inflate(R.layout.exitscreen, null);
			Button yesButton = (Button) exitScreenLayout.findViewById(R.id.exitOkButton);
			yesButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Yes closes this dialog and any information message and records an exit
					// event. It then opens the opening activity chosen in the same order as the
					// crash handler, with no animation.
					exitScreenDialog.dismiss();
					dismissInformationMessage();
					TUtil.googleStatEvent(TTabControlActivity.this, "appexit");
					Intent intent = new Intent();
					if( TUtil.isWXOpeningToBeKilled(TTabControlActivity.this) ){
						intent.setClass(TTabControlActivity.this, TWXOpeningActivity.class);
                    }
					else if( ! TUtil.isOpeningExist(TTabControlActivity.this) ){
						intent.setClass(TTabControlActivity.this, TGCMOpeningActivity.class);
					}
					else{
						intent.setClass(TTabControlActivity.this, TOpeningActivity.class);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					TTabControlActivity.this.startActivity(intent);
					TTabControlActivity.this.overridePendingTransition(0, 0);
				}
			});
			
			Button cancelButton = (Button) exitScreenLayout.findViewById(R.id.exitCancelButton);
			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitScreenDialog.cancel();
				}
			});
			exitScreenDialog.setContentView(exitScreenLayout);
			exitScreenDialog.show();
		}
	}

	@Override
	protected void onPause() {
		// Detaching the listener stops a paused screen from reacting to tab changes; onResume
		// attaches it again.
		this.overridePendingTransition(0, 0);
		super.onPause();
		TUtil.printMessage("On Pause for Class "+ this.getComponentName());
		RadioGroup mainRadioGroup = (RadioGroup) this.findViewById(R.id.mainRadioGroup);
		if( mainRadioGroup != null ){
			mainRadioGroup.setOnCheckedChangeListener(null);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		TUtil.printMessage("On Stop for Class "+ this.getComponentName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.closeWaitDialog(100);
		TUtil.printMessage("On Destroy for Class "+ this.getComponentName());
	}
	
}
