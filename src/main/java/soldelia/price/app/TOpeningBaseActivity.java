/*
 * Splash entry screen that sends the user on to another screen, chosen by the extras of the intent
 * that started it. A fresh onCreate goes fullscreen, checks connectivity, and routes one of three
 * ways. A push reentry uses category "k" and value "v" to pick a news or product detail screen. A
 * WeChat reentry picks a quotation or product screen and forwards the product and price extras.
 * Otherwise, after a two-second delay, it opens news or personal history. onNewIntent repeats this
 * routing for intents delivered to a live instance. Confirmation receipt files are re-registered
 * with the media scanner, and onDestroy tears down shared state, killing the process when
 * TUtil.isOpeningExist returns false.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import greendroid.image.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import soldelia.price.base.util.IConstant;
import soldelia.price.base.util.TUtil;

/**
 * Extends the shared dialog activity but leaves its login and share hooks empty, acting only as a
 * router.
 */
public class TOpeningBaseActivity extends TCommonDialogActivity {
	
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        // requestWindowFeature must come before any content is set, so both window changes precede
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        TUtil.printMessage("On Create for Class " + this.getComponentName());
        
        // Screen size is read from the default display here, before any routing, and passed to
        // TUtil on every launch.
        TUtil.caclulateScreenDimensions(this, this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight());
        
        // Offline, only the blocking dialog is shown and nothing is routed, though the receipt
        // scan below still runs.
        if(!TUtil.IsConnectedToInternet(this)){
	        
	        displayNoNetworkDialog();
	        
        }else{

        	// A non-null state means the system recreated this activity, and that instance
        	// finishes at once instead of routing again.
        	if (savedInstanceState == null) {
        		
    			TUtil.printMessage("TOpeningBaseActivity Reopening Initial Activity.");
        		// Every extra key is upper-cased, for example "attachmentToWX" becomes
        		// "ATTACHMENTTOWX", so senders must use the upper-case form. These two values are
        		// stored through TUtil before any routing.
        		TUtil.setIsWXAttachment(this, getIntent().getBooleanExtra("attachmentToWX".toUpperCase(), false));
        		TUtil.setWXTransaction(this, TUtil.Null2Str(getIntent().getStringExtra("wxTransaction".toUpperCase())));
        		        		
        		ImageView priceLogoImageView = (ImageView)findViewById(R.id.priceLogoImageView);
				
        		if(getIntent().getBooleanExtra("GCMReentry".toUpperCase(), false)){
        			
        			// An intent with no extras gets an empty bundle so the "v" and "k" lookups
        			// below have a bundle to call.
        			Bundle extras = getIntent().getExtras();
        			if(extras == null){
        				extras = new Bundle();
        			}
        			
        			String value = TUtil.Null2Str(extras.getString("v"));
    				Intent intent = new Intent();
    				String category = TUtil.Null2Str(extras.getString("k")).toUpperCase();
    				TUtil.printMessage("TOpening gcm category: " + category);
    				// Hot and new product categories share one target, the product details screen
    				// keyed by "PRODUCTID"; news categories pass "NEWSID" instead.
    				if(category.equalsIgnoreCase(IConstant.GCMCATEGORYNEWSDETAILS)){
   	
    					intent.putExtra("newsId".toUpperCase(), value);
        				
    					intent.setClass(this, TGCMNewsActivity.class);
    					
    				}else if(category.equalsIgnoreCase(IConstant.GCMCATEGORYHOTPRODUCTDETAILS)){
    							
				        intent.putExtra("productId".toUpperCase(), value);				        
				        intent.setClass(this, TGCMProductDetailsActivity.class);	    							
						
    				}else if(category.equalsIgnoreCase(IConstant.GCMCATEGORYNEWPRODUCTDETAILS)){
    					
				        intent.putExtra("productId".toUpperCase(), value);
				        intent.setClass(this, TGCMProductDetailsActivity.class);	    							
						
    				}else{
    					
    			        // For any other category, when this check is true the splash finishes and
    			        // returns here. That skips the cache, history and UUID calls and the
    			        // receipt scan at the end of onCreate.
    			        if(TUtil.isOpeningExistFromGCMCheck(this)){
    			    		finish();
    			    		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    			        	return;
    			        }

		        		intent.setClass(this, TNewsActivity.class);
    					// REORDER_TO_FRONT moves an existing news activity to the front rather
    					// than stacking a second one.
    					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    					
    				}

    				// The splash is not finished on this path, so it stays beneath the started
    				// screen.
    				startActivity(intent);
    				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        		}else if(getIntent().getBooleanExtra("WXReentry".toUpperCase(), false)){

    				Intent intent = new Intent();

					// "show_quotation_list" opens product details, "show_quotation_details" opens
					// quotation details, and any other or missing action falls back to news.
					if(TUtil.Null2Str(getIntent().getStringExtra("WXShareAction".toUpperCase())).equalsIgnoreCase("show_quotation_list")){
						intent.setClass(this, TWeChatProductDetailsActivity.class);
					}else if(TUtil.Null2Str(getIntent().getStringExtra("WXShareAction".toUpperCase())).equalsIgnoreCase("show_quotation_details")){
						intent.setClass(this, TWeChatQuotationDetailsActivity.class);
					}else{
						intent.setClass(this, TNewsActivity.class);
					}

					// The four string extras are copied unchanged, and an absent one is forwarded
					// as null.
					intent.putExtra("firstActivity".toUpperCase(), true);

    				intent.putExtra("productId".toUpperCase(), getIntent().getStringExtra("productId".toUpperCase()));
    				intent.putExtra("productName".toUpperCase(), getIntent().getStringExtra("productName".toUpperCase()));
					intent.putExtra("priceTable".toUpperCase(), getIntent().getStringExtra("priceTable".toUpperCase()));
                    intent.putExtra("priceId".toUpperCase(), getIntent().getStringExtra("priceId".toUpperCase()));

    				// With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the
    				// activities above it cleared and receives the intent in onNewIntent instead
    				// of being recreated.
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    				startActivity(intent);
    				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        			
        		}else{
        					
    				// The plain launch waits 2000 ms on the logo view's handler, then opens
    				// personal history if "ATTACHMENTTOWX" is set, otherwise news.
    				priceLogoImageView.postDelayed(new Runnable() {
    				    public void run() {
    				    	
    				        Intent _intent = new Intent();
    				        
    				        if(getIntent().getBooleanExtra("attachmentToWX".toUpperCase(), false)){
    				        	
    				        	_intent.setClass(TOpeningBaseActivity.this, TPersonalHistoryActivity.class);
    				        	
    				        }else{
    				        	
    				        	_intent.setClass(TOpeningBaseActivity.this, TNewsActivity.class);
    				        	
    				        }
    				        
    				        _intent.putExtra("firstActivity".toUpperCase(), true);
    				        TOpeningBaseActivity.this.startActivity(_intent);
    				        TOpeningBaseActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    				    }
    				    
    				}, 2000);

        		}
        		
        		// These loads run for all three fresh-start branches after the navigation is
        		// queued. They are skipped when offline, when the instance is restored, or on the
        		// early return above.
        		ImageCache.from(this).loadImageCacheFromDisk();
        		TUtil.loadHistoryfromDisk(this);
        		TUtil.getUUID(this);

        	}else{

        		// Restored instance: close quietly with the app's own fade animations.
        		finish();
        		overridePendingTransition(R.anim.fadin, R.anim.fadout);

        	}

        }
        
