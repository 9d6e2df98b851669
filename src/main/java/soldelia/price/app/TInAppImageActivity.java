/*
 * Enlarged product image dialog. It reads the thumbnail URL, enlarged URL and product name from
 * uppercased intent extras, shows a cached thumbnail while the enlarged image loads, and closes
 * with a fade on the back button or the back key. The share and logged-in hooks from the parent
 * are replaced with empty methods.
 */
package soldelia.price.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import greendroid.util.GDUtils;
import greendroid.widget.AsyncImageView;

import soldelia.price.base.util.TUtil;

public class TInAppImageActivity extends TCommonDialogActivity 
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inappimage);
		
		Intent _intent = getIntent();
	    Bundle _bundle = _intent.getExtras();
	    
	    String urlThumb = _bundle.getString("urlThumb".toUpperCase());
	    String urlEnlarged = _bundle.getString("urlEnlarged".toUpperCase());
	    
		TextView inAppImageTitlteTextView = (TextView)findViewById(R.id.inAppImageTitleTextView);		
		inAppImageTitlteTextView.setText(TUtil.Null2Str(_bundle.getString("productName".toUpperCase())));
		
		// A failure while setting up the image is only logged, so the title and the back button
		// still work.
		try
		{
			AsyncImageView inAppAsyncImageView = (AsyncImageView)findViewById(R.id.inAppAsyncImageView);
			// The cache lookup below uses the same "p" prefix; the two must match for the
			// thumbnail to be found.
			inAppAsyncImageView.setImageCachePrefix("p");
			inAppAsyncImageView.setDefaultImageResource(R.drawable.price_logo); 
			// If the thumbnail is already cached, the cached copy is shown as a placeholder while
			// the enlarged image loads.
			if (GDUtils.getImageCache(this).isImageInImageBank(TUtil.Null2Str(urlThumb), "p"))
			{					
				Bitmap backgroundImage = GDUtils.getImageCache(this).get(TUtil.Null2Str(urlThumb), "p");
				inAppAsyncImageView.setDefaultImageBitmap(backgroundImage);
			}
			// Loading starts only after the placeholder is set, so the thumbnail or logo shows
			// until the enlarged image arrives.
			inAppAsyncImageView.setUrl(TUtil.Null2Str(urlEnlarged));
			
		}
		catch (Exception e){ TUtil.printException(e); }
		
		Button inAppGoBackButton = (Button)findViewById(R.id.inAppGoBackButton);
		inAppGoBackButton.setOnClickListener (new View.OnClickListener()
    	{	
    		public void onClick (View v)
    		{    			    			    			    			    			    			    		
    			finish();
    			overridePendingTransition(R.anim.fadin, R.anim.fadout);  			
    		}
    	});
	}
		
	
	/**
	 * Sharing does nothing on this screen.
	 */
	@Override
	protected void displayShareToWXOptions()
	{
		
	}
	
	
	/**
	 * The logged-in callback does nothing on this screen.
	 */
	@Override
	protected void triggerLoggedInCall()
	{
		
	}
	
	
	@Override
	public void onBackPressed() 
	{
	   // The fade transition is set right after finish() so it applies to this exit.
	   finish();
	   overridePendingTransition(R.anim.fadin, R.anim.fadout);
	   super.onBackPressed();
	}
}
