/*
 * Builds and submits a product review form: a usetime number picked with a Gallery or Spinner, a
 * usetime unit chosen from a dialog, familiarity and recommendation radio groups, three text
 * fields and the ratings handled by TCommonRatingActivity. Pressing the header action checks each
 * field in a fixed order, opens dialog 100, and runs TPriceService.reviewProduct on the TUtil
 * thread pool. The worker sends its outcome back through the handler: what 18 carries a TStatus,
 * and what -1 carries an exception message. The unit dialog, the number picker and its adapter
 * share state through usetimeMaxNumber, selectedUsetime and the picker's isUsetimeSelected tag.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.widget.AsyncImageView;

import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

/**
<p>The {@link TAddReviewActivity} is used to prompt the user for the comment of a product.
It provide two different option of choosing a number - Gallery and Spinner.
(Note that user can only change one of the options by changing the isUseTimeGallery = true; for using gallery or isUseTimeGallery = false;)
<p>The following is the XML file for this layout :
<p>addreview.xml 
@see TCommonRatingActivity
*/ 
public class TAddReviewActivity extends TCommonRatingActivity {
	/** Whether the usetime number is chosen with a Gallery instead of a Spinner */
  private boolean isUseTimeGallery = false;
  /**
   * Holds either the Gallery or the Spinner; both are AbsSpinner, so the rest of the code treats
   * them the same way. Its tag under R.id.isUsetimeSelected records whether the user has picked a
   * number, and submit is refused until that tag is true.
   */
  private AbsSpinner usetimeNumberGallery;
  /**
   * Position of the item that gets a click listener while the picker is still untouched.
   */
  private final int DEFAULTUSETIME = 0;
  
  /**
   * Unit labels from R.array.usetimeUnits, loaded by the UsetimeUnitsAdapter constructor or, if
   * still null, on a unit click.
   */
  private String[] usetimeUnits;
  private UsetimeUnitsAdapter usetimeUnitsAdapter;
  private int selectedUnitOfTime = R.id.usetimeMonthsRadioButton;
  private UsetimeAdapter usetimeAdapter;
  /**
   * Zero-based picker position; it is sent as position + 1, so position 0 means a duration of 1.
   */
  private int selectedUsetime = 0;
  /**
   * Number of items UsetimeAdapter shows: 12 for months, 31 for days, 99 for years.
   */
  private int usetimeMaxNumber = 12; // By default is months
  
