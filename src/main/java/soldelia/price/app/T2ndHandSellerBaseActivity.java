/*
 * Shared base for the second-hand seller and Q&A forms. It holds form key strings, fetches and
 * displays trade rules, and builds the message and error dialogs its subclasses use.
 * fetchTradeRule requests the rule from ApiClient, and TradeRuleResponseListener renders the
 * returned HTML in a WebView dialog. showMessage reports a result and, on OK, ends the activity
 * with RESULT_OK, while the static showMessageDialog only dismisses itself. createErrorListener
 * returns a MessageDialogErrorHandler, which shows an error dialog for any error its ErrorHandler
 * superclass does not handle.
 */
package soldelia.price.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.service.ApiClient;
import soldelia.price.util.DisplayUtils;
import android.webkit.WebView;
import soldelia.price.dto.TTradeRuleWrapper;
import com.android.volley.VolleyError;
import soldelia.price.util.ErrorUtils;

public class T2ndHandSellerBaseActivity extends BaseFragmentActivity {
    // Form
    String itemPrice            = "item_price";
    String hongWater            = "hong_water";
    String hongWaterCode        = "hong_water";
    String conditionCode        = "condition_code";
    String warrantyStatus       = "warranty_status";
    String warrantyYear         = "warranty_year";
    String warrantyMonth        = "warranty_month";

    // Misspelled variants of the warranty keys
    String warrentyStatus       = "warrenty_status";
    String warrentyYear         = "warrenty_year";
    String warrentyMonth        = "warrenty_month";

    // Seller Info
    String sellerEmail          = "seller_email";
    String sellerMobile         = "seller_mobile";
    String sellerName           = "seller_name";
    String description          = "description";
    String imagePath            = "image_path";
    String attachmentId         = "attachment_id";
    String video                = "video";

    /**
     * The context argument only feeds the error listener; the request and the success listener
     * both use this activity. Callers may show a progress indicator first, because the listener
     * hides it.
     */
    protected final void fetchTradeRule(Context context) {
        ApiClient.getInstance(T2ndHandSellerBaseActivity.this).requestTradeRule(new TradeRuleResponseListener(this), createErrorListener(context));
    }

