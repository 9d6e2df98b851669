/*
 * Passes the tapped view to the fragment's selectGender. The view must be a TextView, as the cast
 * requires.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

/** A tap on one of the referral form's title buttons (Mr, Miss, Mrs) selects it. */
public class GenderClickListener implements View.OnClickListener {
    public final ReferralBuyQuotationTypeFragment fragment;

    public GenderClickListener(ReferralBuyQuotationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectGender((TextView) v);
    }
}
