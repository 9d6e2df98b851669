/*
 * Tracking event built through ImChatRequestBuilder: the builder collects action, product id,
 * merchant id and flag, and the private constructor passes the action and an ordered field map to
 * TrackingEvent.
 */
package soldelia.price.util;

import java.util.LinkedHashMap;

import soldelia.price.trace.event.TrackingEvent;

/**
 * Trace event of a request to chat with a merchant about a product; the action names the kind of
 * request (e.g. "imc", an IM chat click) and the flag marks its variant.
 */
public class ImChatRequest extends TrackingEvent {

    /**
     * Field key for the flag; the product and merchant keys come from TrackingEvent.
     */
    public static final String KEY_FLAG = "f";

    public static class ImChatRequestBuilder {
        private String action;
        private String productId;
        private String merchantId;
        private String flag;

        public ImChatRequestBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public ImChatRequestBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public ImChatRequestBuilder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public ImChatRequestBuilder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public ImChatRequest build() {
            return new ImChatRequest(this);
        }
    }

    private ImChatRequest(ImChatRequestBuilder builder) {
        // The third TrackingEvent argument is always null here.
        super(builder.action, fields(builder), null);
    }

    private static LinkedHashMap<String, String> fields(ImChatRequestBuilder builder) {
        // LinkedHashMap keeps the fields in insertion order, product, merchant, flag; a setter
        // never called leaves null under its key rather than omitting it.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put(KEY_PRODUCT_ID, builder.productId);
        fields.put(KEY_MERCHANT_ID, builder.merchantId);
        fields.put(KEY_FLAG, builder.flag);
        return fields;
    }
}
