/*
 * Shows a form for reporting a problem with a price quotation that arrives in the launching
 * intent. The user ticks at least one area (merchant, price, remarks) and must type remark text
 * before submitting. On submit a wait dialog opens, a pooled background task calls
 * TPriceService.reportQuotation, and the task posts the outcome to the handler with what 22, or
 * with what -1 if an exception is thrown. The handler runs on the main thread and closes the wait
 * dialog. It then shows an error dialog, shows a toast and finishes, or shows an information
 * message.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TReportQuotationActivity extends TCommonDialogActivity{
	
	/**
	 * Filled once in onCreate and read later by the background report task; onCreate makes sure
	 * these three are never null.
	 */
	private String priceId = "";
	private String productId = "";
	private String priceSource = "";
	/**
	 * Only the first character of the source type is compared against these values, ignoring case;
	 * both S and M are sent as N.
	 */
	private final String PRICESOURCETYPESTARMERCHANT = "S";
	private final String PRICESOURCETYPEMERCHANT = "M";
	private final String PRICESOURCEMERCHANTCONVERTED = "N";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before content is added, because Android rejects window feature requests made
		// after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportquotation);
		TUtil.googleStatLogging(this, "form/quote_comment");

		//Read the parameters from the intent
		Intent intent = getIntent();
		// The extra key is upper-cased to CURRENTQUOTATION, so the sender must use that exact key;
		// if it is missing, an empty TQuotation is used and any null ids become empty strings
		// below.
		TQuotation quotation = (TQuotation) intent.getSerializableExtra("currentQuotation".toUpperCase());
		if(quotation == null)
			quotation = new TQuotation();
		priceId = quotation.getPriceId();
		if(priceId == null) priceId = "";
		productId = quotation.getProductId();
		if(productId == null) productId = "";
		priceSource = quotation.getPriceSourceType();

		//Star merchant and merchant sources are reported as the converted merchant type
		if(priceSource != null && priceSource.length() > 0){
			// Example: "Star" becomes "S" and then "N", "merchant" becomes "m" and then "N", and
			// "X1" stays "X".
			priceSource = priceSource.substring(0, 1);
			if( priceSource.equalsIgnoreCase(this.PRICESOURCETYPESTARMERCHANT) 
					|| priceSource.equalsIgnoreCase(this.PRICESOURCETYPEMERCHANT)){
				priceSource = PRICESOURCEMERCHANTCONVERTED;
			}
		}
		else{
			priceSource = "";			
		}

		//Setup the submit button listener
		TextView mainHeaderActionTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		mainHeaderActionTextView.setText(getString(R.string.DialogSubmit));
		mainHeaderActionTextView.setBackgroundResource(R.drawable.mainheaderformactionbuttonselector);
		mainHeaderActionTextView.setVisibility(TextView.VISIBLE);
		mainHeaderActionTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box states are read at click time and kept final so the Runnable below can
				// capture them.
				final boolean isReportMerchant = ((CheckBox) TReportQuotationActivity.this.findViewById(R.id.reportQuotationAreaMerchantCheckBox)).isChecked();
				final boolean isReportPrice = ((CheckBox) TReportQuotationActivity.this.findViewById(R.id.reportQuotationAreaPriceCheckBox)).isChecked();
				final boolean isReportRemarks = ((CheckBox) TReportQuotationActivity.this.findViewById(R.id.reportQuotationAreaRemarksCheckBox)).isChecked();
				// At least one area must be ticked before the remarks are checked.
				if(!isReportMerchant && !isReportPrice && !isReportRemarks){
					displayInformationMessage(TReportQuotationActivity.this.getString(R.string.reportAreaNotSelected));
				}
				else{
					final String remarks = ((EditText) TReportQuotationActivity.this.findViewById(R.id.reportQuotationRemarksEditText)).getText().toString();
					// Remarks must be non-empty; the text is not trimmed, so spaces alone pass.
					if(remarks != null && remarks.length() > 0){
						//Send the quotation report to the back end server.
						TUtil.googleStatEvent(TReportQuotationActivity.this, "user", "/action/quote_comment");
						// Dialog id 100 is closed by the handler with closeWaitDialog(100) on both
						// the success and the failure path.
						showDialog(100);
						// The network call runs off the main thread, and its result returns
						// through the handler so the views are only touched on the UI thread.
						TUtil.threadPoolExecute(new Runnable() {
							@Override
							public void run() {
								try {
									Message msg = new Message();
									msg.what = 22;
									// Code 22 marks a call that returned, whatever its status
									// type; a null status is handled in the handler.
									TStatus status = new TPriceService(TReportQuotationActivity.this).reportQuotation(TReportQuotationActivity.this, priceId, productId, priceSource, isReportMerchant, isReportPrice, isReportRemarks, remarks);
									msg.obj = status;
									TReportQuotationActivity.this.handler.sendMessage(msg);
								} catch (Exception e) {
									TUtil.printException(e);
									Message msg = new Message();
									// obj is left unset here, so the handler falls back to the
									// network-problem text.
									msg.what = -1;
									TReportQuotationActivity.this.handler.sendMessage(msg);
								}
							}
						});
					}
					else{
						displayInformationMessage( 
								TReportQuotationActivity.this.getString(R.string.reportQuotationRemarksEmpty));
					}
				}
			}
		});

		//Setup the header title
		TextView mainHeaderReportQuotationTitleTextView = (TextView) findViewById(R.id.mainHeaderTextView);
		mainHeaderReportQuotationTitleTextView.setText(getString(R.string.reportQuotationTitle));
		// A width of 0 with weight 1 gives the title the remaining space in the header row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		if(mainHeaderActionTextView != null){
			mainHeaderActionTextView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The left margin equals the action view's measured width, which offsets the title's
			// slot by the space the action button takes.
			layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(), 0, 0, 0);
		}
		else
			layoutParams.setMargins(0, 0, 0, 0);
		mainHeaderReportQuotationTitleTextView.setLayoutParams(layoutParams);

		//Change the background color of the main header
		LinearLayout mainHeaderLinearLayout = (LinearLayout) findViewById(R.id.mainHeaderLinearLayout);
		mainHeaderLinearLayout.setBackgroundResource(R.color.black);
		
		//Set the listener of the body linear layout so that when the user click outside the input text field, the keyboard will be auto close
		LinearLayout reportQuotationRootLinearLayout = (LinearLayout) findViewById(R.id.reportQuotationRootLinearLayout);
		// Tapping anywhere on the form's background hides the soft keyboard opened by the remarks
		// field.
		reportQuotationRootLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(((EditText)TReportQuotationActivity.this.findViewById(R.id.reportQuotationRemarksEditText)).getWindowToken(), 0);
			}
		});
		
	}

	/**
	 * Empty override, so this hook does nothing in this screen.
	 */
	@Override
	protected void triggerLoggedInCall() {

	}

	/**
	 * Created when the activity is constructed, so it binds to the main looper and handleMessage
	 * runs on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The wait dialog is closed first, whatever the outcome.
			closeWaitDialog(100);
			// A negative code means the background task threw an exception.
			if(msg.what < 0){
				String errmsg = (String)msg.obj;
				if(errmsg == null) errmsg = getResources().getString(R.string.networkproblem);
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);

				//Show the error message
				final Dialog alertDialog = new Dialog(TReportQuotationActivity.this, R.style.TransparentDialog);
				// Touching outside, pressing back or pressing OK all dismiss this dialog.
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.setCancelable(true);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				Button dialogOkButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
				dialogOkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();	
					}
				});
				Button dialogCancelButton = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
				// The cancel button is hidden, so OK is the only button.
				dialogCancelButton.setVisibility(Button.GONE);
				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TReportQuotationActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();			
			}
			else{
				switch(msg.what){
				case 22:
					TStatus status = (TStatus)msg.obj;
					if(status != null){
						// Only a success type closes the form; any other type keeps it open with
						// the server's message so the user can edit and submit again.
						if(status.getType().equalsIgnoreCase("success")){
							Toast.makeText(TReportQuotationActivity.this, TUtil.Null2Str(status.getMessage()), Toast.LENGTH_SHORT).show();
							finish();
							overridePendingTransition(R.anim.fadin, R.anim.fadout);
						}
						else{
							displayInformationMessage(TUtil.Null2Str(status.getMessage()));
						}
					}
					else{
						// A null status gets the generic failure text.
						displayInformationMessage(TReportQuotationActivity.this.getString(R.string.reportQuotationFail));
					}
					break;
				// Other codes are ignored once the wait dialog has been closed.
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Empty override; this screen offers no share options.
	 */
	@Override
	protected void displayShareToWXOptions() {
		
	}
	
}
