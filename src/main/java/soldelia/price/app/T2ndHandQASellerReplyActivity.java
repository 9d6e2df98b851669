/*
 * Lets a seller answer one question thread and posts the answer to the server. It follows the same
 * flow as the buyer question form: the qna id and item name come from the intent, cancel goes
 * back, and submit stores the text in answerContent and calls ApiClient.postAnswer with the qna
 * id. A "success" status opens the base class showMessage dialog, whose OK button closes the form
 * with RESULT_OK. Errors go to the listener from createErrorListener. Unlike the question form, no
 * progress indicator is shown or hidden here.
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
import soldelia.price.dto.TTradeQnaAnswerWrapper;

public class T2ndHandQASellerReplyActivity extends T2ndHandSellerBaseActivity {
    /**
     * Set from the "qna_id" extra, so it identifies the question being answered, not the item.
     */
    String qnaId                = "";
    private String itemName     = "";
    String answerContent        = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhand_qa_reply);
        TrackingUtils.trackScreen(T2ndHandQASellerReplyActivity.this, "/form/PostAnswer");

        // Getting Intents
        if( this.getIntent() != null ) {
            qnaId       = this.getIntent().getStringExtra("qna_id");
            itemName    = this.getIntent().getStringExtra("item_name");
        }
        // Without a qna id there is nothing to answer, so the activity finishes; the null check
        // covers an absent extra.
        if( qnaId == null || qnaId.length() == 0 ) {
            finish();
        }

        // Init views
        final TextView tvProductName    = (TextView)findViewById(R.id.tvProductName_qaReply);
        final EditText etContent        = (EditText)findViewById(R.id.etContent_qaReply);

        // Set Default UI
        tvProductName.setText(itemName);

        // Init Handlers
        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(new SubmitClickListener(this, etContent));
    }

    static final class CancelClickListener implements android.view.View.OnClickListener {

    	CancelClickListener(T2ndHandQASellerReplyActivity activity) {
    		super();
    		this.activity = activity;
    	}


    	public void onClick(View v) {
    		activity.onBackPressed();
    	}

    	private final T2ndHandQASellerReplyActivity activity;
    }

    static final class SubmitClickListener implements android.view.View.OnClickListener {

    	SubmitClickListener(T2ndHandQASellerReplyActivity activity, EditText edittext) {
    		super();
    		this.activity = activity;
    		editText = edittext;
    	}


    	public void onClick(View v) {
    		activity.answerContent = editText.getEditableText().toString();

    		// Only non-empty text is sent, and empty input shows the plsAnswer alert instead. An
    		// offline device gets no request and no message.
    		if (activity.answerContent.length() > 0) {
    			if (ConnectionManager.getInstance(activity).isConnected()) {
                    ApiClient.getInstance(activity)
                    .postAnswer(new PostAnswerResponseListener(activity),activity.createErrorListener(activity), activity.qnaId, activity.answerContent);
    			}
    		} 
    		else {
    			DisplayUtils.showAlert(activity,activity.getString(R.string.plsAnswer));
    		}
    	}

    	private final T2ndHandQASellerReplyActivity activity;
    	final EditText editText;
    }

    static final class PostAnswerResponseListener implements Response.Listener {

    	PostAnswerResponseListener(T2ndHandQASellerReplyActivity activity) {
    		super();
    		this.activity = activity;
    	}


    	public void onResponse(Object response) {
    		TTradeQnaAnswerWrapper resp = (TTradeQnaAnswerWrapper)response;
    		// A null wrapper, a null status or a type other than "success" gives no feedback. Once
    		// a status exists, status.getType() must not be null, because equals is called on it.
    		if ( resp != null && resp.getStatus() != null ) {
    			TStatus status = resp.getStatus();
    			if (status.getType().equals("success"))
    				activity.showMessage(status.getMessage());
    		}
    	}

    	private final T2ndHandQASellerReplyActivity activity;
    }
}
