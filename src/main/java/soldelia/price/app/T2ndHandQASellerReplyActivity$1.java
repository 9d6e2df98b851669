package soldelia.price.app;

import android.view.View;

/**
 * Cancel button handler; it behaves exactly like the back key, so nothing is posted.
 */
final class T2ndHandQASellerReplyActivity$1 implements android.view.View.OnClickListener {
	
	T2ndHandQASellerReplyActivity$1(T2ndHandQASellerReplyActivity activity) {
		super();
		this.activity = activity;
	}

	
	public void onClick(View v) {
		activity.onBackPressed();
	}

	private final T2ndHandQASellerReplyActivity activity;
}
