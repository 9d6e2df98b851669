package soldelia.price.app;

import android.app.Dialog;
import android.view.View;

/**
 * OK handler for showMessageDialog; it only closes the dialog.
 */
final class T2ndHandSellerBaseActivity$4 implements android.view.View.OnClickListener {
	
	T2ndHandSellerBaseActivity$4(Dialog dialog1) {
		super();
		dialog = dialog1;
	}

	
	public void onClick(View v) {
		dialog.dismiss();
	}

	private final Dialog dialog;
}
