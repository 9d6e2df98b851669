/*
 * Adds the order number and PayPal page to the common status fields inherited from TStatusWrapper;
 * either one is null when its key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/** The reply to a confirmed order: its number and, for PayPal, the page to pay on. */
public class EcomConfirmOrderWrapper extends TStatusWrapper {
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("paypal_url")
    private String paypalUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaypalUrl() {
        return paypalUrl;
    }
}
