/*
 * Opens straight on the product details screen: onCreate switches the layout, then onPostCreate
 * shows wait dialog 100 and starts the inherited product fetch.
 */
package soldelia.price.app;

import android.os.Bundle;

import soldelia.price.base.util.TUtil;

public class TWeChatProductDetailsActivity extends TWeChatDetailsActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		shiftToProductDetails();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		showDialog(100);
		TUtil.threadPoolExecute(singleProductRunnable);
	}
}