  /**
   * Created when the activity is constructed, so its Looper is that thread's and handleMessage
   * runs there, where views and dialogs can be changed after the worker thread finishes.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(final Message msg) {
    	// Dialog 100 is closed before either branch, whether the call failed or returned a status.
    	closeWaitDialog(100);
    	// A negative what comes only from the worker's catch block. Its obj is the exception
    	// message, which can be null, so the networkproblem string is used instead.
    	if(msg.what < 0) {
      	String errmsg = (String) msg.obj;
      	if(errmsg == null) {
      		errmsg = getResources().getString(R.string.networkproblem);
      	}
      	TUtil.printMessage("handler" + errmsg + " what: "+msg.what);
      	
      	// Back and outside touches are disabled, so only the OK button dismisses this error
      	// dialog.
      	final Dialog alertDialog = new Dialog(TAddReviewActivity.this, R.style.TransparentDialog);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        
        LayoutInflater inflater = getLayoutInflater();
        View dialogScreenLayout = inflater.inflate(R.layout.dialogtext, null);
        TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
        tv.setText(errmsg);
        // Hook up button presses to the appropriate event handler.
        ((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton))
                .setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	alertDialog.dismiss();
            }
        });
        
        ((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton))
        		.setVisibility(View.GONE);
        
        // Width comes from TUtil's measured dialog width, and height wraps the content.
        alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(
        		TUtil.getMeasuredDialogScreenWidth(TAddReviewActivity.this),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.show();
        
      } else {
	      // Only what 18 is acted on; any other non-negative value just closes dialog 100.
	      switch (msg.what) {
	        case 18: {
	        	final TStatus status = (TStatus) msg.obj;
	        	if (status != null) {
	        		final String statusMessage = status.getMessage();
	        		if (statusMessage != null && statusMessage.length() > 0) {
	        			// The type is compared case-insensitively with "success". On success the
	        			// activity shows the message in a toast, sets result code 301 for the
	        			// caller, and finishes with a fade transition.
	        			if (status.getType().equalsIgnoreCase("success")) {
	        				Toast.makeText(TAddReviewActivity.this, statusMessage, Toast.LENGTH_SHORT).show();
	        				setResult(301);
	        				finish();
	        				overridePendingTransition(R.anim.fadin, R.anim.fadout);
	        			} else {
	        				// Any other type shows the server's own message. A null status or an
	        				// empty message falls back to addReviewFail below.
	        				displayInformationMessage(statusMessage);	
	        			}
	        		} else {
	        			displayInformationMessage(getString(R.string.addReviewFail));
	        		}
	        	} else {
	        		displayInformationMessage(getString(R.string.addReviewFail));
	        	}
	        	break;
	        }
	      }
      }
    }
  };

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
  	// Android requires requestWindowFeature before setContentView. Both calls, and
  	// setModeRating(false), happen before super.onCreate, so keep that order when editing.
  	requestWindowFeature(Window.FEATURE_NO_TITLE);
  	setContentView(R.layout.addreview);
  	setModeRating(false);
    super.onCreate(savedInstanceState);
    TUtil.googleStatLogging(this, "form/product_comment");
    
    // initialize variable
    setReportRatingLinearLayout((LinearLayout)findViewById(R.id.addReviewRootLinearLayout));
    setReportRatingProductAsyncImageView((AsyncImageView) findViewById(R.id.productReviewAsyncImageView));
		setReportRatingProductNameTextView((TextView) findViewById(R.id.productReviewNameTextView));
		
		// isUseTimeGallery is false and is not changed anywhere here, so the Spinner view is the
		// one wired up.
		if (isUseTimeGallery) {
  		usetimeNumberGallery = (AbsSpinner) findViewById(R.id.useTimeGallery); // Get Gallery
  	} else {
  		usetimeNumberGallery = (AbsSpinner) findViewById(R.id.useTimeSpinner); // Get Spinner
  	}
		usetimeNumberGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Any selection marks the picker as chosen. Notifying the adapter redraws the
				// items so their background switches from white to ratingselector.
				usetimeNumberGallery.setTag(R.id.isUsetimeSelected, new Boolean(true));
				selectedUsetime = position;
				if (usetimeAdapter == null) {
					usetimeAdapter = new UsetimeAdapter();
				}
	  		usetimeAdapter.notifyDataSetChanged();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		// Button for choosing the usetime unit
		final Button useTimeButton = ((Button) findViewById(R.id.useTimeButton));
		// Opens a cancelable list of units. Picking one updates the button text and
		// usetimeMaxNumber, rebuilds the number picker, and keeps the selection in range.
		useTimeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Dialog usetimeDialog = new Dialog(TAddReviewActivity.this, R.style.TransparentDialog);
				usetimeDialog.setCancelable(true);
				usetimeDialog.setCanceledOnTouchOutside(true);
				usetimeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				LayoutInflater inflater = TAddReviewActivity.this.getLayoutInflater();
				View usetimeUnitsView = inflater.inflate(R.layout.criteriadialog, null);
				ListView criteriaDialogListView = (ListView) usetimeUnitsView.findViewById(R.id.criteriaDialogListView);
				criteriaDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view,
							int position, long id) {
						// The array may still be null if the units adapter was never built, so it
						// is loaded here as well.
						if (usetimeUnits == null) {
							usetimeUnits = getResources().getStringArray(R.array.usetimeUnits);
						}
						// Maps the chosen label to an item count, and an unknown label gets 12.
						// For example, choosing Days gives 31 items labelled 1 to 31. An
						// out-of-range position resets the button to the months label.
						if (usetimeUnits != null && position < usetimeUnits.length) {
							String usetimeUnitsString = usetimeUnits[position];
							// Update button text
							useTimeButton.setText(usetimeUnits[position]);
							// Updating usetimeNumberGallery
							if (usetimeUnitsString.equalsIgnoreCase(getString(R.string.usetimeMonths))) {
								usetimeMaxNumber = 12;
							} else if (usetimeUnitsString.equalsIgnoreCase(getString(R.string.usetimeDays))) {
								usetimeMaxNumber = 31;
							} else if (usetimeUnitsString.equalsIgnoreCase(getString(R.string.usetimeYears))) {
								usetimeMaxNumber = 99;
							} else {
								usetimeMaxNumber = 12;
							}
						} else {
							// Use default
							useTimeButton.setText(getString(R.string.usetimeMonths));
							usetimeMaxNumber = 12;
						}
						// preventing indexOutOfBoundException before getting a new Adapter
						int selectedGalleryIndex = usetimeNumberGallery.getSelectedItemPosition();
						if (usetimeNumberGallery != null && selectedGalleryIndex >= usetimeMaxNumber) {
							selectedUsetime = usetimeMaxNumber - 1;
						} else if (selectedGalleryIndex > 0) {
							selectedUsetime = selectedGalleryIndex;
						}
						
						if (usetimeAdapter == null) {
							usetimeAdapter = new UsetimeAdapter();
						}
						if (usetimeNumberGallery != null) {
							// AbsSpinner.setAdapter re-reads the item count but also resets the
							// selection to 0. That is why setSelection is called afterwards to
							// restore selectedUsetime.
							usetimeNumberGallery.setAdapter(usetimeAdapter); // important to re-attached
						}
			  		usetimeAdapter.notifyDataSetChanged();
			  		
			  		if (usetimeNumberGallery != null) {
			  			usetimeNumberGallery.setSelection(selectedUsetime);
			  		}
			  		
						if (usetimeDialog != null) {
							usetimeDialog.dismiss();
						}
						if (usetimeNumberGallery != null) {
							usetimeNumberGallery.setVisibility(View.VISIBLE);
						}
					}	
				});
				
				// Built once and reused each time the dialog opens; its constructor loads the unit
				// labels.
				if (usetimeUnitsAdapter == null) {
					usetimeUnitsAdapter = new UsetimeUnitsAdapter();
				}
				criteriaDialogListView.setAdapter(usetimeUnitsAdapter);
				usetimeUnitsAdapter.notifyDataSetChanged();
				
				usetimeDialog.setContentView(usetimeUnitsView, new LinearLayout.LayoutParams(
		        TUtil.getMeasuredDialogScreenWidth(TAddReviewActivity.this),
		        LinearLayout.LayoutParams.WRAP_CONTENT));
				
	      usetimeDialog.show();
			}
		});
		
		// Submit action in the header
		final TextView mainHeaderSubmitNewCommentTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		// The shared header text view is reused as this form's Submit action.
		mainHeaderSubmitNewCommentTextView.setText(getString(R.string.DialogSubmit));
		mainHeaderSubmitNewCommentTextView.setBackgroundResource(R.drawable.mainheaderformactionbuttonselector);
		mainHeaderSubmitNewCommentTextView.setVisibility(View.VISIBLE);
		
		// Header title
		final TextView mainHeaderSubmitNewCommentTitleTextView = (TextView) findViewById(R.id.mainHeaderTextView);
		mainHeaderSubmitNewCommentTitleTextView.setText(getString(R.string.addProductUserComment));
		
		// The title takes the remaining width (width 0, weight 1) and is offset on the left by the
		// action view's measured width.
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    		0, 
    		LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.weight = 1;
    if (mainHeaderSubmitNewCommentTextView != null) {
    	mainHeaderSubmitNewCommentTextView.measure(
    			LayoutParams.WRAP_CONTENT, 
    			LayoutParams.WRAP_CONTENT);
    	layoutParams.setMargins(
    	mainHeaderSubmitNewCommentTextView.getMeasuredWidth(), 0, 0, 0);
    } else {
    	layoutParams.setMargins(0, 0, 0, 0);
    }
    mainHeaderSubmitNewCommentTitleTextView.setLayoutParams(layoutParams);
    
    LinearLayout mainHeaderLinearLayout = (LinearLayout) findViewById(R.id.mainHeaderLinearLayout);
    mainHeaderLinearLayout.setBackgroundResource(R.color.black);
    
    
    // Checks run in this order: unit chosen, number picked, familiarity, recommendation, idea,
    // advantage, disadvantage, ratings present, all ratings selected. The first failure shows its
    // message and stops the submit.
    mainHeaderSubmitNewCommentTextView.setOnClickListener(new OnClickListener() {
		  @Override
			public void onClick(final View v) {
		    // Check all the fields are not empty or unchecked
		  	if (useTimeButton == null || useTimeButton.getText() == null 
		  			|| useTimeButton.getText().toString().equalsIgnoreCase(getString(R.string.usetimechoose))) {
		  	// Cannot have not chosen the usetime unit
		  		displayInformationMessage(getString(R.string.noUsetime));
		  		return;
		  	} else if (usetimeNumberGallery == null || usetimeNumberGallery.getTag(R.id.isUsetimeSelected) == null 
		  			|| ((Boolean)usetimeNumberGallery.getTag(R.id.isUsetimeSelected)) == false) {
		  	// Cannot have not selected the usetime
		  		displayInformationMessage(getString(R.string.noUsetime));
		  		return;
		  	} else {
		  		// Familiar
		  		RadioGroup familiarRadioGroup = (RadioGroup) findViewById(R.id.familiarRadioGroup); 
		  		int selectedFamiliarity = familiarRadioGroup.getCheckedRadioButtonId();
		  		// getCheckedRadioButtonId returns -1 when no button in the group is checked.
		  		if (selectedFamiliarity < 0) {
		  		// Cannot have not selected the familiarity
		  			displayInformationMessage(getString(R.string.noFamiliarity));
		  			return;
		  		} else {
		  			// Recommendation
		  			RadioGroup recommendRadioGroup = (RadioGroup) findViewById(R.id.recommendRadioGroup); 
		  			int selectedRecommendation = recommendRadioGroup.getCheckedRadioButtonId();
		  			if (selectedRecommendation < 0) {
			  		// Cannot have not selected the recommendation
			  			displayInformationMessage(getString(R.string.noRecommendation));
			  			return;
			  		} else {
			  			// Idea
			  			EditText ideaEditText = (EditText) findViewById(R.id.ideaEditText);
			  			if (ideaEditText == null || ideaEditText.getText() == null || ideaEditText.getText().toString().length() <= 0) {
			  			// Cannot have not entered the idea
			  				displayInformationMessage(getString(R.string.noIdea));
			  				return;
			  			} else {
			  				// Advantage
			  				EditText advpointEditText = (EditText) findViewById(R.id.advpointEditText);
			  				if (advpointEditText == null || advpointEditText.getText() == null || advpointEditText.getText().toString().length() <= 0) {
			  				// Cannot have not entered the advantage
			  					displayInformationMessage(getString(R.string.noAdvantage));
			  					return;
			  				} else {
			  					// Disadvantage
			  					EditText disadvpointEditText = (EditText) findViewById(R.id.disadvpointEditText);
			  					if (disadvpointEditText == null || disadvpointEditText.getText() == null || disadvpointEditText.getText().toString().length() <= 0) {
			  					// Cannot have not entered the disadvantage
			  						displayInformationMessage(getString(R.string.noDisadvantage));
			  						return;
			  					} else {
			  					// Rating
			  						if (getRatingSelectedValues() == null) {
			  							displayInformationMessage(getString(R.string.noRatings));
			  							return; 
			  						} else {
			  							getRatings();
			  							if (!verifyAllRatingsSelected()) {
			  								displayInformationMessage(getString(R.string.pleaseratefirst));
			  								return;
			  							} else {
			  								// Dialog 100 stays open until the handler receives the
			  								// worker's message.
			  								showDialog(100);
						            TUtil.threadPoolExecute(new Runnable() {
						              public void run() {
						                try {
						                	// Convert UsetimeDurationType
						                	String usetimeUnitString = (String) useTimeButton.getText();
						                	String usetimeDurationUnit = null;
						                	if (usetimeUnitString.equalsIgnoreCase(getString(R.string.usetimeMonths))) {
						                		usetimeDurationUnit = "M";
						                	} else if (usetimeUnitString.equalsIgnoreCase(getString(R.string.usetimeDays))) {
						                		usetimeDurationUnit = "D";
						                	} else if (usetimeUnitString.equalsIgnoreCase(getString(R.string.usetimeYears))) {
						                		usetimeDurationUnit = "Y";
						                	} else {
						                		usetimeDurationUnit = "M"; // Use the month by default
						                	}
						                	
						                	// FamiliarId
						                	String familiarity = "1";
						                	switch (familiarRadioGroup.getCheckedRadioButtonId()) {
						                		case R.id.familiarHighRadioButton:
						                			familiarity = "0";
						                			break;
						                			
						                		case R.id.familiarMediumRadioButton:
						                			familiarity = "1";
						                			break;
						                			
						                		case R.id.familiarLowRadioButton:
						                			familiarity = "2";
						                			break;
						                			
						                		case R.id.familiarNoneRadioButton:
						                			familiarity = "3";
						                			break;
						                	}
						                	
						                	// Recommendation
						                	String recommendation = "1";
						                	switch (recommendRadioGroup.getCheckedRadioButtonId()) {
						                		case R.id.recommendVeryGoodRadioButton:
						                			recommendation = "0";
						                			break;
						                			
						                		case R.id.recommendGoodRadioButton:
						                			recommendation = "1";
						                			break;
						                			
						                		case R.id.recommendNeutralRadioButton:
						                			recommendation = "2";
						                			break;
						                			
						                		case R.id.recommendBadRadioButton:
						                			recommendation = "3";
						                			break;
						                	}
						                	TUtil.googleStatEvent(TAddReviewActivity.this, "user", "/action/product_comment");
						                  final Message msg = new Message();
						                  msg.what = 18;
						                  final TPriceService netSuiteService = new TPriceService(TAddReviewActivity.this);
						                  // The reply becomes msg.obj as a TStatus. For example,
						                  // picker position 5 with Months sends duration "6" and
						                  // unit "M".
						                  msg.obj = netSuiteService.reviewProduct(TAddReviewActivity.this, 
						                  		getReportRatingProduct().getProductId(),
						                  		String.valueOf(selectedUsetime + 1), // usetimeduration
						                  		usetimeDurationUnit, 
						                  		familiarity, 
						                  		recommendation, 
						                  		ideaEditText.getText().toString(), 
						                  		advpointEditText.getText().toString(), 
						                  		disadvpointEditText.getText().toString(), 
						                  		getRatingSelectedValues());
						                  handler.sendMessage(msg);
					                  } catch (Exception e) {
					                  	TUtil.printException(e);
					                    final Message msg = new Message();
					                    msg.what = -1;
					                    msg.obj = e.getMessage();
					                    handler.sendMessage(msg);
					                  }
						                
						              }
						            });
			  									
			  							}
			  						}
			  					}
			  				}
			  			}
		  			}
		  		}
		  	}
			}
		});
    
    LinearLayout addReviewRootLinearLayout = (LinearLayout) findViewById(R.id.addReviewRootLinearLayout);
    // Tapping the form background hides the soft keyboard for each of the three text fields.
    addReviewRootLinearLayout.setOnClickListener(new OnClickListener() {
		  @Override
			public void onClick(final View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.ideaEditText)).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.advpointEditText)).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.disadvpointEditText)).getWindowToken(), 0);
			}
		});
  }

  /**
   * Supplies usetimeMaxNumber items labelled 1 to N. Their background depends on whether the
   * picker's isUsetimeSelected tag is set yet.
   */
  private class UsetimeAdapter extends BaseAdapter {
  	@Override
		public int getCount() {
			// A negative maximum is treated as an empty list.
			return usetimeMaxNumber < 0 ? 0 : usetimeMaxNumber; // Usetime number
		}

