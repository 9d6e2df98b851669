/*
 * Runs a two-step product purchase form: step one loads the product's order details and collects a
 * contact name and telephone, and step two shows them read-only and submits the order. Each
 * network call is a Runnable handed to TUtil.threadPoolExecute, and its result comes back to
 * _handler as a Message whose what code picks the branch: 24 for details, 25 for verification, 26
 * for re-verification, 27 for a verification error, 28 for the order, and -1 for failure. When the
 * server asks for it, the user calls a verification number, and EndCallListener sees the call end
 * and starts re-verification. numManualVerificationRetry and
 * numProgrammaticServerVerificationRetry cap those attempts. The contact and a list of saved
 * receipt image paths are kept as serialized Java objects in the app's root directory.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.dto.PurchaseOrderContact;
import soldelia.price.base.dto.TOrder;
import soldelia.price.base.dto.TOrderDetail;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.dto.TVerifyTel;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

/**
 * The form's state lives in fields that both the UI-thread handlers and the background runnables
 * read and write, and the step on screen is whichever of showOrderDetailInput or
 * showOrderDetailVerificationSuccessful ran last.
 */
public class TOrderDetailActivity extends TCommonDialogActivity {

	// constants
	private final String TRIALCOUNT = "3";	// state the number of times to try
	/**
	 * Dialled as "tel:" plus this value only when the verification response carries no telephone
	 * of its own.
	 */
	private final String VERIFICATIONTELEPHONENUMBER = "55550100";
	private final String VERIFICATIONEXTENSIONNUMBER = ",,,3#";
	
	// variables
	private String productId = "";
	/**
	 * Along with productId, read from the launching intent in onCreate; a missing extra becomes
	 * "", so the service calls never receive a null id.
	 */
	private String merchantId = "";
	/**
	 * Defaults to true when the extra is absent; it picks which discounted price and icon step one
	 * shows, and it is sent unchanged with the order.
	 */
	private boolean isHongProduct = true;
	/**
	 * Null means the details have not arrived yet, and onResume and onBackPressed fetch them only
	 * in that case; case 24 turns a null result into an empty TOrderDetail, so a load that
	 * returned nothing is not repeated on later resumes.
	 */
	private TOrderDetail orderDetail;
	/**
	 * True while step one is shown and set false by showOrderDetailConfirmation; onBackPressed
	 * uses it to step back to the input instead of closing.
	 */
	private boolean isInitStep = true;
	/**
	 * Loaded from storage in onCreate when saving is enabled, then overwritten with the typed name
	 * and telephone on each Next press; the runnables read it from worker threads.
	 */
	private PurchaseOrderContact purchaseOrderContact;
	/**
	 * Response of the last first-time verification; a non-null value means the server wants a
	 * verification call before ordering.
	 */
	private TVerifyTel verifyTel;
	/**
	 * Reset to 0 by verifyTelephoneRunnable on every Next and incremented each time a
	 * re-verification is started from a finished call or from the re-verify button; a fourth
	 * attempt, at value 3, is refused with the max-tries message.
	 */
	private int numManualVerificationRetry = 0;
	/**
	 * Counts the delayed automatic re-verifications; while it is non-zero, onBackPressed does
	 * nothing, and it returns to 0 on success, on the final failure, on a network exception, or
	 * when a manual attempt starts.
	 */
	private int numProgrammaticServerVerificationRetry = 0;
	
	
	/**
	 * Left empty, with triggerLoggedInCall below, so these base-class hooks do nothing on this
	 * screen.
	 */
	@Override
	protected void displayShareToWXOptions() {}
	@Override
	protected void triggerLoggedInCall() {}	//no use for product order form
	
