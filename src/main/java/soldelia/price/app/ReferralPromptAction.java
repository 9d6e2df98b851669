/*
 * A SingleOnSubscribe that shows an AlertDialog on the error listener's fragment activity each
 * time it is subscribed.
 */
package soldelia.price.app;

import android.app.AlertDialog;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import soldelia.price.base.dto.TStatus;
import soldelia.price.util.TUtil;

/**
 * The referral submit's answer "810": the server asks the buyer to confirm by SMS. The status
 * message is shown with confirm and cancel; the answer is true when the buyer confirms.
 */
public class ReferralPromptAction implements SingleOnSubscribe<Boolean> {
    public final ReferralBuyQuotationTypeFragment.ReferralErrorListener listener;
    public final TStatus status;

    public ReferralPromptAction(ReferralBuyQuotationTypeFragment.ReferralErrorListener listener, TStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        // The dialog is built and shown at subscribe time, so the Single must be subscribed on the
        // main thread. Confirm emits true; cancel, back and outside taps emit false. A Single
        // takes only its first result, so any later tap is ignored.
        new AlertDialog.Builder(listener.fragment.getActivity())
                .setMessage(TUtil.nullToEmpty(status.getMessage()))
                .setPositiveButton(R.string.pr_general_confirm, (dialog, which) -> emitter.onSuccess(true))
                .setNegativeButton(R.string.pr_general_cancel, (dialog, which) -> emitter.onSuccess(false))
                .setOnCancelListener(dialog -> emitter.onSuccess(false))
                .show();
    }
}
