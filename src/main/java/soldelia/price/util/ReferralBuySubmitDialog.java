/*
 * A confirmation dialog built from the fields that newInstance assigns directly; onCreateDialog
 * formats the message from details and wires the buttons. Only the positive button has an action,
 * which posts to the default EventBus. The negative button just closes the dialog, and the
 * positive one closes it too after posting, because AlertDialog buttons dismiss their dialog.
 * onDismiss lets a caller hook in through onDismissListener.
 */
package soldelia.price.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import soldelia.price.app.R;
import soldelia.price.app.ReferralBuyCallback;
import soldelia.price.app.ReferralBuyMainFragment.IMReferral;
import soldelia.price.app.ReferralBuyQuotationTypeFragment.ReferralBuyType;
import soldelia.price.dto.TReferralSubmitDetails;
import soldelia.price.event.AppEvents;

/**
 * Asks the buyer to confirm a referral buy: the product, the merchant, the chosen price and the
 * buyer's name and telephone number. Confirming posts a ConfirmSubmitEvent, which the form
 * that opened this dialog answers by sending the buy.
 */
public class ReferralBuySubmitDialog extends DialogFragment {
    public ReferralBuyType type;
    public TReferralSubmitDetails details;
    public String source;
    public IMReferral imReferral;
    public ReferralBuyCallback callback;
    public DialogInterface.OnDismissListener onDismissListener;

    public static ReferralBuySubmitDialog newInstance(ReferralBuyType type, TReferralSubmitDetails details, String source,
                                                      IMReferral imReferral, ReferralBuyCallback callback) {
        ReferralBuySubmitDialog dialog = new ReferralBuySubmitDialog();
        dialog.type = type;
        dialog.details = details;
        dialog.source = source;
        dialog.imReferral = imReferral;
        dialog.callback = callback;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A price type of "H" shows the discounted hong price; any other value, null included,
        // shows the discounted water price.
        boolean hong = "H".equals(details.priceType);
        // Product, merchant and price go through nullToEmpty, so a missing value prints as blank
        // text; name and mobile are passed unchanged as the last two format arguments.
        String message = getString(R.string.pr_referral_buy_submit_message,
                TUtil.nullToEmpty(details.orderDetails.getProductName()),
                TUtil.nullToEmpty(details.orderDetails.getMerchantName()),
                TUtil.nullToEmpty(hong ? details.orderDetails.getDiscountHongPriceDisplay() : details.orderDetails.getDiscountWaterPriceDisplay()),
                details.name, details.mobile);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pr_referral_buy_submit_title)
                .setMessage(message)
                .setPositiveButton(R.string.pr_general_confirm, (dialog, which) -> EventBus.getDefault().post(new AppEvents.ConfirmSubmitEvent()))
                .setNegativeButton(R.string.pr_general_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismiss handling runs first, then the optional listener, which may be
        // null.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
