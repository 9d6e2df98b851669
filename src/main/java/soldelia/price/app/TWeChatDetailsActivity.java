/*
 * Loads one product in the background and shows it on the inherited product details screen.
 * singleProductRunnable fetches the product named by the PRODUCTID intent extra and posts code 7
 * or -7 to _handler. The handler closes wait dialog 100, then either fills the screen or shows a
 * message whose button returns to TWXOpeningActivity. onBackPressed reuses the same runnable when
 * leaving view stack 3 with no product held.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

public class TWeChatDetailsActivity extends TProductDetailsActivity {
	
	// message codes: 7 = product loaded, -7 = loading failed
	protected Runnable singleProductRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 7;
				msg.obj  = new TPriceService(TWeChatDetailsActivity.this).getProductList(TUtil.Null2Str(getIntent().getStringExtra("productId".toUpperCase())));
				_handler.sendMessage(msg);
			} catch (Exception e) {
				TUtil.printException(e);
				Message msg = new Message();
				// getMessage may be null; the handler then shows the networkproblem string
				// instead.
				msg.what = -7;
				msg.obj  = e.getMessage();
				_handler.sendMessage(msg);
			}
		}
	};

	/**
	 * This is built with no Looper argument while the activity is constructed, so handleMessage
	 * runs on the UI thread and may touch views.
	 */
	private Handler _handler = new Handler(){
		
        public void handleMessage(Message msg) {
        	// 100 is the waiting dialog id
        	closeWaitDialog(100);
        	if (msg.what < 0){
        		String errmsg = (String) msg.obj;
        		if (errmsg == null){
        			errmsg = TWeChatDetailsActivity.this.getResources().getString(R.string.networkproblem);
        		}

        		TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
        		
        		final Dialog alertDialog = new Dialog(TWeChatDetailsActivity.this, R.style.TransparentDialog);
    			// Neither back nor an outside touch closes the dialog, and the cancel button is
    			// hidden below, so OK is the only way out.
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
							intent.setClass(TWeChatDetailsActivity.this, TWXOpeningActivity.class);
							// With CLEAR_TOP and SINGLE_TOP, an existing TWXOpeningActivity in the
							// task is reused, and the activities above it, this one included, are
							// finished.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
						}
					}
				});
    			Button cancelBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
    			cancelBtn.setVisibility(View.GONE);
    			
    			alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TWeChatDetailsActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
    			alertDialog.show();
        	} else {
	        	// Only code 7 is acted on; any other non-negative code just closes the wait
	        	// dialog.
	        	switch(msg.what) {
	        		case 7:
	    				// A null result, a null or empty list and a null first entry all end in
	    				// the same not-found message and the same return path.
	    				if (msg.obj == null){
	    					displayInformationMessage(getString(R.string.newsDetailsProductNotFound),new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dismissInformationMessage();
									
									Intent intent = new Intent();
									intent.setClass(TWeChatDetailsActivity.this, TWXOpeningActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
									overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
								}
							});
	    				} else {
	    					ArrayList<TProduct> productList = ((TListProduct)msg.obj).getProduct();
	    					if (productList != null && productList.size() > 0){
		    					// Only the first product is used; a three-entry list shows entry
		    					// 0.
		    					final TProduct currentProduct = productList.get(0);
		    					
		    					if (currentProduct != null){
		    						setHeaderActionVisible(false);
		    						setHeaderOptionalSuffix("");
		    						setHeader(getString(R.string.quotation));
		    						setProduct(currentProduct);
		    						shiftToProductDetails();
		    						populateProductDetails();
		    						// View stack 2 is the level at which onBackPressed leaves for
		    						// TWXOpeningActivity.
		    						setViewStack(2);
		    						
		    						// The entry is added before saving, so the copy on disk
		    						// includes this product.
		    						TUtil.addProductHistory(TWeChatDetailsActivity.this, currentProduct.getProductId());
		    						TUtil.savedHistory2Disk(TWeChatDetailsActivity.this);
		    					} else {
			    					displayInformationMessage(getString(R.string.newsDetailsProductNotFound),new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											dismissInformationMessage();
											
											Intent intent = new Intent();
											intent.setClass(TWeChatDetailsActivity.this, TWXOpeningActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
											startActivity(intent);
											overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
										}
									});
		    					}
	    					} else {
		    					displayInformationMessage(getString(R.string.newsDetailsProductNotFound),new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dismissInformationMessage();
										
										Intent intent = new Intent();
										intent.setClass(TWeChatDetailsActivity.this, TWXOpeningActivity.class);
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
        // requestWindowFeature must run before content is set, and the layout is in place before
        // super.onCreate runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wechatproductdetails);
        super.onCreate(savedInstanceState);
		
        // The radio group may be absent from this layout; when it is present, no item is left
        // checked.
        if (findViewById(R.id.mainRadioGroup) != null)
			((RadioGroup)findViewById(R.id.mainRadioGroup)).clearCheck();
	}
	
	@Override
	public void onBackPressed() {
		// view stack 2 = product details, 3 = merchant product details
		if (getViewStack() <= 2){
			dismissInformationMessage();
			
			Intent intent = new Intent();
			intent.setClass(this, TWXOpeningActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
		} else {
			// The quotation subclass sets stack 3. Back there makes sure the product details
			// layout exists and, when no product is held, shows the wait dialog and starts the
			// product fetch. It then lets the parent's back handling run while the fetch is
			// pending.
			if (getViewStack() == 3) {
				if (!isProductDetailsLayoutInflated())
					shiftToProductDetails();
				if (isProductNull()){
					showDialog(100);
					TUtil.threadPoolExecute(singleProductRunnable);
				}
			}
			
			super.onBackPressed();
			overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
		}
	}
}
