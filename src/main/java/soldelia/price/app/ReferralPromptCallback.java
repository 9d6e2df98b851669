/*
 * A Consumer of the prompt's result that sends the buy request again with true.
 */
package soldelia.price.app;

import io.reactivex.functions.Consumer;

/** The buyer confirmed the SMS check the server asked for: the referral buy is sent again with it. */
public class ReferralPromptCallback implements Consumer<Boolean> {
    public final ReferralBuyQuotationTypeFragment.ReferralErrorListener listener;

    public ReferralPromptCallback(ReferralBuyQuotationTypeFragment.ReferralErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean confirmed) {
        // Skipped when the fragment has left its activity.
        if (listener.fragment.getActivity() != null) {
            listener.fragment.sendBuyRequest(true);
        }
    }
}
