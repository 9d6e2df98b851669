/*
 * Lets the user write a comment on one news item and submits it off the UI thread. The news id and
 * title arrive as intent extras under upper-cased keys. The header action button starts a pool
 * task that calls TPriceService.addNewsComment and posts the result to _handler as message 33, or
 * -1 on an exception. The handler closes the wait dialog, shows an error dialog for negative
 * codes, and on a success status shows the server message, sets result 40 and finishes; back sets
 * result 51.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TAddNewsCommentActivity extends TCommonDialogActivity{
	
	private String newsId = "";
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views
	 * and dialogs.
	 */
	private Handler _handler = new Handler(){
		public void handleMessage(Message msg) {
			// Id 100 matches the showDialog(100) made before submission; it is closed first for
			// every outcome.
			closeWaitDialog(100);
			if(msg == null || msg.what < 0){
				String errmsg = (String)msg.obj;
				// A -1 message carries no obj, so the network problem text is shown.
				if(errmsg == null) errmsg = getResources().getString(R.string.networkproblem);
				final Dialog alertDialog = new Dialog(TAddNewsCommentActivity.this,R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;	
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				
				/*Ok button operations*/
				((Button)dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				 
				/*Cancel button operations*/
				((Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
				alertDialog.setContentView(dialogScreenLayout,new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TAddNewsCommentActivity.this), LayoutParams.WRAP_CONTENT));
				alertDialog.show();
			}else{
				switch(msg.what){
					case 33:
						TStatus status = (TStatus)msg.obj;
						// The type is compared case-insensitively with "success"; a null status or
						// any other type shows the failure text and leaves the screen open for
						// another try.
						if(status == null || !status.getType().equalsIgnoreCase("success")){
							displayInformationMessage(TAddNewsCommentActivity.this.getString(R.string.newsDetailsCommentSubmitFailed));
						}else{
							Toast.makeText(TAddNewsCommentActivity.this, TUtil.Null2Str(status.getMessage()), Toast.LENGTH_SHORT).show();
							// Result 40 tells the caller a comment was added; back uses 51
							// instead.
							setResult(40);
							finish();
							overridePendingTransition(R.anim.fadin, R.anim.fadout);
						}
						break;
				}
			}
		}
	};
	
	@Override
	protected void triggerLoggedInCall() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Must come before the content view is set, which super.onCreate and setContentView do
		// next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewscomment);
		TUtil.googleStatLogging(this, "form/news_message");
		
		// The keys read are NEWSID and NEWSTITLE, so the sender must use those upper-case names.
		newsId = getIntent().getStringExtra("newsId".toUpperCase());
		TextView submitActionTextView = (TextView)findViewById(R.id.mainHeaderActionTextView);
		submitActionTextView.setText(getString(R.string.newsDetailsCommentSubmit));
		submitActionTextView.setBackgroundResource(R.drawable.mainheaderformactionbuttonselector);
		submitActionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText addNewsCommentEditText = (EditText)findViewById(R.id.addNewsCommentEditText);
		    	final String comment = addNewsCommentEditText.getText().toString();
				// The field's length is checked, so whitespace alone counts as a comment; the text
				// is captured as final for the pool task.
				if(comment != null && addNewsCommentEditText.length() > 0){
					TUtil.googleStatEvent(TAddNewsCommentActivity.this, "user", "/action/news_message");
					
					showDialog(100);
					TUtil.threadPoolExecute(new Runnable() {
						@Override
						public void run() {
							try{
						    	Message msg = new Message();
								msg.what = 33;
								// The network call runs on the pool thread; any exception it
								// throws becomes message -1.
								msg.obj = new TPriceService(TAddNewsCommentActivity.this).addNewsComment(newsId, comment);
								_handler.sendMessage(msg);
							}catch (Exception e){
								TUtil.printException(e);
								Message msg = new Message();
								msg.what = -1;
								_handler.sendMessage(msg);
							}
						}
					});
				}else{
					displayInformationMessage(TAddNewsCommentActivity.this.getString(R.string.newsDetailsCommentAddNoCommentEntered));
				}
			}
		});
		submitActionTextView.setVisibility(View.VISIBLE);
		
		TextView mainHeaderTextView = (TextView)findViewById(R.id.mainHeaderTextView);
		// Zero width with weight 1 makes the title fill the remaining header space, and the left
		// margin equal to the action button's measured width offsets it by that button.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		if(submitActionTextView != null){
			submitActionTextView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(submitActionTextView.getMeasuredWidth(), 0, 0, 0);
		}else{
			layoutParams.setMargins(0, 0, 0, 0);
		}
		mainHeaderTextView.setLayoutParams(layoutParams);
		mainHeaderTextView.setText(getString(R.string.newsDetailsCommentAdd));
		
		((TextView)findViewById(R.id.addNewsCommentTitleTextView)).setText(TUtil.Null2Str(getIntent().getStringExtra("newsTitle".toUpperCase())));
		((LinearLayout)findViewById(R.id.mainHeaderLinearLayout)).setBackgroundResource(R.color.black);
		
		/**
		 * Close the keyboard when touching outside EditText
		 */
		((LinearLayout)findViewById(R.id.addNewsCommentRootLinearLayout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(((EditText)findViewById(R.id.addNewsCommentEditText)).getWindowToken(), 0);
			}
		});
	}
	
	@Override
	protected void displayShareToWXOptions() {}
	
	@Override
	public void onBackPressed(){
		// Result 51 lets the caller tell a back press from a successful submission.
		setResult(51);
		finish();
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
		super.onBackPressed();
	}
}
