package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeQnaAnswerWrapper;

/**
 * Success listener for posting an answer; it only opens the dialog when the status type equals
 * "success".
 */
final class T2ndHandQASellerReplyActivity$3 implements Response.Listener {

	T2ndHandQASellerReplyActivity$3(T2ndHandQASellerReplyActivity activity) {
		super();
		this.activity = activity;
	}

	
	public void onResponse(Object response) {
		TTradeQnaAnswerWrapper resp = (TTradeQnaAnswerWrapper)response;
		if ( resp != null && resp.getStatus() != null ) {
			TStatus status = resp.getStatus();
			if (status.getType().equals("success"))
				activity.showMessage(status.getMessage());
		}
	}

	private final T2ndHandQASellerReplyActivity activity;
}
