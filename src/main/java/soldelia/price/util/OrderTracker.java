/*
 * Sends one order event to the shop API as a POST that nothing waits on. Callers fill a Record
 * through its Builder and pass builder.record to track. track copies each field into the request
 * parameters under a fixed name, alongside class "ec" and action "ec_order_tracking". No response
 * or error is handled, since both listeners are null.
 */
package soldelia.price.util;

import android.content.Context;

import java.util.Map;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;

/**
 * Records what happened to an order on the order form (submitted, resubmitted, failed check,
 * cancelled payment, card added, ...) with the shop API, one Record each.
 */
public class OrderTracker {
    private final Context context;

    public OrderTracker(Context context) {
        // Only the application context is kept, so a tracker can outlive the screen that made it.
        this.context = context.getApplicationContext();
    }

    public void track(Record record) {
        // buildParams supplies the service's common parameters; record fields the builder never
        // set are put as null.
        Map<String, String> params = TPhoneService.buildParams();
        params.put("class", "ec");
        params.put("action", "ec_order_tracking");
        params.put("order_id", record.orderId);
        params.put("product_id", record.productId);
        params.put("order_action", record.action);
        params.put("payment_type", record.paymentType);
        params.put("original_price", record.originalPrice);
        params.put("selling_price", record.sellingPrice);
        params.put("remain_stock", record.remainStock);
        TPhoneService service = TPhoneService.with(this, TPhoneService.UrlType.ECOM);
        // The POST to the ECOM endpoint is only queued here, so track returns without any result.
        TPhoneService.getRequestQueue().add(service.new PostRequest<>(service.endpointUrl, TStatusWrapper.class, params, null, null));
    }

    /** One thing that happened to an order ("Y" submitted, "R" resubmitted, "N" refused, "B" cancelled...). */
    public static final class Record {
        public String originalPrice;
        public String sellingPrice;
        public String remainStock;
        public String action;
        public String paymentType;
        public String productId;
        public String orderId;

        /**
         * Each setter stores into the public record and returns the builder for chaining. There is
         * no build step: callers read record once it is filled, and reusing a builder changes the
         * same Record.
         */
        public static final class Builder {
            public final Record record = new Record();

            public Builder originalPrice(String value) {
                record.originalPrice = value;
                return this;
            }

            public Builder sellingPrice(String value) {
                record.sellingPrice = value;
                return this;
            }

            public Builder remainStock(String value) {
                record.remainStock = value;
                return this;
            }

            public Builder action(String value) {
                record.action = value;
                return this;
            }

            public Builder paymentType(String value) {
                record.paymentType = value;
                return this;
            }

            public Builder productId(String value) {
                record.productId = value;
                return this;
            }

            public Builder orderId(String value) {
                record.orderId = value;
                return this;
            }
        }
    }
}
