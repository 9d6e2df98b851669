/*
 * A fluent wrapper over TrackingEvent.Builder: each setter writes one field of the inner builder
 * and returns itself, and build hands off to TrackingEvent.Builder.build.
 */
package soldelia.price.util;

import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * The tracking record of a referral buy step (quotation, product, merchant, click target and the
 * step's own parameters), built as a TrackingEvent for ReferralBuyRequest.
 */
public final class QuotationRequestParams {
    /**
     * Only the nested Builder is for use, so the outer class cannot be instantiated.
     */
    private QuotationRequestParams() {
    }

    public static final class Builder {
        private final TrackingEvent.Builder event = new TrackingEvent.Builder();

        public Builder setParentSessionHash(String value) { event.parentSessionHash = value; return this; }

        public Builder setSessionHash(String value) { event.sessionHash = value; return this; }

        public Builder setProductId(String value) { event.productId = value; return this; }

        public Builder setCategoryId(String value) { event.categoryId = value; return this; }

        public Builder setMerchantId(String value) { event.merchantId = value; return this; }

        /**
         * The channel is stored as the event's click target; the event has no separate channel
         * field set here.
         */
        public Builder setChannel(String value) { event.clickTarget = value; return this; }

        public Builder setOptionalParams(Map<String, String> value) { event.params = value; return this; }

        public TrackingEvent build() {
            return event.build();
        }
    }
}
