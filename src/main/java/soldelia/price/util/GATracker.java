/*
 * Holds the two screen names and forwards screen views unchanged to Analytics.sendScreenView.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.Map;

/** Screen views of the merchant product list and the chat login prompt, sent through {@link Analytics}. */
public final class GATracker {

    public static final String SCREEN_MERCHANT_PRODUCT = "merchant/product";
    public static final String SCREEN_IM_LOGIN = "im/login";

    private GATracker() {
    }

    /**
     * Dimensions are keyed by integer index; the campaign is passed through as given.
     */
    public static void sendScreenView(Context context, String screenName, Map<Integer, String> dimensions, String campaign) {
        Analytics.sendScreenView(context, screenName, dimensions, campaign);
    }
}
