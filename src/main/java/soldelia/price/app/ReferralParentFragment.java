/*
 * An abstract fragment holding the source string and the price type callback.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

/**
 * A referral-buy page that holds the type form (directly or in a ReferralWrapperFragment): it
 * names the source the form reports, and hears of the price type chosen in the form.
 */
public abstract class ReferralParentFragment extends Fragment {
    /**
     * Starts as an empty string rather than null.
     */
    public String source = "";

    /** 0 for the "H" price, 1 for the "W" price. */
    public abstract void onPriceTypeSelected(int type);
}