	/**
	 * Builds step one: restores any saved contact, wires the Next action and the header layout,
	 * and reads the product, merchant and price-type extras; the detail fetch itself starts in
	 * onResume.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);	// This is needed to be added before super.onCreate
		super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail);
        
        // Reads the contact serialized under "purchaseOrderContact" only when the saving setting
        // is on; any read or cast failure is printed and leaves the field null.
        if (TUtil.getSettingSelectionPurchaseOrderContactSaved()) {
	        try {
	        	FileInputStream fis = new FileInputStream(TUtil.getRootDirPath(TOrderDetailActivity.this) + "purchaseOrderContact");
	        	ObjectInputStream ois = new ObjectInputStream(fis);
	        	purchaseOrderContact = (PurchaseOrderContact) ois.readObject();
	    		ois.close();
	    		fis.close();
			} catch (Exception e) {
				TUtil.printException(e);
			}
        }
        
        // Guarantees a contact object, so the two EditTexts below are filled either from storage
        // or from a fresh, empty contact.
        if (purchaseOrderContact == null) {
        	purchaseOrderContact = new PurchaseOrderContact();
        }
		((EditText)findViewById(R.id.orderDetailUserNameEditText)).setText(purchaseOrderContact.getPurchaseOrderContactName());
		((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).setText(purchaseOrderContact.getPurchaseOrderContactTelephone());		

		((WebView) findViewById(R.id.orderDetailNoticeWebView)).setWebViewClient(orderDetailWebViewClient);
		
		// The header action starts as Next; showOrderDetailInput later rebinds it with the same
		// validation whenever the form returns to step one.
		TextView mainHeaderActionTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		mainHeaderActionTextView.setText(getString(R.string.orderDetailNext));
		mainHeaderActionTextView.setBackgroundResource(R.drawable.mainheaderformactionbuttonselector);
		mainHeaderActionTextView.setVisibility(View.VISIBLE);
		// Validates the name first and then the telephone; only when both are non-empty does it
		// show wait dialog 100, start verification and save the contact, otherwise it focuses the
		// empty field and asks for the keyboard.
		mainHeaderActionTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String contactName = ((EditText)findViewById(R.id.orderDetailUserNameEditText)).getEditableText().toString();
				// toString() of the editable text does not yield null, so the length test is what
				// rejects an empty field.
				if (contactName != null && contactName.length() > 0) {
					if (purchaseOrderContact == null) {
						purchaseOrderContact = new PurchaseOrderContact();
					}
					purchaseOrderContact.setPurchaseOrderContactName(contactName);
					
					String telephone = ((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getEditableText().toString();
					if (telephone != null && telephone.length() > 0) {
						purchaseOrderContact.setPurchaseOrderContactTelephone(telephone);

			        	// show waiting dialog
			        	showDialog(100);
			        	
						// verify telephone
		        		TUtil.threadPoolExecute(verifyTelephoneRunnable);
		        		
		        		// The contact is written on the UI thread right after verification is
		        		// queued, so it is saved even if that verification later fails.
		        		if (TUtil.getSettingSelectionPurchaseOrderContactSaved()) {
			        		// write purchaseOrderContact to persistent storage
			        		try {
			        			final FileOutputStream fos = new FileOutputStream(TUtil.getRootDirPath(TOrderDetailActivity.this) + "purchaseOrderContact");
			    	    		final ObjectOutputStream oos = new ObjectOutputStream(fos);
			    	    		oos.writeObject(purchaseOrderContact);
			    	    		oos.close();
			    	    		fos.close();
			    	    	}
			    	    	catch (Exception e) {
			    	    		TUtil.printException(e);
			    	    	}
		        		}		        		
					} else {
						// A name was given but the telephone is empty; nothing is sent and the
						// contact keeps the new name.
						displayInformationMessage(getString(R.string.orderDetailNoContactTelephone));
						((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).requestFocus();
						final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInputFromInputMethod(((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
					}
				} else {
					// An empty name stops the step before the telephone is even read.
					displayInformationMessage(getString(R.string.orderDetailNoContactName));
					((EditText)findViewById(R.id.orderDetailUserNameEditText)).requestFocus();
					final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInputFromInputMethod(((EditText)findViewById(R.id.orderDetailUserNameEditText)).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});		
		
		// The title takes the remaining width (width 0, weight 1) with a left margin equal to the
		// action view's measured width, so a 120 px wide action gives the title a 120 px left
		// margin; with no visible action the margin is 0.
		TextView mainHeaderTextView = (TextView) findViewById(R.id.mainHeaderTextView);
		mainHeaderTextView.setText(getString(R.string.orderDetailTitle1));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;	// assign the remainder of the screen to the TextView
		if (mainHeaderActionTextView != null && mainHeaderActionTextView.getVisibility() == View.VISIBLE) {
			mainHeaderActionTextView.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(),0,0,0);
		} else {
			layoutParams.setMargins(0,0,0,0);
		}
		mainHeaderTextView.setLayoutParams(layoutParams);

		LinearLayout mainHeaderLinearLayout = (LinearLayout) findViewById(R.id.mainHeaderLinearLayout);
		// Step one's header is black, and the form background is set separately by the show
		// methods.
		mainHeaderLinearLayout.setBackgroundResource(R.color.black);
		
        // Tapping the empty background hides the keyboard for both fields.
        findViewById(R.id.orderDetailBackgroundLinearLayout).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeAllSoftKeyboards();
			}
		});
        closeAllSoftKeyboards();

        // Extra keys are looked up in upper case, for example "PRODUCTID", so the sender must use
        // the same spelling.
        final Intent intent = getIntent();
        productId = intent.getStringExtra("productId".toUpperCase());
        if (productId == null) {
        	productId = "";
        }
        merchantId = intent.getStringExtra("merchantId".toUpperCase());
        if (merchantId == null) {
        	merchantId = "";
        }
        isHongProduct = intent.getBooleanExtra("isHongProduct".toUpperCase(), true);
    }
    
    /**
     * Fetches order details only while orderDetail is null; the result arrives as message 24,
     * which closes the wait dialog and fills step one.
     */
    @Override
	protected void onResume() {
    	if (orderDetail == null) {
    		TUtil.googleStatLogging(this, "form/purchase/step1");
	    	showDialog(100);
	    	TUtil.threadPoolExecute(orderDetailRunnable);
    	}
    	super.onResume();
	}
    
    /**
     * Posts code 24 with the service's TOrderDetail, or -1 with no text on any exception, which
     * the handler shows as the network-problem message.
     */
    private Runnable orderDetailRunnable = new Runnable() {
    	public void run() {
    		try {
    			final Message msg = new Message();
    			msg.what = 24;		
    			msg.obj = new TPriceService(TOrderDetailActivity.this).getOrderDetail(productId, merchantId);
    			_handler.sendMessage(msg);
    		} catch (Exception e) {
    			TUtil.printException(e);
    			final Message msg = new Message();
    			msg.what = -1;
    			_handler.sendMessage(msg);
    		}
    	}
    };
    
    /**
     * First-time verification of the typed contact; a non-null TVerifyTel result means a call is
     * required, and null means the number is already accepted.
     */
    private Runnable verifyTelephoneRunnable = new Runnable() {
		public void run() {
			try {
				// Clears the manual counter so each Next press grants a fresh set of three
				// re-verification attempts.
				numManualVerificationRetry = 0;
				final Message msg = new Message();
				msg.what = 25;		
				msg.obj = new TPriceService(TOrderDetailActivity.this).verifyTelephone(
						purchaseOrderContact.getPurchaseOrderContactName(),
						purchaseOrderContact.getPurchaseOrderContactTelephone(),
						TRIALCOUNT
						);
				_handler.sendMessage(msg);		
			} catch (Exception e) {
				TUtil.printException(e);
				final Message msg = new Message();
				// Code 27 carries the exception message, but case 27 ignores msg.obj and always
				// shows the invalid-telephone text.
				msg.what = 27;
				msg.obj = e.getMessage();
				_handler.sendMessage(msg);
			}
		}
    };
    
    /**
     * Re-verification started right after a call ends or from the re-verify button; it reports a
     * TStatus as code 26 and leaves numProgrammaticServerVerificationRetry as the caller set it.
     */
    private Runnable verifyTelephoneAfterVerificationRunnable = new Runnable() {
		public void run() {
			try {
				final Message msg = new Message();
				msg.what = 26;		
				msg.obj = new TPriceService(TOrderDetailActivity.this).reVerifyTelephone(
						purchaseOrderContact.getPurchaseOrderContactName(),
						purchaseOrderContact.getPurchaseOrderContactTelephone(),
						TRIALCOUNT
						);
				_handler.sendMessage(msg);
			} catch (Exception e) {
				TUtil.printException(e);
				final Message msg = new Message();
				msg.what = -1;
				_handler.sendMessage(msg);
			}
		}
    };

