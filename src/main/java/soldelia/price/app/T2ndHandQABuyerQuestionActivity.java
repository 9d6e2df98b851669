/*
 * Collects a buyer's question about one item and posts it to the server. onCreate reads the item
 * id and name from the launching intent, shows the name, and connects the cancel and submit
 * buttons to static nested listeners that each hold the activity explicitly. Submit copies the
 * text into questionContent, shows a progress indicator and calls ApiClient.postQuestion. The
 * response listener hides the progress and, on a "success" status, opens the base class
 * showMessage dialog, whose OK button closes the form with RESULT_OK.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import soldelia.price.util.TrackingUtils;
import android.view.View;
import soldelia.price.service.ApiClient;
import soldelia.price.util.ConnectionManager;
import soldelia.price.util.DisplayUtils;
import com.android.volley.Response;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeQnaQuestionWrapper;

public class T2ndHandQABuyerQuestionActivity extends T2ndHandSellerBaseActivity{
    /**
     * Package-private so SubmitClickListener can read itemId and write questionContent through its
     * activity reference; it stays empty until onCreate fills it.
     */
    String itemId = "";
    private String itemName = "";
    String questionContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because the framework only accepts window features
        // before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhand_qa_question);

        TrackingUtils.trackScreen(T2ndHandQABuyerQuestionActivity.this, "/form/PostQuestion");


        // Getting Intents
        if( this.getIntent() != null ) {
            itemId      = this.getIntent().getStringExtra("item_id");
            itemName    = this.getIntent().getStringExtra("item_name");
        }
        // A missing or empty item id ends the activity, since the question would have no item to
        // attach to; getStringExtra returns null when the extra is absent.
        if( itemId == null || itemId.length() == 0 ) {
            finish();
        }

        // Init Views
        final TextView tvProductName    = (TextView)findViewById(R.id.tvProductName_qaQuestion);
        final EditText etContent        = (EditText)findViewById(R.id.etContent_qaQuestion);

        // Set Default UI
        tvProductName.setText(itemName);

        // Init handlers
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(new SubmitClickListener(this, etContent));
    }

    static final class CancelClickListener implements android.view.View.OnClickListener {

    	CancelClickListener(T2ndHandQABuyerQuestionActivity activity) {
    		super();
    		this.activity = activity;
    	}


    	public void onClick(View v) {
    		activity.onBackPressed();
    	}

    	private final T2ndHandQABuyerQuestionActivity activity;
    }

    static final class SubmitClickListener implements android.view.View.OnClickListener {

    	SubmitClickListener(T2ndHandQABuyerQuestionActivity activity, EditText edittext) {
    		super();
    		this.activity = activity;
    		editText = edittext;
    	}


    	public void onClick(View v) {
    		activity.questionContent = editText.getEditableText().toString();

    		// Empty text shows the plsQuestion alert instead of posting. Text made only of spaces
    		// still counts as non-empty and is sent. When there is no connection, the click does
    		// nothing at all.
    		if (activity.questionContent.length() > 0) {
    			if (ConnectionManager.getInstance(activity).isConnected()) {
                    DisplayUtils.showProgress(activity);
                    ApiClient.getInstance(activity)
                    .postQuestion(new PostQuestionResponseListener(activity), activity.createErrorListener(activity), activity.itemId, activity.questionContent);
    			}
    		} 
    		else {
    			DisplayUtils.showAlert(activity,activity.getString(R.string.plsQuestion));
    		}
    	}

    	private final T2ndHandQABuyerQuestionActivity activity;
    	final EditText editText;
    }

    static final class PostQuestionResponseListener implements Response.Listener {

    	PostQuestionResponseListener(T2ndHandQABuyerQuestionActivity activity) {
    		super();
    		this.activity = activity;
    	}


    	public void onResponse(Object response) {
    		TTradeQnaQuestionWrapper resp = (TTradeQnaQuestionWrapper)response;
    		DisplayUtils.hideProgress();
    		// The message dialog appears only when the status type equals "success". Any other
    		// type, or a null wrapper or status, leaves the form open with the progress already
    		// hidden.
    		if ( resp != null && resp.getStatus() != null ) {
    			TStatus status = resp.getStatus();
    			if (status.getType().equals("success"))
    				activity.showMessage(status.getMessage());
    		}
    	}

    	private final T2ndHandQABuyerQuestionActivity activity;
    }
}
