/*
 * Displays a second-hand trade item passed in the launching intent and sends a contact-seller
 * request for it. onCreate reads the item, fills the detail text views and wires the Cancel and
 * Submit buttons. Submit passes the item id to the API client, and the response listener either
 * shows a non-cancelable success dialog whose OK button closes the screen or shows the server's
 * message. The listeners are static nested classes that hold the activity explicitly, and each
 * submit stores the item id on the activity before the request goes out.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.util.TrackingUtils;
import soldelia.price.util.StringUtil;
import android.view.View;
import soldelia.price.service.ApiClient;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import com.android.volley.Response;
import soldelia.price.dto.TContactSellerWrapper;
import soldelia.price.util.DisplayUtils;

/**
 * Shows a second-hand item's details and lets the user contact its seller.
 */
public class T2ndHandContactSellerActivity extends BaseFragmentActivity {

    /**
     * Holds the id of the last submitted item; it starts empty and the submit listener overwrites
     * it on each click.
     */
    String itemId = "";
    private TTradeItemDetail tradeItemDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhandcontactseller);

        TrackingUtils.trackAction(this, "user", "/action/contact_seller");

        // The extra key is the upper-cased string "TRADEITEMDETAILS", so the sender must use that
        // exact key. Without the item there is nothing to show, so the activity closes and returns
        // before touching any view.
        if (getIntent().getSerializableExtra("tradeItemDetails".toUpperCase()) != null)
            tradeItemDetail = (TTradeItemDetail) getIntent().getSerializableExtra("tradeItemDetails".toUpperCase());
        else {
            finish();
            return;
        }

        // This final local copy is handed to the submit listener, so a submit sends the item read
        // here at creation.
        final TTradeItemDetail tradeItemDetail = this.tradeItemDetail;

        TextView tvProductName = findViewById(R.id.tvProductName);
        // Brand and model are joined by one space; for example, brand "Acme" and model "X1" show
        // as "Acme X1".
        tvProductName.setText(StringUtil.nonNull(tradeItemDetail.getBrand()) + " " + StringUtil.nonNull(tradeItemDetail.getModel()));

        TextView tvItemId = findViewById(R.id.tvItemId);
        tvItemId.setText(StringUtil.nonNull(tradeItemDetail.getItemId()));

        TextView tvStatus = findViewById(R.id.tvStatus);
        tvStatus.setText(StringUtil.nonNull(tradeItemDetail.getConditionDisplay()));

        TextView tvWarrenty = findViewById(R.id.tvWarrenty);
        tvWarrenty.setText(StringUtil.nonNull(tradeItemDetail.getWarrantyExpiry()));

        TextView tvSeller = findViewById(R.id.tvSeller);
        tvSeller.setText(StringUtil.nonNull(tradeItemDetail.getCreatedBy()));

        TextView tvPostedDate = findViewById(R.id.tvPostDate);
        tvPostedDate.setText(StringUtil.nonNull(tradeItemDetail.getCreationDate()));

        TextView tvLastUpdate = findViewById(R.id.tvLastUpdate);
        tvLastUpdate.setText(StringUtil.nonNull(tradeItemDetail.getLastUpdateDate()));

        findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));

        findViewById(R.id.btnSubmit).setOnClickListener(new SubmitClickListener(this, tradeItemDetail));
    }

    /**
     * Cancel goes through the activity's back handling instead of calling finish directly.
     */
    static final class CancelClickListener implements View.OnClickListener {

        final T2ndHandContactSellerActivity activity;

        CancelClickListener(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity) {
            activity = t2ndhandcontactsellerActivity;
        }

        public final void onClick(View v) {
            activity.onBackPressed();
        }
    }

    static final class SubmitClickListener
            implements View.OnClickListener {

        final T2ndHandContactSellerActivity activity;
        final TTradeItemDetail tradeItemDetail;

        SubmitClickListener(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity, TTradeItemDetail tradeitemdetails) {
            activity = t2ndhandcontactsellerActivity;
            tradeItemDetail = tradeitemdetails;
        }

        /**
         * The id is stored on the activity, and the request is sent only when that id is
         * non-empty, so clicking Submit on an item without an id does nothing.
         */
        public final void onClick(View v) {
            activity.itemId = StringUtil.nonNull(tradeItemDetail.getItemId());
            if (activity.itemId.length() > 0) {
                ApiClient api = ApiClient.getInstance(activity);
                api.contactSeller(new ContactSellerResponseListener(activity), new ErrorHandler(activity), activity.itemId);
            }
        }
    }

    static final class ContactSellerResponseListener implements Response.Listener {

        final T2ndHandContactSellerActivity activity;

        ContactSellerResponseListener(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity) {
            activity = t2ndhandcontactsellerActivity;
        }

        /**
         * Dialog for contact seller success message.
         */
        public final void onResponse(Object obj) {
            // A null response, or one without a status, is ignored without any feedback to the
            // user.
            TContactSellerWrapper tcontactsellerwrapper = (TContactSellerWrapper) obj;
            if (tcontactsellerwrapper != null && tcontactsellerwrapper.getStatus() != null) {
                // Only the exact, case-sensitive type "success" opens the dialog; any other type
                // shows the status message through DisplayUtils instead.
                if (tcontactsellerwrapper.getStatus().getType().equals("success")) {
                    final Dialog alertDialog = new Dialog(activity, R.style.TransparentDialog);
                    // Touch-outside and back dismissal are both turned off, so the OK button is
                    // the only way to leave the dialog.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

                    //Custom Dialog View
                    View mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialogtext, null);
                    TextView tvDialogTextView = mDialogView.findViewById(R.id.dialogtextView);
                    mDialogView.findViewById(R.id.dialogOkButton).setOnClickListener(new SuccessOkClickListener(activity, alertDialog));

                    //Cancel button
                    Button cancelButton = mDialogView.findViewById(R.id.dialogCancelButton);
                    // The shared dialog layout has a cancel button, but it is hidden so that only
                    // OK is offered for this message.
                    cancelButton.setVisibility(View.GONE);
                    // The dialog width comes from DisplayUtils for this activity, and the height
                    // wraps the content.
                    alertDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(DisplayUtils.getDialogWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT));

                    //Message
                    if (tvDialogTextView != null) {
                        tvDialogTextView.setText(tcontactsellerwrapper.getStatus().getMessage());
                    }

                    alertDialog.show();

                } else {
                    DisplayUtils.showMessage(activity, tcontactsellerwrapper.getStatus().getMessage());
                }
            }
        }
    }

    static final class SuccessOkClickListener
            implements View.OnClickListener {

        final T2ndHandContactSellerActivity activity;
        final Dialog dialog;

        SuccessOkClickListener(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity, Dialog dialog1) {
            activity = t2ndhandcontactsellerActivity;
            dialog = dialog1;
        }

        /**
         * OK dismisses the dialog and then finishes the activity, so a successful contact always
         * ends this screen.
         */
        public final void onClick(View v) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
