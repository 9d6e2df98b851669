package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeQnaQuestionWrapper;

import soldelia.price.util.DisplayUtils;

/**
 * Success listener for posting a question; it hides the progress indicator before checking the
 * status.
 */
final class T2ndHandQABuyerQuestionActivity$3 implements Response.Listener {

	T2ndHandQABuyerQuestionActivity$3(T2ndHandQABuyerQuestionActivity activity) {
		super();
		this.activity = activity;
	}

	
	public void onResponse(Object response) {
		TTradeQnaQuestionWrapper resp = (TTradeQnaQuestionWrapper)response;
		DisplayUtils.hideProgress();
		if ( resp != null && resp.getStatus() != null ) {
			TStatus status = resp.getStatus();
			// Only a status type of "success" shows the dialog, and its OK button then leaves this
			// screen. Other types are ignored silently.
			if (status.getType().equals("success"))
				activity.showMessage(status.getMessage());
		}
	}

	private final T2ndHandQABuyerQuestionActivity activity;
}
