/*
 * A DialogFragment that shows an AlertDialog for a finished referral buy and posts a
 * FinishReferralBuy event on the default EventBus when OK is tapped.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.FinishReferralBuy;
import soldelia.price.dto.TReferralBuyHistory;
import soldelia.price.dto.TReferralBuyWrapper;
import soldelia.price.util.TUtil;

/**
 * The referral buy was sent: its reference number and product. OK finishes the referral flow
 * (FinishReferralBuy: the form closes it and goes on to the record).
 */
public class ReferralBuyResultDialog extends DialogFragment {
    public TReferralBuyHistory referralBuy;

    public static ReferralBuyResultDialog newInstance(TReferralBuyWrapper response) {
        ReferralBuyResultDialog dialog = new ReferralBuyResultDialog();
        // The record is kept both in the field and in the arguments, so it survives the fragment
        // being recreated.
        dialog.referralBuy = response.getReferralBuy();
        Bundle args = new Bundle();
        args.putSerializable("referralBuy", dialog.referralBuy);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field is null, and the record is read back from the arguments.
        if (referralBuy == null) referralBuy = (TReferralBuyHistory) getArguments().getSerializable("referralBuy");
        // A null id or product name shows as empty text in the message. Tapping OK posts the event
        // and the dialog closes.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pr_referral_buy_success_title)
                .setMessage(getString(R.string.pr_referral_buy_success_message,
                        TUtil.nullToEmpty(referralBuy.getId()), TUtil.nullToEmpty(referralBuy.getProductName())))
                .setPositiveButton(R.string.pr_general_ok, (dialog, which) -> EventBus.getDefault().post(new FinishReferralBuy(referralBuy)))
                .create();
    }
}
