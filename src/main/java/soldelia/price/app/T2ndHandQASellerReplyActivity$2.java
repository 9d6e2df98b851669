package soldelia.price.app;

import android.view.View;
import android.widget.EditText;

import soldelia.price.service.ApiClient;
import soldelia.price.util.ConnectionManager;
import soldelia.price.util.DisplayUtils;

final class T2ndHandQASellerReplyActivity$2 implements android.view.View.OnClickListener {
	
	T2ndHandQASellerReplyActivity$2(T2ndHandQASellerReplyActivity activity, EditText edittext) {
		super();
		this.activity = activity;
		editText = edittext;
	}

	
	/**
	 * Empty input shows an alert and is not sent; when offline, the click does nothing. Unlike the
	 * question form, no progress indicator is shown here.
	 */
	public void onClick(View v) {
		activity.answerContent = editText.getEditableText().toString();
		
		if (activity.answerContent.length() > 0) {
			if (ConnectionManager.getInstance(activity).isConnected()) {
                ApiClient.getInstance(activity)
                .postAnswer(new T2ndHandQASellerReplyActivity$3(activity),activity.createErrorListener(activity), activity.qnaId, activity.answerContent);
			}
		} 
		else {
			DisplayUtils.showAlert(activity,activity.getString(R.string.plsAnswer));
		}
	}

	private final T2ndHandQASellerReplyActivity activity;
	final EditText editText;
}
