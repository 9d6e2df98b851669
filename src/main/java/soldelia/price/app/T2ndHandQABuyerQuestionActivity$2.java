package soldelia.price.app;

import android.view.View;
import android.widget.EditText;

import soldelia.price.service.ApiClient;
import soldelia.price.util.ConnectionManager;
import soldelia.price.util.DisplayUtils;

final class T2ndHandQABuyerQuestionActivity$2 implements android.view.View.OnClickListener {
	
	T2ndHandQABuyerQuestionActivity$2(T2ndHandQABuyerQuestionActivity activity, EditText edittext) {
		super();
		this.activity = activity;
		editText = edittext;
	}

	
	/**
	 * Empty input shows an alert and is not sent; when offline, the click does nothing and shows
	 * no message.
	 */
	public void onClick(View v) {
		activity.questionContent = editText.getEditableText().toString();
		
		if (activity.questionContent.length() > 0) {
			if (ConnectionManager.getInstance(activity).isConnected()) {
                // The progress indicator is hidden again in the success listener; on errors it
                // depends on the error listener.
                DisplayUtils.showProgress(activity);
                ApiClient.getInstance(activity)
                .postQuestion(new T2ndHandQABuyerQuestionActivity$3(activity), activity.createErrorListener(activity), activity.itemId, activity.questionContent);
			}
		} 
		else {
			DisplayUtils.showAlert(activity,activity.getString(R.string.plsQuestion));
		}
	}

	private final T2ndHandQABuyerQuestionActivity activity;
	final EditText editText;
}
