/*
 * Volley listener for the merchant status poll that turns the reply's three lists into one status
 * word, stores it on the fragment's merchant and redraws the header.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.MerchantStatusWrapper;

/**
 * The merchant's chat status from the status poll (the request names this one merchant, so the
 * list it appears in is its status): the header shows it.
 */
public class MerchantStatusListener implements Response.Listener<MerchantStatusWrapper> {
    public final MerchantDetailFragment fragment;

    public MerchantStatusListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(MerchantStatusWrapper wrapper) {
        // Without a loaded merchant there is nothing to update, so a reply that arrives before the
        // details is dropped.
        if (wrapper == null || fragment.merchant == null) {
            return;
        }
        String status = null;
        // The first non-empty list wins in the order online, idle, offline, giving "ON", "IDLE" or
        // "OFF"; if all three are null or empty, the merchant's stored status is left as it was.
        if (wrapper.getOnline() != null && !wrapper.getOnline().isEmpty()) {
            status = "ON";
        } else if (wrapper.getIdle() != null && !wrapper.getIdle().isEmpty()) {
            status = "IDLE";
        } else if (wrapper.getOffline() != null && !wrapper.getOffline().isEmpty()) {
            status = "OFF";
        }
        if (status != null) {
            fragment.merchant.setIsImOnline(status);
            fragment.updateMerchantStatus();
        }
    }
}