        // Runs whatever the connectivity or saved state, except after the early return in the push
        // branch.
        scanConfirmationReceiptIntoGallery();
           
    }

    
    @Override
    protected void onResume() {
    	super.onResume();
        TUtil.printMessage("On Resume for Class " + this.getComponentName());
    }

    
    /**
     * Left empty: no call is made after a login from this screen.
     */
    @Override
    protected void triggerLoggedInCall() {
	    
    }


    /**
     * Left empty: no WeChat share options are offered from this screen.
     */
    @Override
    protected void displayShareToWXOptions() {

    }

    
    /**
     * Shows a modal notice that neither back nor an outside touch can dismiss. The only exit is
     * OK, which finishes this activity; the cancel button is hidden. Width comes from TUtil and
     * height wraps the content.
     */
    private void displayNoNetworkDialog(){
		
    	Dialog _alertDialog = new Dialog(this, R.style.TransparentDialog);
        _alertDialog.setCanceledOnTouchOutside(false);
        _alertDialog.setCancelable(false);
        // The animation style is set on the window attributes before show so it applies to this
        // dialog.
        _alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        View _dialogBgLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
        
        TextView _dialogTextView = (TextView)_dialogBgLayout.findViewById(R.id.dialogtextView);

        _dialogTextView.setText(R.string.networkproblem);

		Button _dialogOkButton = (Button)_dialogBgLayout.findViewById(R.id.dialogOkButton);
		_dialogOkButton.setOnClickListener(new View.OnClickListener() {
	         
			public void onClick(View v){
				
				finish();
				overridePendingTransition(R.anim.fadin, R.anim.fadout);
				
			}
	        
	    });
		
		Button _dialogCancelButton = (Button)_dialogBgLayout.findViewById(R.id.dialogCancelButton);
		_dialogCancelButton.setVisibility(View.GONE);

	    _alertDialog.setContentView(_dialogBgLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(this), LayoutParams.WRAP_CONTENT));// w x h
        _alertDialog.show();

    }
    
    
    /**
     * Runs only when external storage is mounted. It loads a serialized list of file paths from
     * "purchaseConfirmationReceipt" in the root dir, asks the media scanner to index each file
     * that still exists, drops the missing ones, and writes the list back.
     */
    private void scanConfirmationReceiptIntoGallery(){
    	
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){

			ArrayList<String> confirmationReceiptCollection = null;
	    	try {
				
				FileInputStream fis = new FileInputStream((new StringBuilder(String.valueOf(TUtil.getRootDirPath(this)))).append("purchaseConfirmationReceipt").toString());
		        ObjectInputStream ois = new ObjectInputStream(fis);
		        // If the file is absent, unreadable, or holds another type, the exception is
		        // logged and the list below becomes empty. That empty list is then written back
		        // over the file.
		        confirmationReceiptCollection = (ArrayList<String>) ois.readObject();
		        ois.close();
		        fis.close();

			} catch (Exception e) {

				TUtil.printException(e);
				
			}

	    	if(confirmationReceiptCollection == null){
	    		
	    		confirmationReceiptCollection = new ArrayList<String>();
	    		
	    	}

    		TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceiptCollection.size() + " confirmation receipts.");

    		String confirmationReceipt;
    		File confirmatioinReceiptFile;

	    	// Walking from the last index down lets entries be removed inside the loop without
	    	// skipping any still to be visited.
	    	for(int i = (confirmationReceiptCollection.size() - 1); i >= 0; i--){
	    		
	    		confirmationReceipt = confirmationReceiptCollection.get(i);
	    		confirmatioinReceiptFile = new File(confirmationReceipt);
	    		
				if(confirmatioinReceiptFile != null && confirmatioinReceiptFile.exists()){
					
					// ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the
					// file, which makes it appear in gallery apps.
					Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScannerIntent.setData(Uri.fromFile(confirmatioinReceiptFile));
					sendBroadcast(mediaScannerIntent);
					
		    		TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceipt + " re-added to gallery.");

				}else{

					// The entry is removed by value, so the matching path leaves the list saved
					// below.
					confirmationReceiptCollection.remove(confirmationReceipt);
		    		TUtil.printMessage("TAddConfirmationReceiptsToGalleryBroadcast with " + confirmationReceipt + " no longer exists.");
					
				}
				
	    	}

			// The file is rewritten even when nothing was removed. For example, three stored paths
			// with one deleted leave two in the saved list.
			try {
				
				FileOutputStream fos = new FileOutputStream((new StringBuilder(String.valueOf(TUtil.getRootDirPath(this)))).append("purchaseConfirmationReceipt").toString());
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(confirmationReceiptCollection);
				oos.close();
				fos.close();
				
			} catch (Exception e) {
				
				TUtil.printException(e);
				
			}

		}
    	
    }

    
    /**
     * Handles intents delivered to an already running instance with the same routing as onCreate,
     * but with different setup work per branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {        
    	
        // Same push routing as onCreate, including the early finish, but without the cache,
        // history and UUID loads.
        if(intent.getBooleanExtra("GCMReentry".toUpperCase(), false)){
        	
			Bundle extras = intent.getExtras();
			if(extras == null){
				extras = new Bundle();
			}
			String value = TUtil.Null2Str(extras.getString("v"));
			Intent GCMIntent = new Intent();
			String category = TUtil.Null2Str(extras.getString("k")).toUpperCase();
			TUtil.printMessage("TOpening gcm category: " + category);
			if(category.equalsIgnoreCase(IConstant.GCMCATEGORYNEWSDETAILS)){

				GCMIntent.putExtra("newsId".toUpperCase(), value);
				
				GCMIntent.setClass(this, TGCMNewsActivity.class);
				
			}else if(category.equalsIgnoreCase(IConstant.GCMCATEGORYHOTPRODUCTDETAILS)){
						
		        GCMIntent.putExtra("productId".toUpperCase(), value);				        
		        GCMIntent.setClass(this, TGCMProductDetailsActivity.class);	    							
				
			}else if(category.equalsIgnoreCase(IConstant.GCMCATEGORYNEWPRODUCTDETAILS)){
				
		        GCMIntent.putExtra("productId".toUpperCase(), value);
		        GCMIntent.setClass(this, TGCMProductDetailsActivity.class);	    							
				
			}else{
				
		        if(TUtil.isOpeningExistFromGCMCheck(this)){
		    		finish();
		    		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		        	return;
		        }

        		GCMIntent.setClass(this, TNewsActivity.class);
        		GCMIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			}

			startActivity(GCMIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        	
        }else if(intent.getBooleanExtra("WXReentry".toUpperCase(), false)){

        	// Clears the reentry flag on this delivered intent object after it has been read.
        	intent.putExtra("WXReentry".toUpperCase(), false);
            TUtil.setIsWXAttachment(this, intent.getBooleanExtra("attachmentToWX".toUpperCase(), false));
            TUtil.setWXTransaction(this, TUtil.Null2Str(intent.getStringExtra("wxTransaction".toUpperCase())));
        	// Connectivity is checked only on this branch of onNewIntent.
        	if(!TUtil.IsConnectedToInternet(this)){

    	        displayNoNetworkDialog();
        		
        	}else{
	        	
    			Intent WXIntent = new Intent();

				if(TUtil.Null2Str(intent.getStringExtra("WXShareAction".toUpperCase())).equalsIgnoreCase("show_quotation_list")){
					WXIntent.setClass(this, TWeChatProductDetailsActivity.class);
				}else if(TUtil.Null2Str(intent.getStringExtra("WXShareAction".toUpperCase())).equalsIgnoreCase("show_quotation_details")){
					WXIntent.setClass(this, TWeChatQuotationDetailsActivity.class);
				}else{
					WXIntent.setClass(this, TNewsActivity.class);
				}

				WXIntent.putExtra("firstActivity".toUpperCase(), true);

				WXIntent.putExtra("productId".toUpperCase(), intent.getStringExtra("productId".toUpperCase()));
				WXIntent.putExtra("productName".toUpperCase(), intent.getStringExtra("productName".toUpperCase()));
				WXIntent.putExtra("priceTable".toUpperCase(), intent.getStringExtra("priceTable".toUpperCase()));
				WXIntent.putExtra("priceId".toUpperCase(), intent.getStringExtra("priceId".toUpperCase()));

				WXIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(WXIntent);

				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        		// The image cache is loaded from disk only when its bank is null or empty, so a
        		// populated in-memory cache is kept.
        		ImageCache _imageCache = ImageCache.from(this);
                if(_imageCache.getImageBank() == null || _imageCache.getImageBank().size() <= 0){
					_imageCache.loadImageCacheFromDisk();
				}

				TUtil.isProductHistoryEmpty(this);
				TUtil.getUUID(this);

        	}
        	
        }else if(intent.getBooleanExtra("attachmentToWX".toUpperCase(), false)){
        	
            // An attachment intent always leads, after the same 2000 ms delay, to personal
            // history.
            TUtil.setIsWXAttachment(this, intent.getBooleanExtra("attachmentToWX".toUpperCase(), false));
            TUtil.setWXTransaction(this, TUtil.Null2Str(intent.getStringExtra("wxTransaction".toUpperCase())));
            ImageView priceLogoImageView = (ImageView)findViewById(R.id.priceLogoImageView);
			priceLogoImageView.postDelayed(new Runnable() {
			    public void run() {
			    	
			        Intent _intent = new Intent();
			        
		        	_intent.setClass(TOpeningBaseActivity.this, TPersonalHistoryActivity.class);
			        
			        _intent.putExtra("firstActivity".toUpperCase(), true);
			        TOpeningBaseActivity.this.startActivity(_intent);
			        TOpeningBaseActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			    }
			    
			}, 2000);
        	
        }else{

	        // Any other intent closes the splash, then hands the intent to the superclass.
	        TUtil.printMessage("On New Intent for Class " + this.getComponentName());
	        
			finish();
		    overridePendingTransition(R.anim.fadin, R.anim.fadout);
        	super.onNewIntent(intent);

        }
         
    }


	@Override 
	protected void onDestroy(){
		
		TUtil.printMessage("On Destroy for Class " + this.getComponentName());
		
		super.onDestroy();
		
	    // Teardown runs only when TUtil reports no opening instance. It stops analytics, saves the
	    // image cache, stops the shared pool, clears the network receivers, and then kills the
	    // process.
	    if(!TUtil.isOpeningExist(this)){
	    	
	    	TUtil.stopGoogleAnalytic();
	    	ImageCache.from(this).saveImageCacheToDisk();
	    	// The pool is shut down with shutdownNow and set to null, so a later pass through this
	    	// block skips it.
	    	if(TUtil.pool != null){
				TUtil.pool.shutdownNow();
				TUtil.pool = null;
			}
			TUtil.clearRegisteredNetworkDetectionReceivers();
	    	TUtil.printMessage("On Destroy pid: " + android.os.Process.myPid());
			// killProcess ends this process immediately, so the cache save and cleanup above must
			// come first.
			android.os.Process.killProcess(android.os.Process.myPid());
	    	
	    }

    }	
	
	
}