		@Override
		public Object getItem(final int position) {
			return usetimeMaxNumber < 0 ? Integer.valueOf(0) : Integer.valueOf(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
		  TextView v = (TextView) convertView;
			if (v == null) {
			  v = (TextView) getLayoutInflater().inflate(R.layout.reportratingselectionitem, null);
			}
			final TextView textView = v;
			v.setText(String.valueOf(position+1));
			// Before any pick, every item is drawn white; once the tag is true, items use the
			// ratingselector drawable.
			Boolean isUsetimeModified = (Boolean)usetimeNumberGallery.getTag(R.id.isUsetimeSelected);
			if (isUsetimeModified != null && isUsetimeModified == true) {
				v.setBackgroundResource(R.drawable.ratingselector);
			} else {
				v.setBackgroundResource(R.color.white);
				// Only the default item of an untouched picker gets this listener. That lets a tap
				// on the item already shown count as a selection even when no selection-change
				// event fires.
				if(position == DEFAULTUSETIME) {
			  	textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View arg0) {
							// This sets the isUsetimeSelected tag, so tapping the default item
							// satisfies the submit check for a selected usetime.
							usetimeNumberGallery.setTag(R.id.isUsetimeSelected, new Boolean(true));
							selectedUsetime = DEFAULTUSETIME;
							if (usetimeAdapter == null) {
								usetimeAdapter = new UsetimeAdapter();
							}
			  			usetimeAdapter.notifyDataSetChanged();
						}
			  	});
			  }
			}
			return v;
		}
	}
  
  /**
   * Lists the unit labels in the units dialog, and each label's position is what the dialog's
   * click handler maps to a count.
   */
  private class UsetimeUnitsAdapter extends BaseAdapter {
  	public UsetimeUnitsAdapter() {
  		// Reloads the labels whenever the adapter is constructed, which happens once because the
  		// activity keeps the instance.
  		usetimeUnits = getResources().getStringArray(R.array.usetimeUnits);
		}
  	@Override
		public int getCount() {
			return (usetimeUnits == null) ? 0 : usetimeUnits.length;
		}

		@Override
		public Object getItem(final int position) {
			// An out-of-range position returns the months label.
			return (usetimeUnits != null && position < usetimeUnits.length) ? usetimeUnits[position] : ((String)getResources().getString(R.string.usetimeMonths));
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
		  TextView v = (TextView) convertView;
			if (v == null) {
			  v = (TextView) getLayoutInflater().inflate(R.layout.criteriaitemitem, null);
			}
			// Indexes the array directly, relying on getCount to keep positions inside its bounds.
			v.setText(usetimeUnits[position]);
			return v;
		}
	}
}
