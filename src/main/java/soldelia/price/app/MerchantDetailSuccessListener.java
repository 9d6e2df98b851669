/*
 * Volley success callback for the merchant details request: it copies the merchant and its
 * branches into the fragment's fields, turns on the bookmark item and then runs the caller's
 * Runnable. The fragment must still be attached and have a view, or the reply is dropped.
 */
package soldelia.price.app;

import android.view.View;

import com.android.volley.Response;

import soldelia.price.dto.TMerchantDetails;
import soldelia.price.dto.TMerchantDetailsWrapper;
import soldelia.price.util.AppUtils;

/**
 * The merchant's details have arrived: the page keeps the merchant and its branches, the bookmark
 * item is enabled and the caller's next step runs. A reply without a merchant tells that there is
 * no data.
 */
public class MerchantDetailSuccessListener implements Response.Listener<TMerchantDetailsWrapper> {
    public final MerchantDetailFragment fragment;
    public final Runnable successCallback;

    public MerchantDetailSuccessListener(MerchantDetailFragment fragment, Runnable successCallback) {
        this.fragment = fragment;
        this.successCallback = successCallback;
    }

    @Override
    public void onResponse(TMerchantDetailsWrapper wrapper) {
        if (fragment.getActivity() == null || fragment.getView() == null) {
            return;
        }
        // A null wrapper, a missing detail block or a detail without a merchant all count as no
        // data: the spinner is hidden and the no-data message shown, and merchant and branches
        // stay as they were.
        TMerchantDetails details = wrapper == null ? null : wrapper.getMerchantDetail();
        if (details == null || details.getMerchant() == null) {
            fragment.loadingView.setVisibility(View.GONE);
            AppUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.pr_alert_message_nodata));
            return;
        }
        fragment.merchant = details.getMerchant();
        // The branch adapter reads this same list, so it is refilled in place.
        fragment.branches.clear();
        // A null branch list leaves branches empty, so the previous merchant's branches are never
        // kept.
        if (details.getMerchantBranch() != null) {
            fragment.branches.addAll(details.getMerchantBranch());
        }
        fragment.bookmarkEnabled = true;
        // Asks the activity to prepare its options menu again, so the menu can pick up the new
        // bookmarkEnabled value.
        fragment.getActivity().invalidateOptionsMenu();
        // The callback is optional and runs only after the fields are set, so it sees the new
        // merchant and branches.
        if (successCallback != null) {
            successCallback.run();
        }
    }
}
