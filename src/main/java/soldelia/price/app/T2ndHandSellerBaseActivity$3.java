package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.util.ErrorUtils;

/**
 * It always returns true and so reports every error as handled. When the base class does not
 * handle one, a message dialog shows it instead.
 */
final class T2ndHandSellerBaseActivity$3 extends ErrorHandler {
	
	T2ndHandSellerBaseActivity$3(T2ndHandSellerBaseActivity activity, Context context, Context context1) {
		super(context);
		this.activity = activity;
		context2 = context1;
	}

	
	public boolean handleError(VolleyError volleyError) {
		// The base handler is tried first; its result decides whether this fallback dialog
		// appears.
		if( !super.handleError(volleyError) ) {
			T2ndHandSellerBaseActivity.showMessageDialog(context2, ErrorUtils.getErrorMessage(volleyError, context2));
		}
		return true;
	}

	private final T2ndHandSellerBaseActivity activity;
	private final Context context2;
}
