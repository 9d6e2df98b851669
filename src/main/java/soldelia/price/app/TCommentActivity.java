/*
 * Lets the user leave a comment on an item for a buyer and sends it to the server. onCreate reads
 * the item id and buyer name from the launching intent, shows the name and clears the checkbox.
 * The submit button checks the text length, shows a progress dialog and calls
 * TPhoneService.submitComment with the checkbox state and text. A success dialog then returns
 * result code 999 with the item id and finishes the activity. Failures close the progress dialog
 * and show an error message.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.dto.TTradeRateItemWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppUtils;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.util.JsonSerializer;

public class TCommentActivity extends BaseFragmentActivity {
	
	static final String TAG = TCommentActivity.class.getSimpleName();
	String itemId;
	EditText commentEditText;
	private TextView usernameView;
	private String buyerName;
	private ImageView submitButton;
	CheckBox positiveCheckBox;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		// The keys are upper-cased, so the caller must put the extras under "ITEMID" and
		// "BUYERNAME".
		itemId = getIntent().getStringExtra("itemId".toUpperCase());
		buyerName = getIntent().getStringExtra("buyername".toUpperCase());
		
		commentEditText = (EditText) findViewById(R.id.commentEdText);
		usernameView = (TextView) findViewById(R.id.tvcommentusername);
		positiveCheckBox = (CheckBox) findViewById(R.id.positivecheckBox);
		
		View cancelButton = (findViewById(R.id.btnCancel));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		submitButton = (ImageView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// comment must be 1..125 characters
				if (commentEditText != null
						&& commentEditText.getText() != null
						&& commentEditText.getText().length() > 0
						&& commentEditText.getText().length() <= 125) {
					// Both the success listener and the error handler dismiss this dialog, so it
					// closes however the request ends.
					AppUtils.showProgressDialog(TCommentActivity.this);
					TPhoneService.getInstance(TAG).submitComment(
							new Response.Listener<TTradeRateItemWrapper>() {
								@Override
								public void onResponse(TTradeRateItemWrapper tradeRateItem) {
									AppUtils.dismissProgressDialog();
									if (TUtil.isDebugEnabled()) {
										String s = ">>> tradeRateItem: " + JsonSerializer.getInstance().toJson(tradeRateItem);
										TUtil.logDebug(""+s);
									}
									String message = getString(R.string.commentSuccess);
									// The default success text is used unless the response, its
									// status and the status message are all non-null.
									if(tradeRateItem != null && tradeRateItem.getStatus() != null && tradeRateItem.getStatus().getMessage() != null ){
										message = tradeRateItem.getStatus().getMessage();
									}
									new AlertDialog.Builder(TCommentActivity.this)
									.setMessage(message)
									.setPositiveButton(R.string.pr_general_confirm,	new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
											Intent resultIntent = new Intent();
											resultIntent.putExtra("itemid".toUpperCase(), itemId);
											// "itemid".toUpperCase() gives the same "ITEMID" key
											// read in onCreate, so the caller gets back the id it
											// sent along with code 999.
											setResult(999, resultIntent);
											finish();
										}
									})
									.setCancelable(false).create().show();
								}
							},
							new ErrorHandler(TCommentActivity.this) {
								@Override
								public boolean handleError(VolleyError volleyError) {
									AppUtils.dismissProgressDialog();
									// The generic message is shown only when the base ErrorHandler
									// reports that it did not handle the error itself.
									if (!super.handleError(volleyError))	{
										AppUtils.showMessage(
												TCommentActivity.this,
												ErrorMessageHelper
														.getMessage(volleyError,	TCommentActivity.this));
									}
									// Returning true marks the error as handled whichever branch
									// ran.
									return true;
								}
							}, itemId,positiveCheckBox.isChecked(),
									commentEditText.getText().toString());
				} else {
					// This covers both an empty comment and one of 126 or more characters.
					AppUtils.showMessage(TCommentActivity.this,getString(R.string.commentLengthTooLongOrTooShort));
				}
			}
		});
		
		if(usernameView != null){
			usernameView.setText(buyerName);
		}
		if(positiveCheckBox != null){
			// The checkbox always starts unchecked, whatever the layout sets.
			positiveCheckBox.setChecked(false);
		}
	}
}
