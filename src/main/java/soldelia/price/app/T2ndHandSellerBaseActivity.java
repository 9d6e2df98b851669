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

/**
 * Holds form field key names shared by the second-hand seller screens, plus the dialog and error
 * helpers they use.
 */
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
     * The rule dialog appears only once the request succeeds; errors go to the shared error
     * listener.
     */
    protected final void fetchTradeRule(Context context) {
        ApiClient.getInstance(T2ndHandSellerBaseActivity.this).requestTradeRule(new T2ndHandSellerBaseActivity$1(this), createErrorListener(context));
    }

    /**
     * Shows a modal dialog with one OK button. OK also sets RESULT_OK and backs out of this
     * activity, so it is for end states only.
     */
    protected void showMessage(String message) {
        final Dialog dialog   = new Dialog(T2ndHandSellerBaseActivity.this, R.style.TransparentDialog);
        // Neither outside touches nor the back key close it, so OK is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        View transactionOption          = LayoutInflater.from(T2ndHandSellerBaseActivity.this).inflate(R.layout.dialogtext, null);
        final TextView tvStatusMessage  = (TextView)transactionOption.findViewById(R.id.dialogtextView);
        final Button okButton           = (Button) transactionOption.findViewById(R.id.dialogOkButton);
        okButton.setOnClickListener(new T2ndHandSellerBaseActivity$2(this, dialog));
        final Button cancelButton = (Button) transactionOption.findViewById(R.id.dialogCancelButton);
        cancelButton.setVisibility(View.GONE);

        // The dialog width is the full screen width, with height wrapping the message.
        dialog.setContentView(transactionOption, new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(T2ndHandSellerBaseActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));

        if( tvStatusMessage != null )
            tvStatusMessage.setText(message);

        dialog.show();
    }

    /**
     * Returns a listener that falls back to a message dialog when the base error handling does not
     * deal with the error.
     */
    protected Response.ErrorListener createErrorListener(Context context) {
        return new T2ndHandSellerBaseActivity$3(this, context, context);
    }

    /**
     * Same layout as showMessage, but OK only closes the dialog and leaves the activity open. The
     * context must be an Activity because of the cast for the screen width.
     */
    public static void showMessageDialog(Context context, String message) {
        final Dialog dialog   = new Dialog(context, R.style.TransparentDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        View transactionOption          = LayoutInflater.from(context).inflate(R.layout.dialogtext, null);
        final TextView tvStatusMessage  = (TextView)transactionOption.findViewById(R.id.dialogtextView);
        final Button okButton           = (Button) transactionOption.findViewById(R.id.dialogOkButton);
        okButton.setOnClickListener(new T2ndHandSellerBaseActivity$4(dialog));
        final Button cancelButton = (Button) transactionOption.findViewById(R.id.dialogCancelButton);
        cancelButton.setVisibility(View.GONE);

        dialog.setContentView(transactionOption, new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth((Activity)context), LinearLayout.LayoutParams.WRAP_CONTENT));

        if( tvStatusMessage != null )
            tvStatusMessage.setText(message);

        dialog.show();
    }

}
