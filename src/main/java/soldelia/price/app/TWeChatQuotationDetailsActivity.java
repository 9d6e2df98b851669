/*
 * Shows the quotation named by the PRODUCTID, PRICEID and PRICETABLE intent extras on the
 * inherited merchant product details screen. singleQuotationRunnable fetches it in the background
 * and posts to this class's own _handler, which mirrors the parent's handler but acts on code 21.
 * On success view stack 3 is set, so the parent's onBackPressed later moves to product details and
 * loads the product itself.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import soldelia.price.base.dto.TListQuotation;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TWeChatQuotationDetailsActivity extends TWeChatDetailsActivity {
	
	// message codes: 21 = quotation loaded, -7 = loading failed
	protected Runnable singleQuotationRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 21;
				msg.obj  = new TPriceService(TWeChatQuotationDetailsActivity.this).getQuotation(
										getIntent().getStringExtra("productId".toUpperCase()),
										"",
										"",
										"1",
										getIntent().getStringExtra("priceId".toUpperCase()),
										getIntent().getStringExtra("priceTable".toUpperCase()));
				_handler.sendMessage(msg);
			} catch (Exception e) {
				TUtil.printException(e);
				Message msg = new Message();
				// Failure reuses -7, so the error dialog's OK button returns to TWXOpeningActivity
				// as it does in the parent.
				msg.what = -7;
				msg.obj  = e.getMessage();
				_handler.sendMessage(msg);
			}
		}
	};

	/**
	 * This is separate from the parent's private _handler: singleQuotationRunnable posts here,
	 * while the inherited product fetch still reports to the parent's handler.
	 */
	private Handler _handler = new Handler(){
		
        public void handleMessage(Message msg) {
        	// 100 is the waiting dialog id
        	closeWaitDialog(100);
        	// Errors show a dialog that can't be cancelled, whose text falls back to
        	// networkproblem when the exception had no message.
        	if (msg.what < 0){
        		String errmsg = (String) msg.obj;
        		if (errmsg == null){
        			errmsg = TWeChatQuotationDetailsActivity.this.getResources().getString(R.string.networkproblem);
        		}

        		TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
        		
        		final Dialog alertDialog = new Dialog(TWeChatQuotationDetailsActivity.this, R.style.TransparentDialog);
    			alertDialog.setCanceledOnTouchOutside(false);
    			alertDialog.setCancelable(false);
    			
    			alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
    			
    			View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
    			TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
    			tv.setText(errmsg);
    			Button okBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
    			final int what = msg.what;
    			okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// This uses the code read when the message was handled, not when the
						// button is clicked.
						if (what == -7){
							Intent intent = new Intent();
							intent.setClass(TWeChatQuotationDetailsActivity.this, TWXOpeningActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
						}
					}
				});
    			Button cancelBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
    			cancelBtn.setVisibility(View.GONE);
    			
    			alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TWeChatQuotationDetailsActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
    			alertDialog.show();
        	} else {
	        	// Only code 21 is acted on; other non-negative codes just close the wait dialog.
	        	switch(msg.what) {
	        		case 21:
	    				// A null result, a null or empty list and a null first entry all show the
	    				// noQuotation message and lead back to TWXOpeningActivity.
	    				if (msg.obj == null){
	    					displayInformationMessage(getString(R.string.noQuotation),new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dismissInformationMessage();
									
									Intent intent = new Intent();
									intent.setClass(TWeChatQuotationDetailsActivity.this, TWXOpeningActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
									overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
								}
							});
	    				} else {
	    					ArrayList<TQuotation> quoList = ((TListQuotation)msg.obj).getQuotation();
	    					if (quoList != null && quoList.size() > 0){
		    					final TQuotation currentQuotation = quoList.get(0);
		    					
		    					if (currentQuotation != null){
		    						// Stack 3 tells the parent's onBackPressed that merchant
		    						// details are showing. The header suffix is the fixed text "(
		    						// 1 / 1 )" whatever the list size.
		    						setViewStack(3);
		    						setHeaderOptionalSuffix("( 1 / 1 )");
		    						setHeader(getString(R.string.quotationDetails));
		    						setHeaderActionVisible(true);

		    						// The whole list is stored with index 0 as current before the
		    						// layout switch and populateMerchantProductDetails, and
		    						// navigation is enabled for it.
		    						setQuotations(quoList);
		    						setCurrentProductQuotationIndex(0);
		    						shiftToMerchantProductDetails();
		    						setMerchantProductDetailsNavigationRequired(true);
		    						populateMerchantProductDetails();
		    						
		    						// History records the quotation's product ID, added first and
		    						// then saved to disk.
		    						TUtil.addProductHistory(TWeChatQuotationDetailsActivity.this, currentQuotation.getProductId());
		    						TUtil.savedHistory2Disk(TWeChatQuotationDetailsActivity.this);
		    					} else {
			    					displayInformationMessage(getString(R.string.noQuotation),new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dismissInformationMessage();
											
											Intent intent = new Intent();
											intent.setClass(TWeChatQuotationDetailsActivity.this, TWXOpeningActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
											startActivity(intent);
											overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
										}
									});
		    					}
	    					} else {
		    					displayInformationMessage(getString(R.string.noQuotation),new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dismissInformationMessage();
										
										Intent intent = new Intent();
										intent.setClass(TWeChatQuotationDetailsActivity.this, TWXOpeningActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(intent);
										overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
									}
								});
	    					}
	    				}
		        	break;
	        	}
        	}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // super.onCreate has already set the layout, so the switch to merchant details can follow
        // it.
        shiftToMerchantProductDetails();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// The wait dialog is shown before the fetch starts, and the handler closes it on every
		// outcome.
		showDialog(100);
		TUtil.threadPoolExecute(singleQuotationRunnable);
	}
}