    /**
     * The automatic retry queued by case 26 after a non-success status; its count rises before the
     * wait, so back presses are ignored during the 5 s sleep too.
     */
    private Runnable verifyTelephoneAfterVerificationWithDelayRunnable = new Runnable() {
		public void run() {
			// Trace: a failed first re-verification schedules this with the count at 0, raising it
			// to 1, then 2, then 3; a fourth non-success finds 3, so case 26 resets it and gives
			// up after four server checks in all.
			numProgrammaticServerVerificationRetry++;// This is incremented to prevent user interruption
			
			try {
				// The wait blocks the pool thread, not the UI; an interrupted sleep is only
				// printed and the request still goes out.
				Thread.sleep(5*1000);
			} catch (Exception e) {
				TUtil.printException(e);
			}
			
			try {
				final Message msg = new Message();
				msg.what = 26;		
				msg.obj = new TPriceService(TOrderDetailActivity.this).reVerifyTelephone(
						purchaseOrderContact.getPurchaseOrderContactName(),
						purchaseOrderContact.getPurchaseOrderContactTelephone(),
						TRIALCOUNT
						);
				_handler.sendMessage(msg);
			} catch (Exception e) {
				TUtil.printException(e);
				final Message msg = new Message();
				msg.what = -1;
				// Reset before posting -1 so the failure does not leave the back button blocked.
				numProgrammaticServerVerificationRetry = 0;
				_handler.sendMessage(msg);
			}
		}
    };
    
    /**
     * Places the order with the verified contact, the price-type flag and the details'
     * price-change check value; it posts TOrder as code 28 or -1 on exception.
     */
    private Runnable orderProductRunnable = new Runnable() {
		public void run() {
			try {
				final Message msg = new Message();
				msg.what = 28;		
				msg.obj = new TPriceService(TOrderDetailActivity.this).orderProduct(
						productId,
						merchantId,
						isHongProduct,
						purchaseOrderContact.getPurchaseOrderContactName(),
						purchaseOrderContact.getPurchaseOrderContactTelephone(),
						orderDetail.getPriceChangeCheck()
					);					
				_handler.sendMessage(msg);		
			} catch (Exception e) {
				TUtil.printException(e);
				final Message msg = new Message();
				msg.what = -1;
				_handler.sendMessage(msg);
			}
		}
    };
    
    /**
     * Created on the thread that builds the activity, so every message is handled on the UI
     * thread, where the views may be touched.
     */
    private Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
	    	// Every message first closes wait dialog 100, re-enables input and hides the title-bar
	    	// spinner; retry branches below turn these back on.
	    	closeWaitDialog(100);//This will remove the Wait Dialog
	    	enableOrderDetailInput();
	    	setProgressBarIndeterminateVisibility(false);
	    	// Negative codes show a modal error dialog instead of dispatching to a case.
	    	if(msg.what < 0){
				String errmsg = (String)msg.obj;
				// None of the -1 senders in this class attach text, so this branch always falls
				// back to the network-problem string.
				if(errmsg == null){
					errmsg = getResources().getString(R.string.networkproblem);
				}
				TUtil.printMessage("handler" + errmsg + " what: "+msg.what);
	    		final Dialog alertDialog = new Dialog(TOrderDetailActivity.this, R.style.TransparentDialog);
				// Neither a touch outside nor the back key closes it, and the hidden Cancel button
				// leaves OK as the only way out.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
				final View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				final TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				((Button)dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				((Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
				// Width comes from TUtil.getMeasuredDialogScreenWidth and height wraps the
				// content, the same sizing the other small dialogs here use.
				alertDialog.setContentView(dialogScreenLayout,new LinearLayout.LayoutParams (TUtil.getMeasuredDialogScreenWidth(TOrderDetailActivity.this),LinearLayout.LayoutParams.WRAP_CONTENT));				
				alertDialog.show();
			}else{
				switch (msg.what) {
	        	case 24: {	// order detail loaded
	        		// Stores the details, replacing null with an empty object, and renders step
	        		// one.
	        		orderDetail = (TOrderDetail) msg.obj;
	        		if (orderDetail == null) {
	        			orderDetail = new TOrderDetail();
	        		}
	        		showOrderDetailInput();
	        		break;
	        	}
	        	case 25: {	// telephone verification result
	        		// The response is kept in the field so the call button's listener can read the
	        		// server's number when it is pressed.
	        		verifyTel = (TVerifyTel) msg.obj;
	        		
	        		// Verification needs a call: the dialog shows the server's instructions and
	        		// either a call button or, on a device that cannot call, a re-verify button.
	        		if (verifyTel != null) {
	        			final Dialog verificationRequiredDialog = new Dialog(TOrderDetailActivity.this, R.style.TransparentDialog);
	        			verificationRequiredDialog.setCanceledOnTouchOutside(true);
	        			verificationRequiredDialog.setCancelable(true);
	        			verificationRequiredDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
	        			final View verificationRequiredLayout = getLayoutInflater().inflate(R.layout.orderdetailsdialogtext, null);
	        			
	        			final TextView verificationRequiredInstructionTextView = (TextView) verificationRequiredLayout.findViewById(R.id.orderDetailsDialogTextView);
	        			verificationRequiredInstructionTextView.setText(TUtil.Null2Str(verifyTel.getVerifyMethodInfo()));
	        			
	        			final Button verificationRequiredVerifyButton = ((Button)verificationRequiredLayout.findViewById(R.id.orderDetailsDialogOkButton));
	        			// Only where TUtil.canMakeCall allows it does the button place the call;
	        			// otherwise the same button becomes a manual re-verify trigger.
	        			if (TUtil.canMakeCall(TOrderDetailActivity.this)==true) {
	        				verificationRequiredVerifyButton.setText(getString(R.string.callConfirm));
			        		verificationRequiredVerifyButton.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// Request System to listen the phone call end
									final TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
									// The listener is registered before the call starts so that it
									// sees the call go OFFHOOK and then IDLE, which starts
									// re-verification.
									telephoneManager.listen(new EndCallListener(), PhoneStateListener.LISTEN_CALL_STATE);

									
									// Telephone call
									String verifyTelephone = "tel:" + VERIFICATIONTELEPHONENUMBER;
									// The server's number wins when non-empty, for example "12345"
									// gives "tel:12345"; a null or empty value keeps the fallback
									// constant.
									if ( verifyTel != null ) {
										String serverVerifyTelephoneNumber = verifyTel.getVerifyMethodTel();
										if ( serverVerifyTelephoneNumber != null && serverVerifyTelephoneNumber.length()>0) {
											verifyTelephone= "tel:" + serverVerifyTelephoneNumber;										
										}
									}
									// ACTION_CALL dials at once, with no dialler confirmation, and
									// needs the CALL_PHONE permission.
									final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(verifyTelephone)); 
									startActivity(callIntent);
									TOrderDetailActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									verificationRequiredDialog.dismiss();
								}
							});
	        			} else{
	        				// The two-argument overload lets the re-verify press dismiss this
	        				// dialog before re-verifying.
	        				displayUserTriggeredReverifyTelephoneButton(verificationRequiredVerifyButton, verificationRequiredDialog);
	        			}
	        			
	        			final Button verificationRequiredCancelButton = ((Button)verificationRequiredLayout.findViewById(R.id.orderDetailsDialogCancelButton));
	        			// Cancel only closes the dialog; the form stays on step one, and pressing
	        			// Next again restarts verification from scratch.
	        			verificationRequiredCancelButton.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								verificationRequiredDialog.dismiss();
							}
						});
	        			
