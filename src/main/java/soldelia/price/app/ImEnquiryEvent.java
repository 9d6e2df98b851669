/*
 * Trace event of type "ime". Its fields are read from a plain Builder's public fields and passed,
 * with the type, to TrackingEvent's constructor.
 */
package soldelia.price.app;

import java.util.LinkedHashMap;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Trace event of an enquiry opened with a merchant over IM: the product, the merchant and the
 * channel the enquiry came from.
 */
public class ImEnquiryEvent extends TrackingEvent {

    public static final String TYPE = "ime";
    public static final String KEY_CHANNEL = "ch";

    public static class Builder {
        public String productId;
        public String merchantId;
        public String channel;
    }

    public ImEnquiryEvent(Builder builder) {
        super(TYPE, fields(builder), null);
    }

    /**
     * LinkedHashMap keeps insertion order, so the fields come out as product, merchant, channel.
     * Builder fields left unset go in as null values.
     */
    private static LinkedHashMap<String, String> fields(Builder builder) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put(KEY_PRODUCT_ID, builder.productId);
        fields.put(KEY_MERCHANT_ID, builder.merchantId);
        fields.put(KEY_CHANNEL, builder.channel);
        return fields;
    }
}
