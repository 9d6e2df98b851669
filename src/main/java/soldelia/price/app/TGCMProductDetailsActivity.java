/*
 * Product details variant that starts loading at once: onCreate shows the details layout, and
 * onPostCreate opens dialog 100 and starts the product fetch.
 */
package soldelia.price.app;

import android.os.Bundle;

import soldelia.price.base.util.TUtil;

public class TGCMProductDetailsActivity extends TGCMDetailsActivity 
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		shiftToProductDetails();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		
		// Opened before the fetch because the handler closes it on any result.
		showDialog (100);
		TUtil.threadPoolExecute(singleProductRunnable);
	}
}
