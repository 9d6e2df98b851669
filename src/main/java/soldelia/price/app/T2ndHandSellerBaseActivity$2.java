package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK handler for showMessage: it closes the dialog, then reports success and leaves the activity.
 */
final class T2ndHandSellerBaseActivity$2 implements android.view.View.OnClickListener {
	
	T2ndHandSellerBaseActivity$2(T2ndHandSellerBaseActivity activity, Dialog dialog1) {
		super();
		this.activity = activity;
		dialog = dialog1;
	}

	
	public void onClick(View v) {
		dialog.dismiss();
		// The result is set before leaving so the calling screen receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.onBackPressed();
	}

	private final T2ndHandSellerBaseActivity activity;
	final Dialog dialog;
}