    /**
     * Neither the back key nor a touch outside can close this dialog, so the user has to press OK.
     * OK dismisses the dialog, sets RESULT_OK and calls onBackPressed, which closes the activity.
     * The cancel button is hidden, so OK is the only button left.
     */
    protected void showMessage(String message) {
        final Dialog dialog   = new Dialog(T2ndHandSellerBaseActivity.this, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        View transactionOption          = LayoutInflater.from(T2ndHandSellerBaseActivity.this).inflate(R.layout.dialogtext, null);
        final TextView tvStatusMessage  = (TextView)transactionOption.findViewById(R.id.dialogtextView);
        final Button okButton           = (Button) transactionOption.findViewById(R.id.dialogOkButton);
        okButton.setOnClickListener(new MessageOkClickListener(this, dialog));
        final Button cancelButton = (Button) transactionOption.findViewById(R.id.dialogCancelButton);
        cancelButton.setVisibility(View.GONE);

        // The width is the full screen width from DisplayUtils, and the height wraps the message
        // text.
        dialog.setContentView(transactionOption, new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(T2ndHandSellerBaseActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));

        if( tvStatusMessage != null )
            tvStatusMessage.setText(message);

        dialog.show();
    }

    /**
     * The same context serves as the ErrorHandler context and as the dialog context for errors the
     * handler does not claim.
     */
    protected Response.ErrorListener createErrorListener(Context context) {
        return new MessageDialogErrorHandler(this, context, context);
    }

    /**
     * context must be an Activity, because it is cast for DisplayUtils.getScreenWidth and that
     * cast throws ClassCastException otherwise. Unlike showMessage, OK here only dismisses the
     * dialog and leaves the activity open.
     */
    public static void showMessageDialog(Context context, String message) {
        final Dialog dialog   = new Dialog(context, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        View transactionOption          = LayoutInflater.from(context).inflate(R.layout.dialogtext, null);
        final TextView tvStatusMessage  = (TextView)transactionOption.findViewById(R.id.dialogtextView);
        final Button okButton           = (Button) transactionOption.findViewById(R.id.dialogOkButton);
        okButton.setOnClickListener(new MessageDialogOkClickListener(dialog));
        final Button cancelButton = (Button) transactionOption.findViewById(R.id.dialogCancelButton);
        cancelButton.setVisibility(View.GONE);

        dialog.setContentView(transactionOption, new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth((Activity)context), LinearLayout.LayoutParams.WRAP_CONTENT));

        if( tvStatusMessage != null )
            tvStatusMessage.setText(message);

        dialog.show();
    }

    static final class TradeRuleResponseListener implements Response.Listener {

    	TradeRuleResponseListener(T2ndHandSellerBaseActivity activity) {
    		super();
    		this.activity = activity;
    	}


    	public void onResponse(Object response) {
    		TTradeRuleWrapper resp = (TTradeRuleWrapper)response;
    		if ( resp != null ) {
    			// The dialog is built only when both the status and the trade rule are present.
    			// The progress indicator is hidden whenever the wrapper is non-null, whether or
    			// not a dialog is shown.
    			if( resp.getStatus() != null && resp.getTrade_rule() != null  ) {
    				final Dialog dialog             = new Dialog(activity, R.style.TransparentDialog);
    				View v                          = LayoutInflater.from(activity).inflate(R.layout.webviewdialog, null);
    				WebView contentWebView          = (WebView) v.findViewById(R.id.contentwebView);
    				contentWebView.getSettings().setSupportZoom(false);
     				// JavaScript stays off, so the rule HTML renders as static markup; it is
     				// loaded as UTF-8 text/html.
     				contentWebView.getSettings().setJavaScriptEnabled(false);
    				contentWebView.getSettings().setAppCacheEnabled(true);
    				contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
    				contentWebView.loadDataWithBaseURL(null,resp.getTrade_rule().getRule(),"text/html","utf-8",null);
    				// Unlike the message dialogs, this one closes on back or an outside touch,
    				// since it only displays information.
    				dialog.setCanceledOnTouchOutside(true);
    				dialog.setCancelable(true);
    				dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
    				dialog.setContentView(v);
    				dialog.show();
    			}
    			DisplayUtils.hideProgress();
    		}
    	}

    	private final T2ndHandSellerBaseActivity activity;
    }

    static final class MessageOkClickListener implements android.view.View.OnClickListener {

    	MessageOkClickListener(T2ndHandSellerBaseActivity activity, Dialog dialog1) {
    		super();
    		this.activity = activity;
    		dialog = dialog1;
    	}


    	public void onClick(View v) {
    		dialog.dismiss();
    		activity.setResult(Activity.RESULT_OK);
    		activity.onBackPressed();
    	}

    	private final T2ndHandSellerBaseActivity activity;
    	final Dialog dialog;
    }

    static final class MessageDialogErrorHandler extends ErrorHandler {

    	MessageDialogErrorHandler(T2ndHandSellerBaseActivity activity, Context context, Context context1) {
    		super(context);
    		this.activity = activity;
    		context2 = context1;
    	}


    	/**
    	 * Errors the superclass does not claim (it returns false) go to a message dialog built
    	 * from ErrorUtils.getErrorMessage. Returning true in both cases marks every error as
    	 * handled.
    	 */
    	public boolean handleError(VolleyError volleyError) {
    		if( !super.handleError(volleyError) ) {
    			T2ndHandSellerBaseActivity.showMessageDialog(context2, ErrorUtils.getErrorMessage(volleyError, context2));
    		}
    		return true;
    	}

    	private final T2ndHandSellerBaseActivity activity;
    	private final Context context2;
    }

    static final class MessageDialogOkClickListener implements android.view.View.OnClickListener {

    	MessageDialogOkClickListener(Dialog dialog1) {
    		super();
    		dialog = dialog1;
    	}


    	public void onClick(View v) {
    		dialog.dismiss();
    	}

    	private final Dialog dialog;
    }
}
