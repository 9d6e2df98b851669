/*
 * Each instance owns its own EventTracker built from the given context, and send passes an event
 * straight through to it.
 */
package soldelia.price.service;

import android.content.Context;

import soldelia.price.trace.event.TrackingEvent;
import soldelia.price.util.EventTracker;

/** Sends a referral buy step's tracking record (QuotationRequestParams) with the app's event tracker. */
public class ReferralBuyRequest {
    private final EventTracker tracker;

    public ReferralBuyRequest(Context context) {
        // The tracker is made once per request object, so one instance can send several events.
        tracker = new EventTracker(context);
    }

    public void send(TrackingEvent event) {
        tracker.send(event);
    }
}