	        			verificationRequiredDialog.setContentView(verificationRequiredLayout, new LinearLayout.LayoutParams (TUtil.getMeasuredDialogScreenWidth(TOrderDetailActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
	        			verificationRequiredDialog.show();
	        		} else {
	        			// No verification needed, so the form goes straight to step two.
	        			showOrderDetailVerificationSuccessful();
	        		}        		
	        		break;
	        	}
	        	case 26: {	// re-verification result
	        		// Outcome of a re-verification, from a finished call, the re-verify button or
	        		// an automatic retry.
	        		final TStatus status = (TStatus) msg.obj;
	        		
	        		if (status != null) {
	        			// A "success" type, in any case, clears the automatic counter and moves to
	        			// step two; a null status does nothing at all.
	        			if (status.getType().equalsIgnoreCase("success")) {
	        				// Call Success
	    	        		numProgrammaticServerVerificationRetry = 0;
	    	        		showOrderDetailVerificationSuccessful();
	            		} else {
	            			// Retry or call unsuccessful
	            			TUtil.printMessage ("TOrderDetailActivity numProgrammaticServerVerificationRetry: " + numProgrammaticServerVerificationRetry);
	            			
	            			// Under three automatic retries, input stays locked and the spinner on
	            			// while another attempt waits 5 s; at three, the counter resets and
	            			// the user returns to step one with the failure message.
	            			if (numProgrammaticServerVerificationRetry < 3) {
	            				disableOrderDetailInput();
	            				setProgressBarIndeterminateVisibility(true);
	    	        			TUtil.threadPoolExecute(verifyTelephoneAfterVerificationWithDelayRunnable);
	            			} else {
	            				// Resetting here also lets the back button work again.
	            				numProgrammaticServerVerificationRetry = 0;// reset for next call verification
	    	        			displayInformationMessage(TUtil.Null2Str(purchaseOrderContact.getPurchaseOrderContactTelephone()) + " " + getString(R.string.orderDetailReVerifyTelephoneFail));
	    	        			showOrderDetailInput();
	            			}
	            		}
	        		}
	                break;
	        	}
	        	// The first verification threw, so the telephone is treated as invalid: step one
	        	// returns and the telephone field gets focus and the keyboard.
	        	case 27: {
	        		// Telephone verification failed, back to input
	        		showOrderDetailInput();
	        		displayInformationMessage(getString(R.string.orderDetailInvalidContactTelephone));
					((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).requestFocus();
					final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInputFromInputMethod(((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
	                break;
	        	}
	        	case 28: {	// order placed
	        		// A null order becomes an empty TOrder, whose null status falls to the generic
	        		// confirmation-failure message.
	        		TOrder order = (TOrder) msg.obj;
	        		if (order == null) {
	    	    		order = new TOrder();
	    	    	}
	        		// Captured for the receipt file name used later in the OK handler.
	        		final String transactionNumber = order.getTransactionNo();
	        		final TStatus status = order.getStatus();
	        		if (status != null) {
	        			// Null2Str guards a null type so the comparison itself does not fail.
	        			if ("success".equalsIgnoreCase(TUtil.Null2Str(status.getType()))) {
		        			final Dialog displayInformationMessageDialog = new Dialog(TOrderDetailActivity.this, R.style.TransparentDialog);
		        			// The receipt dialog cannot be cancelled, so OK, which saves the
		        			// receipt and finishes the activity, is the only way out.
		        			displayInformationMessageDialog.setCancelable(false);
		        			displayInformationMessageDialog.setCanceledOnTouchOutside(false);
		        			displayInformationMessageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
		        			final View displayInformationMessageView = getLayoutInflater().inflate(R.layout.orderdetailinformationdialog, null);
	
		        			// Each receipt field comes from the returned order, and the message
		        			// line from the status, with nulls passed through Null2Str.
		        			final TextView orderDetailInformationNumberTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationNumberTextView));
		        			orderDetailInformationNumberTextView.setText(TUtil.Null2Str(order.getTransactionNo()));
		        			
		        			final TextView orderDetailInformationDateTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationDateTextView));
		        			orderDetailInformationDateTextView.setText(TUtil.Null2Str(order.getTransactionDate()));
		        			
		        			final TextView orderDetailInformationNameTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationNameTextView));
		        			orderDetailInformationNameTextView.setText(TUtil.Null2Str(order.getContactName()));
		        			
		        			final TextView orderDetailInformationTelephoneTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationTelephoneTextView));
		        			orderDetailInformationTelephoneTextView.setText(TUtil.Null2Str(order.getTel()));
		        			
		        			final TextView orderDetailInformationMerchantTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationMerchantTextView));
		        			orderDetailInformationMerchantTextView.setText(TUtil.Null2Str(order.getMerchant()));
		        			
		        			final TextView orderDetailInformationProductTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationProductTextView));
		        			orderDetailInformationProductTextView.setText(TUtil.Null2Str(order.getProduct()));
		        			
		        			final TextView orderDetailInformationPriceTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationPriceTextView));
		        			orderDetailInformationPriceTextView.setText(TUtil.Null2Str(order.getAmount()));
		        			
		        			final TextView orderDetailInformationMessageTextView = ((TextView)displayInformationMessageView.findViewById(R.id.orderDetailInformationMessageTextView));
		        			orderDetailInformationMessageTextView.setText(TUtil.Null2Str(status.getMessage()));
	
		        			final Button okBtn =  ((Button)displayInformationMessageView.findViewById(R.id.orderDetailInformationOkButton));
		        			// Saves the receipt panel as a PNG, records its path, then closes the
		        			// dialog and finishes the activity.
		        			okBtn.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									final LinearLayout orderDetailConfirmationReceiptLinearLayout = (LinearLayout) displayInformationMessageView.findViewById(R.id.orderDetailConfirmationReceiptLinearLayout);
									try {
				    					// For transaction "A1" the file is the receipt storage
				    					// path plus "/priceA1.png", so a repeated transaction
				    					// number overwrites the same file.
				    					final String confirmationReceiptPath = TUtil.getConfirmationReceiptStoragePath(TOrderDetailActivity.this) + "/price" + transactionNumber + ".png";
				    					// The drawing cache supplies a bitmap of the receipt panel
				    					// as it is currently rendered.
				    					orderDetailConfirmationReceiptLinearLayout.setDrawingCacheEnabled(true);
				    					final Bitmap cap = orderDetailConfirmationReceiptLinearLayout.getDrawingCache();
				    					
				    					ArrayList<String> confirmationReceiptCollection = null;
				    					try {
						    				// PNG is lossless, so Android ignores the 90 quality
						    				// hint; a false return only shows the failure message,
						    				// and the code below still runs.
						    				if (!cap.compress(Bitmap.CompressFormat.PNG, 90, new FileOutputStream(confirmationReceiptPath))) {
					    						displayInformationMessage(getString(R.string.purchaseOrderReceiptSaveFail), false, new OnClickListener() {
													public void onClick(View v) {
														dismissInformationMessage();
														displayInformationMessageDialog.dismiss();
														finish();
														overridePendingTransition(R.anim.fadin, R.anim.fadout);
													}
					    						});
						    				}
				    					} catch (Exception e) {
				    						// When the file cannot be opened or written, the
				    						// failure message's OK closes both dialogs and
				    						// finishes; the return skips the path bookkeeping.
				    						TUtil.printException(e);
				    						displayInformationMessage(getString(R.string.purchaseOrderReceiptSaveFail), false, new OnClickListener() {
												public void onClick(View v) {
													dismissInformationMessage();
													displayInformationMessageDialog.dismiss();
													finish();
													overridePendingTransition(R.anim.fadin, R.anim.fadout);
												}
				    						});
				    						return;
				    					}
			    						// Loads the serialized list of earlier receipt paths; a
			    						// missing or unreadable file is printed and handled as an
			    						// empty list.
			    						try {
			    							final FileInputStream fis = new FileInputStream(TUtil.getRootDirPath(TOrderDetailActivity.this) + "purchaseConfirmationReceipt");
			    							final ObjectInputStream ois = new ObjectInputStream(fis);
				    		    			confirmationReceiptCollection = (ArrayList<String>) ois.readObject();					    		    			
			    			        		ois.close();
								    		fis.close();
			    						} catch (Exception e) {
			    							TUtil.printException(e);
			    						}
			    						
			    						if (confirmationReceiptCollection == null) {
			    							confirmationReceiptCollection = new ArrayList<String>();
			    						}
			    						
			    						// Asks the media scanner to index the new image so that
			    						// gallery apps can see it.
			    						final Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										mediaScannerIntent.setData(Uri.fromFile(new File(confirmationReceiptPath)));
										TOrderDetailActivity.this.sendBroadcast(mediaScannerIntent);
			    						// Each confirmed order appends one path; nothing here
			    						// removes entries or checks for duplicates.
			    						confirmationReceiptCollection.add(confirmationReceiptPath);
    			    	    			
    			    	    			// Rewrites the whole list to the same file, and a write
    			    	    			// failure is only printed.
    			    	    			try {
    			    		        		final FileOutputStream fos = new FileOutputStream(TUtil.getRootDirPath(TOrderDetailActivity.this) + "purchaseConfirmationReceipt");
    			    		    			final ObjectOutputStream oos = new ObjectOutputStream(fos);
    			    		    			oos.writeObject(confirmationReceiptCollection);
    			    		    			oos.close();
    			    		    			fos.close();
        								} catch (Exception e) {
        									TUtil.printException(e);
        								}
									} catch (Exception e) {
				    					TUtil.printException(e);
				    				}
				    				// Reached after both success and a false compress, so the
				    				// activity always finishes here unless the save threw.
				    				displayInformationMessageDialog.dismiss();
				    				finish();
				    				overridePendingTransition(R.anim.fadin, R.anim.fadout);
								}
		        			
			        		});
		        			// Unlike the other dialogs, this one uses the full measured screen
		        			// width and the measured dialog height.
		        			displayInformationMessageDialog.setContentView(displayInformationMessageView, new LinearLayout.LayoutParams (TUtil.getMeasuredScreenWidth(TOrderDetailActivity.this), TUtil.getMeasuredDialogScreenHeight(TOrderDetailActivity.this)));
		        			displayInformationMessageDialog.show();					
	        			} else {
	        				// A rejected order shows the server's message when it has one, or the
	        				// generic failure text.
	        				final String statusMessage = status.getMessage();
	        				if (statusMessage != null && statusMessage.length() > 0) {
	        					displayInformationMessage(TUtil.Null2Str(status.getMessage()));
	        				} else {
	        					displayInformationMessage(getString(R.string.orderDetailConfirmationFail));
	        				}
	        			}
	        		} else {
	        			// No status at all, including the case where the order was null, counts as
	        			// a failed confirmation.
	        			displayInformationMessage(getString(R.string.orderDetailConfirmationFail));
	        		}
	                break;
	        	}        	
	        	}	
			}
		}
	};
	
	/**
	 * Any link clicked in the notice HTML opens in TInAppBrowserActivity under the "URL" extra;
	 * returning true stops the WebView from loading it itself.
	 */
	private WebViewClient orderDetailWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Intent _intent = new Intent();              
            _intent.setClass(TOrderDetailActivity.this, TInAppBrowserActivity.class);
            _intent.putExtra("url".toUpperCase(), url);
            startActivity(_intent); 
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        	return true;
        }
    };
    
    /**
     * Hides the keyboard using each field's window token; calling it with no keyboard open is
     * harmless.
     */
    private void closeAllSoftKeyboards() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(((EditText)findViewById(R.id.orderDetailUserNameEditText)).getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getWindowToken(), 0);
	}
	
	/**
	 * Returns the form to step one: rebinds Next, restores the editable fields and notice, hides
	 * verification and terms, and refills product data when details are loaded.
	 */
	private void showOrderDetailInput() {
		isInitStep = true;
		TextView mainHeaderActionTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		mainHeaderActionTextView.setText(getString(R.string.orderDetailNext));
		mainHeaderActionTextView.setEnabled(true);
		mainHeaderActionTextView.setVisibility(View.VISIBLE);
		// Same validation, verification start and contact saving as the listener bound in
		// onCreate, so the two must be kept in step.
		mainHeaderActionTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String contactName = ((EditText)findViewById(R.id.orderDetailUserNameEditText)).getEditableText().toString();
				if (contactName != null && contactName.length() > 0) {
					if (purchaseOrderContact == null) {
						purchaseOrderContact = new PurchaseOrderContact();
					}
					purchaseOrderContact.setPurchaseOrderContactName(contactName);
					
					String telephone = ((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getEditableText().toString();
					if (telephone != null && telephone.length() > 0) {
						purchaseOrderContact.setPurchaseOrderContactTelephone(telephone);

			        	// show waiting dialog
			        	showDialog(100);
			        	
						// verify telephone
		        		TUtil.threadPoolExecute(verifyTelephoneRunnable);
		        		
		        		if (TUtil.getSettingSelectionPurchaseOrderContactSaved()) {
			        		// write purchaseOrderContact to persistent storage
			        		try {
			        			final FileOutputStream fos = new FileOutputStream(TUtil.getRootDirPath(TOrderDetailActivity.this) + "purchaseOrderContact");
			    	    		final ObjectOutputStream oos = new ObjectOutputStream(fos);
			    	    		oos.writeObject(purchaseOrderContact);
			    	    		oos.close();
			    	    		fos.close();
			    	    	}
			    	    	catch (Exception e) {
			    	    		TUtil.printException(e);
			    	    	}
		        		}		        		
					} else {
						displayInformationMessage(getString(R.string.orderDetailNoContactTelephone));
						((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).requestFocus();
						final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInputFromInputMethod(((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
					}
				} else {
					displayInformationMessage(getString(R.string.orderDetailNoContactName));
					((EditText)findViewById(R.id.orderDetailUserNameEditText)).requestFocus();
					final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInputFromInputMethod(((EditText)findViewById(R.id.orderDetailUserNameEditText)).getWindowToken(), InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});
		
		TextView mainHeaderTextView = (TextView) findViewById(R.id.mainHeaderTextView);
		mainHeaderTextView.setText(getString(R.string.orderDetailTitle1));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;	// assign the remainder of the screen to the TextView
		if (mainHeaderActionTextView != null && mainHeaderActionTextView.getVisibility() == View.VISIBLE) {
			mainHeaderActionTextView.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(),0,0,0);
		} else {
			layoutParams.setMargins(0,0,0,0);
		}
		mainHeaderTextView.setLayoutParams(layoutParams);
		
		// Light grey marks step one, and showOrderDetailConfirmation switches the background to
		// white for step two.
		findViewById(R.id.orderDetailBackgroundLinearLayout).setBackgroundResource(R.color.lightgray);
		
		findViewById(R.id.orderDetailMerchantTelephoneLinearLayout).setVisibility(View.VISIBLE);
		
		// Any re-verify button from an earlier verification is hidden, because going back to step
		// one abandons that verification.
		findViewById(R.id.orderDetailVerificationCallButton).setVisibility(View.GONE);
		
		findViewById(R.id.orderDetailUserNameEditText).setVisibility(View.VISIBLE);
		findViewById(R.id.orderDetailUserNameTextView).setVisibility(View.GONE);

		findViewById(R.id.orderDetailUserTelephoneEditText).setVisibility(View.VISIBLE);
		findViewById(R.id.orderDetailUserTelephoneUnEditableLinearLayout).setVisibility(View.GONE);
		
		// The notice is shown only on step one, while the terms panel and remarks belong to step
		// two and are cleared here.
		findViewById(R.id.orderDetailNoticeWebView).setVisibility(View.VISIBLE);
		findViewById(R.id.orderDetailTermsAndConditionsLinearLayout).setVisibility(View.GONE);
		((TextView)findViewById(R.id.termsAndConditionsRemarksTextView)).setText("");
		
		if (orderDetail != null) {
			((TextView)findViewById(R.id.orderDetailProductNameTextView)).setText(TUtil.Null2Str(orderDetail.getProductName()));
			((TextView)findViewById(R.id.orderDetailMerchantNameTextView)).setText(TUtil.Null2Str(orderDetail.getMerchantName()));
			((TextView)findViewById(R.id.orderDetailMerchantTelephoneTextView)).setText(TUtil.Null2Str(orderDetail.getMerchantTel()));
			// The price shown, and its icon, follow isHongProduct, using the matching discounted
			// display value from the details.
			final TextView orderDetailProductPriceTextView = (TextView)findViewById(R.id.orderDetailProductPriceTextView);
			if (isHongProduct) {
				orderDetailProductPriceTextView.setText(TUtil.Null2Str(orderDetail.getDiscountedHongPriceDisplay()));
				orderDetailProductPriceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_icon_hong, 0, 0, 0);
			} else {
				orderDetailProductPriceTextView.setText(TUtil.Null2Str(orderDetail.getDiscountedWaterPriceDisplay()));
				orderDetailProductPriceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_icon_water, 0, 0, 0);
			}
			((WebView)findViewById(R.id.orderDetailNoticeWebView)).loadDataWithBaseURL(null, TUtil.Null2Str(orderDetail.getNotice()), "text/html", "utf-8", null);
			((ScrollView) findViewById(R.id.orderDetailScrollView)).fullScroll(ScrollView.FOCUS_UP);
			// Runs after the notice is loaded and the view scrolled to the top, so the form opens
			// without a keyboard covering it.
			closeAllSoftKeyboards();
		}
	}
	
	private void showOrderDetailVerificationRequired(final TVerifyTel verifyTel) {
		TextView mainHeaderActionTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		mainHeaderActionTextView.setText(getString(R.string.orderPurchase));
		mainHeaderActionTextView.setEnabled(false);
		mainHeaderActionTextView.setVisibility(View.GONE);
		mainHeaderActionTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				displayInformationMessage(getString(R.string.orderDetailVerifyTelephoneBeforeOrdering));
			}
		});
		showOrderDetailConfirmation(mainHeaderActionTextView);
		
		// telephone verification
		if (verifyTel != null) {
			findViewById(R.id.orderDetailUserTelephoneUnEditableLinearLayout).setVisibility(View.VISIBLE);
			final Button orderDetailVerificationCallButton = (Button) findViewById(R.id.orderDetailVerificationCallButton);
			orderDetailVerificationCallButton.setVisibility(View.VISIBLE);
			if (TUtil.canMakeCall(TOrderDetailActivity.this)==true) {
				orderDetailVerificationCallButton.setText(getString(R.string.callConfirm));
			orderDetailVerificationCallButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Request System to listen the phone call end
					final TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					telephoneManager.listen(new EndCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
					
					// Telephone call
					String verifyTelephone = "tel:" + VERIFICATIONTELEPHONENUMBER;
					if ( verifyTel != null ) {
						String serverVerifyTelephoneNumber = verifyTel.getVerifyMethodTel();
						if ( serverVerifyTelephoneNumber != null && serverVerifyTelephoneNumber.length()>0) {
							verifyTelephone= "tel:" + serverVerifyTelephoneNumber;										
						}
					}
					final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(verifyTelephone)); 
					startActivity(callIntent);
					TOrderDetailActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			}else{
				displayUserTriggeredReverifyTelephoneButton(orderDetailVerificationCallButton);
			}
		} else {
			findViewById(R.id.orderDetailVerificationCallButton).setVisibility(View.GONE);
		}
		
		findViewById(R.id.orderDetailNoticeWebView).setVisibility(View.GONE);
		findViewById(R.id.orderDetailTermsAndConditionsLinearLayout).setVisibility(View.GONE);
		((TextView)findViewById(R.id.termsAndConditionsRemarksTextView)).setText("");
		((ScrollView) findViewById(R.id.orderDetailScrollView)).fullScroll(ScrollView.FOCUS_UP);
	}
	
	/**
	 * Reacts to the state changes of the verification call; on IDLE after OFFHOOK it starts one
	 * re-verification and unregisters itself.
	 */
	private class EndCallListener extends PhoneStateListener{

		/**
		 * Remembers the last state seen, because IDLE alone cannot tell a finished call from the
		 * state reported right after registration.
		 */
		private int previousCallState = TelephonyManager.CALL_STATE_IDLE;

		/**
		 * Only delegates to the base class; service state changes do not affect verification.
		 */
		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
		}
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// A RINGING state, which is an incoming call, unregisters the listener, so no
			// re-verification follows after that point.
			if ( TelephonyManager.CALL_STATE_RINGING == state ) {
				TUtil.printMessage("RINGING, number: "+ incomingNumber);
				previousCallState = TelephonyManager.CALL_STATE_RINGING;
				final TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				if(telephoneManager != null){
					telephoneManager.listen(this, PhoneStateListener.LISTEN_NONE);// unregister once callstate is ringing.
				}
			}
			// OFFHOOK marks that a call was active, which the IDLE branch requires before it acts.
			if ( TelephonyManager.CALL_STATE_OFFHOOK == state ) {
				TUtil.printMessage("OFFHOOK");
				previousCallState = TelephonyManager.CALL_STATE_OFFHOOK;
			}

			// Only an IDLE that follows OFFHOOK counts as a finished verification call; any IDLE
			// resets the remembered state.
			if ( state == TelephonyManager.CALL_STATE_IDLE ) {
				TUtil.printMessage("IDLE");
				if (previousCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
					// Trace with no connection: i=0, 1 and 2 each sleep 1 s, and at i=3 a last
					// failed check shows the re-verify button, so at most four checks over about 3
					// s; the first connected check starts re-verification and leaves the loop.
					int i = 0;
					if (numManualVerificationRetry < 3) {
						do {
							TUtil.printMessage ("TOrderDetailActivity EndCall Counter: " +String.valueOf(i));
							if (TUtil.IsConnectedToInternet(TOrderDetailActivity.this)) {
				        		numProgrammaticServerVerificationRetry = 0;
								disableOrderDetailInput();
								setProgressBarIndeterminateVisibility(true);
								TUtil.threadPoolExecute(verifyTelephoneAfterVerificationRunnable);
								numManualVerificationRetry++;
								break;
							} else {
								// Once the checks are used up, the user gets the manual re-verify
								// button instead.
								if (i>=3){
									displayUserTriggeredReverifyTelephoneButton((Button) findViewById(R.id.orderDetailVerificationCallButton));
									break;
								} else {
									try {
										Thread.sleep(1000);
									} catch (Exception e) {
										TUtil.printException(e);
									}
								}
							}
						}
						while(++i <= 3);					
					} else {
						// With three manual attempts already used, the call is not re-verified and
						// the form returns to step one.
						displayInformationMessage(getString(R.string.orderDetailReVerifyTelephoneReachedMaxTries));
						showOrderDetailInput();
					}
					
					// Unregister listener
					final TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
 					// Unregistered after handling the finished call, so another call later does
 					// not trigger re-verification again.
 					if(telephoneManager != null){ telephoneManager.listen(this, PhoneStateListener.LISTEN_NONE); }
				}
				previousCallState = TelephonyManager.CALL_STATE_IDLE;
            }
		}
	}
	
	/**
	 * For buttons outside any dialog; passes null so the click skips the dialog dismissal.
	 */
	private void displayUserTriggeredReverifyTelephoneButton(Button orderDetailVerificationCallButton){
		displayUserTriggeredReverifyTelephoneButton(orderDetailVerificationCallButton, null);
	}
	
	/**
	 * Turns the given button into a re-verify trigger that shares numManualVerificationRetry with
	 * EndCallListener, so both paths together get three attempts per Next.
	 */
	private void displayUserTriggeredReverifyTelephoneButton(Button orderDetailVerificationCallButton, final Dialog verificationRequiredDialog){
		orderDetailVerificationCallButton.setText(getString(R.string.orderDetailReVerifyTelephone));
		orderDetailVerificationCallButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closes the verification dialog first so it does not stay over the spinner and
				// locked input.
				if (verificationRequiredDialog != null && verificationRequiredDialog.isShowing() ) {
					verificationRequiredDialog.dismiss();
				}
				
				// Attempts one to three start re-verification; a fourth press shows the max-tries
				// message and returns to step one.
				if (numManualVerificationRetry < 3) {
	        		numProgrammaticServerVerificationRetry = 0;
					disableOrderDetailInput();
					setProgressBarIndeterminateVisibility(true);
					TUtil.threadPoolExecute(verifyTelephoneAfterVerificationRunnable);
					numManualVerificationRetry++;
				} else {
					displayInformationMessage(getString(R.string.orderDetailReVerifyTelephoneReachedMaxTries));
					showOrderDetailInput();
				}
			}
		});
		// Made visible here because the caller's button may have been hidden by an earlier step.
		orderDetailVerificationCallButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Undoes disableOrderDetailInput; the handler calls it on every message.
	 */
	private void enableOrderDetailInput() {
		((TextView)findViewById(R.id.mainHeaderActionTextView)).setEnabled(true);
		((EditText)findViewById(R.id.orderDetailUserNameEditText)).setEnabled(true);
		((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).setEnabled(true);
	}
	
	/**
	 * Locks the action and both fields while a re-verification is in flight so the contact cannot
	 * change midway.
	 */
	private void disableOrderDetailInput() {
		((TextView)findViewById(R.id.mainHeaderActionTextView)).setEnabled(false);
		((EditText)findViewById(R.id.orderDetailUserNameEditText)).setEnabled(false);
		((EditText)findViewById(R.id.orderDetailUserTelephoneEditText)).setEnabled(false);
	}
	
	/**
	 * Step two after a passed verification: Submit opens a purchase confirmation, and the
	 * "REMARKS" extra, if non-empty, fills the terms panel.
	 */
	private void showOrderDetailVerificationSuccessful() {
		TUtil.googleStatLogging(this, "form/purchase/step2");
		TextView mainHeaderActionTextView = (TextView) findViewById(R.id.mainHeaderActionTextView);
		mainHeaderActionTextView.setText(getString(R.string.orderDetailSubmit));
		mainHeaderActionTextView.setEnabled(true);
		mainHeaderActionTextView.setVisibility(View.VISIBLE);
		// Submit only opens a confirmation dialog; the order goes out only from its confirm
		// button.
		mainHeaderActionTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog confirmProductOrderPurchaseDialog = new Dialog(TOrderDetailActivity.this, R.style.TransparentDialog);
				confirmProductOrderPurchaseDialog.setCancelable(true);
				confirmProductOrderPurchaseDialog.setCanceledOnTouchOutside(true);
				confirmProductOrderPurchaseDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				final View confirmProductOrderPurchaseView = getLayoutInflater().inflate(R.layout.orderdetailconfirmpurchase, null);
				
				((Button)confirmProductOrderPurchaseView.findViewById(R.id.orderDetailConfirmPurchaseButton)).setOnClickListener(new OnClickListener() {
					// Shows wait dialog 100, queues the order, logs the purchase event and closes
					// the confirmation; the result arrives as code 28.
					public void onClick(View v) {
						// show waiting dialog
			        	showDialog(100);
			        	
			        	
			        	TUtil.threadPoolExecute(orderProductRunnable);
			        	TUtil.googleStatEvent(TOrderDetailActivity.this, "user", "/action/purchase");
			        	if (confirmProductOrderPurchaseDialog != null) {
			        		confirmProductOrderPurchaseDialog.dismiss();
			        	}
						}
				});
				
				((Button)confirmProductOrderPurchaseView.findViewById(R.id.orderDetailCancelPurchaseButton)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (confirmProductOrderPurchaseDialog != null) {
		            		confirmProductOrderPurchaseDialog.dismiss();
		            	}
					}
				});
				
				confirmProductOrderPurchaseDialog.setContentView(confirmProductOrderPurchaseView, new LinearLayout.LayoutParams (TUtil.getMeasuredDialogScreenWidth(TOrderDetailActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				confirmProductOrderPurchaseDialog.show();
			}
		});
		
		findViewById(R.id.orderDetailVerificationCallButton).setVisibility(View.GONE);
		showOrderDetailConfirmation(mainHeaderActionTextView);
		
		// Remarks come from the launching intent, not from the server, and an empty value hides
		// the whole terms panel.
		final String remarksString = TUtil.Null2Str(getIntent().getStringExtra("remarks".toUpperCase()));
		if (remarksString != null && remarksString.length() > 0) {
			((TextView)findViewById(R.id.termsAndConditionsRemarksTextView)).setText(TUtil.Null2Str(getIntent().getStringExtra("remarks".toUpperCase())));
			findViewById(R.id.orderDetailTermsAndConditionsLinearLayout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.orderDetailTermsAndConditionsLinearLayout).setVisibility(View.GONE);
		}
		findViewById(R.id.orderDetailNoticeWebView).setVisibility(View.GONE);
		((ScrollView) findViewById(R.id.orderDetailScrollView)).fullScroll(ScrollView.FOCUS_UP);
	}
	
	/**
	 * Shared step-two layout: marks the form as past step one, sets the second title, and swaps
	 * the editable fields for read-only copies of their current text.
	 */
	private void showOrderDetailConfirmation(TextView mainHeaderActionTextView) {
		// This is the flag that makes the back button return to step one instead of closing.
		isInitStep = false;
		TextView mainHeaderTextView = (TextView) findViewById(R.id.mainHeaderTextView);
		mainHeaderTextView.setText(getString(R.string.orderDetailTitle2));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;	// assign the remainder of the screen to the TextView
		if (mainHeaderActionTextView != null && mainHeaderActionTextView.getVisibility() == View.VISIBLE) {
			mainHeaderActionTextView.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(),0,0,0);
		} else {
			layoutParams.setMargins(0,0,0,0);
		}
		mainHeaderTextView.setLayoutParams(layoutParams);
		
		// White marks step two, while showOrderDetailInput restores light grey.
		findViewById(R.id.orderDetailBackgroundLinearLayout).setBackgroundResource(R.color.white);
		findViewById(R.id.orderDetailMerchantTelephoneLinearLayout).setVisibility(View.GONE);
		
		EditText orderDetailUserNameEditText = (EditText) findViewById(R.id.orderDetailUserNameEditText);
		orderDetailUserNameEditText.setVisibility(View.GONE);
		final TextView orderDetailUserNameTextView = (TextView) findViewById(R.id.orderDetailUserNameTextView);
		// The read-only views copy the field text as it is now, which matches what verification
		// used, because input stays locked until a response arrives.
		orderDetailUserNameTextView.setText(TUtil.Null2Str(orderDetailUserNameEditText.getEditableText().toString()));
		orderDetailUserNameTextView.setVisibility(View.VISIBLE);
		
		final EditText orderDetailUserTelephoneEditText = (EditText) findViewById(R.id.orderDetailUserTelephoneEditText);
		orderDetailUserTelephoneEditText.setVisibility(View.GONE);
		final TextView orderDetailUserTelephoneTextView = (TextView) findViewById(R.id.orderDetailUserTelephoneTextView);
		orderDetailUserTelephoneTextView.setText(TUtil.Null2Str(orderDetailUserTelephoneEditText.getEditableText().toString()));
		findViewById(R.id.orderDetailUserTelephoneUnEditableLinearLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Back does nothing while automatic re-verification runs, steps back from step two to step
	 * one, and closes the activity with a fade from step one.
	 */
	@Override
	public void onBackPressed() {
		// A non-zero count means a delayed re-verification is pending, so the press is dropped.
		if (numProgrammaticServerVerificationRetry == 0) {// Cannot close while validating with server
			// If details never loaded, the fetch is retried while the form returns to step one.
			if (!isInitStep) {
	    		if (orderDetail == null) {
	        		TUtil.googleStatLogging(this, "form/purchase/step1");
	    	    	showDialog(100);
	    	    	TUtil.threadPoolExecute(orderDetailRunnable);
	    		}
	    		showOrderDetailInput();
	    	} else {
	    		// On step one the default back handling closes the activity, followed by the fade
	    		// animation.
	    		super.onBackPressed();
	    		overridePendingTransition(R.anim.fadin, R.anim.fadout);
	    	}
		}
	}
}
