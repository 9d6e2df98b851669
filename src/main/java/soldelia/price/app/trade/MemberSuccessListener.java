/*
 * Stores the loaded seller profile and redraws the seller page from it.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.dto.TMemberWrapper;

/** The seller's profile arrived: the seller page shows it. */
public class MemberSuccessListener implements Response.Listener<TMemberWrapper> {
    public final TradeSellerMainFragment fragment;

    public MemberSuccessListener(TradeSellerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TMemberWrapper response) {
        if (fragment.getView() == null) return;
        // Called before the null checks, so an empty response still makes the same change as a
        // failure.
        fragment.setSellerInfoVisible(false);
        if (response != null && response.getMember() != null) {
            // The member is stored before updateMemberInfo is called, because that method reads it
            // from the fragment.
            fragment.member = response.getMember();
            fragment.updateMemberInfo();
        }
    }
}
