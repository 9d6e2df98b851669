/*
 * Product details screen reached from a push message. It loads one product, by the id passed in
 * the intent, on a pool thread; _handler then fills the details view on the main thread or shows
 * an error or not-found message. singleProductRunnable posts message 7 with the fetched list, or
 * -7 with the exception text, and _handler closes wait dialog 100, which callers open before
 * starting the runnable. Back at the lowest depth, and every not-found or fetch-failure path,
 * returns to TGCMOpeningActivity with clear-top and single-top flags. The view stack depth and
 * current product are state held by the parent class.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TGCMDetailsActivity extends TProductDetailsActivity 
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// Android requires window features to be requested before any content view is set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		// The layout is set before super.onCreate, so the parent's onCreate runs with these views
		// already in place.
		setContentView(R.layout.wechatproductdetails);		
		
		super.onCreate (savedInstanceState);
		
		// The radio group may be missing from the layout; when present, clearing it leaves no tab
		// selected.
		if (findViewById(R.id.mainRadioGroup) != null)
			((RadioGroup)findViewById(R.id.mainRadioGroup)).clearCheck();
	}
	
	@Override
	public void onBackPressed()
	{
		// At depth 2 or less, back leaves this screen and returns to the opening activity rather
		// than popping a view.
		if (getViewStack() <= 2)
		{
			dismissInformationMessage();
			Intent intent = new Intent();
			intent.setClass(this, TGCMOpeningActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else
		{
			// Depth 3 is one view above the product details. The details layout is inflated if
			// needed, and with no product loaded the fetch runs again behind dialog 100 before the
			// parent handles back.
			if (getViewStack() == 3)
			{							
				if (!isProductDetailsLayoutInflated())
					shiftToProductDetails();
				if (isProductNull())
				{
					showDialog (100);
					TUtil.threadPoolExecute(singleProductRunnable);
				}
			}

			super.onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
	
	/**
	 * Runs on a pool thread and must not touch views, so each outcome is posted to _handler.
	 */
	protected Runnable singleProductRunnable = new Runnable ()
	{
		public void run()
		{
			try
			{
				TPriceService service;
				Message msg;

				service = new TPriceService (TGCMDetailsActivity.this);				
				msg = new Message();
				msg.what = 7;
				// The extra key is uppercased to "PRODUCTID", so senders must use that exact key.
				msg.obj = service.getProductList(TUtil.Null2Str(getIntent().getStringExtra("productId".toUpperCase())));
				_handler.sendMessage (msg);				
			}
			catch (Exception e){ TUtil.printException(e);
				Message msg = new Message ();
				// A negative code marks failure; -7 pairs with request 7 so the handler can tell
				// which request failed.
				msg.what = -7;
				msg.obj = e.getMessage();
				_handler.sendMessage(msg);
			}
		}
	};
	

    /**
     * Created with the no-argument constructor on the main thread, so handleMessage runs on the UI
     * thread and may update views.
     */
    private Handler _handler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {
        	// Closed first, so the wait dialog goes away on success and on error alike.
        	closeWaitDialog (100);
        	
        	if (msg.what < 0)
        	{
        		String errmsg = (String)msg.obj;
	            // Exception messages can be null, so a generic network-problem text is used
	            // instead.
	            if (errmsg == null)
	                errmsg = TGCMDetailsActivity.this.getResources().getString(R.string.networkproblem);
	            TUtil.printMessage ("handler" + errmsg + " what: " + msg.what);
	            					
				final Dialog alertDialog = new Dialog(TGCMDetailsActivity.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				// Not cancelable by touch or back, so the user has to press OK.
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
											
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				
				Button okBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);			    		    				        
				// Copied to a final local because the listener needs it after handleMessage
				// returns, when the Message may already be recycled.
				final int what = msg.what;
			    okBtn.setOnClickListener (new View.OnClickListener()
			    {
			    	public void onClick (View v) 
			        {
			    		alertDialog.dismiss();
			    		
			    		// Only a failed product fetch sends the user back to the opening screen;
			    		// other negative codes just close the dialog.
			    		if (what == -7)
			    		{
			    			Intent intent = new Intent();
			    			intent.setClass(TGCMDetailsActivity.this, TGCMOpeningActivity.class);
			    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    			startActivity(intent);
			    			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			    		}
			        }
			    });
			    
			    Button cancelBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
			    // The dialog shows a single OK button.
			    cancelBtn.setVisibility(View.GONE);			    
				
				alertDialog.setContentView(dialogScreenLayout,  new LinearLayout.LayoutParams(
						TUtil.getMeasuredDialogScreenWidth(TGCMDetailsActivity.this), 
						ViewGroup.LayoutParams.WRAP_CONTENT));
								
				alertDialog.show();										            					
        	}
        	else
        		switch (msg.what)
            	{
					case 7:									
						// A null result, an empty list and a null first product each show the same
						// not-found message, whose OK returns to the opening screen.
						if (msg.obj == null)
							displayInformationMessage (getString(R.string.newsDetailsProductNotFound), 
							  	new View.OnClickListener()
							   	{
							   		public void onClick (View v)
							   		{
							   			dismissInformationMessage();
							   			
							   			Intent intent = new Intent();
						    			intent.setClass(TGCMDetailsActivity.this, TGCMOpeningActivity.class);
						    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);						    			
						    			startActivity(intent);
						    			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							   		}
							   	}
							);
						else
						{
							ArrayList<TProduct> products = ((TListProduct)msg.obj).getProduct();
							if (products == null || products.size() <= 0)
								displayInformationMessage (getString(R.string.newsDetailsProductNotFound), 
								  	new View.OnClickListener()
								   	{
								   		public void onClick (View v)
								   		{
								   			dismissInformationMessage();
								   			
								   			Intent intent = new Intent();
							    			intent.setClass(TGCMDetailsActivity.this, TGCMOpeningActivity.class);
							    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							    			startActivity(intent);
							    			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								   		}
								   	}
								);
							else
							{								
								// Only the first product of the list is shown.
								TProduct currentProduct = products.get(0);
								if (currentProduct != null)
								{
									setHeaderActionVisible(false);
									setHeaderOptionalSuffix("");	
									setHeader(getString(R.string.quotation));
									
									setProduct (currentProduct);
									shiftToProductDetails();
									populateProductDetails ();
									
									// Depth is reset to 2 so the next back press takes the branch
									// that returns to the opening activity.
									setViewStack (2);
									// The product id is added to the history and the history is
									// written to disk right away.
									TUtil.addProductHistory(TGCMDetailsActivity.this, currentProduct.getProductId());
									TUtil.savedHistory2Disk(TGCMDetailsActivity.this);
								}
								else
									displayInformationMessage (getString(R.string.newsDetailsProductNotFound), 
									  	new View.OnClickListener()
									   	{
									   		public void onClick (View v)
									   		{
									   			dismissInformationMessage();
									   			
									   			Intent intent = new Intent();
								    			intent.setClass(TGCMDetailsActivity.this, TGCMOpeningActivity.class);
								    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								    			startActivity(intent);
								    			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									   		}
									   	}
									);
							}
						}
						break;
            	}
        	
        }
	};
}
