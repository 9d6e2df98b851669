package soldelia.price.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

import soldelia.price.base.util.TUtil;

public class TRatingActivity extends TCommonRatingActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* Set the User Interface properties, such as theme, title, etc. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The content view is set after super.onCreate here, unlike activities that set it first.
		super.onCreate(savedInstanceState);
		
		/* Set the user interface layout for this Activity. The
         * layout is defined in the project res/layout/reportrating.xml file. */
		setContentView(R.layout.reportrating);

		// record stats
		TUtil.googleStatLogging(this, "form/product_rating");
		
		// These setters give the parent rating class the views it fills in with the product and
		// ratings.
		setReportRatingLinearLayout((LinearLayout) findViewById(R.id.reportRatingLinearLayout));
		setReportRatingProductAsyncImageView((AsyncImageView) findViewById(R.id.reportRatingProductAsyncImageView));
		setReportRatingProductNameTextView((TextView) findViewById(R.id.reportRatingProductNameTextView));
		
		((Button) findViewById(R.id.addRatingButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ratings are read from the views first, so the check below sees the current
				// choices.
				getRatings();
				boolean verifiedStatus = verifyAllRatingsSelected();
				
				if (!verifiedStatus) {
					displayInformationMessage(getString(R.string.pleaseratefirst));
				} else {
					TUtil.googleStatEvent(TRatingActivity.this, "user", "/action/product_rating");
		    		// The rating is sent only once every rating has been selected; dialog 100
		    		// stays shown while addProductRatingRunnable runs on a pool thread.
		    		showDialog(100);		// Start loading products to a thread.
					TUtil.threadPoolExecute(addProductRatingRunnable);
				}
			}
		});
		
	}
}
