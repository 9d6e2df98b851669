/*
 * Gson data holder for a placed order. Each payment method has its own PaymentConfig block, which
 * is null when the order lacks that key. orderItemId is the only field with a setter.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * An order placed for one product option: its ids, terms of use, coupon settings and the payment
 * methods this order allows.
 */
public class EcomOrder implements Serializable {
    @SerializedName("order_id")
    private String orderId;
    /**
     * Replaced by the id each fee update returns, so later quantity updates send the current one.
     */
    @SerializedName("order_item_id")
    private String orderItemId;
    /**
     * Terms and coupon settings are nested Gson objects of their own types, each null when absent.
     */
    @SerializedName("tnc")
    private TTermsOfUse termsOfUse;
    @SerializedName("coupon_config")
    private TEcCouponConfig couponConfig;
    /**
     * The three payment blocks are independent; code that offers payment methods checks each one
     * for null instead of assuming any is present.
     */
    @SerializedName("braintree_credit_card")
    private PaymentConfig braintreeCreditCard;
    @SerializedName("braintree_google_pay")
    private PaymentConfig braintreeGooglePay;
    @SerializedName("paypal")
    private PaymentConfig paypal;

    public PaymentConfig getBraintreeCreditCard() {
        return braintreeCreditCard;
    }

    public PaymentConfig getBraintreeGooglePay() {
        return braintreeGooglePay;
    }

    public TEcCouponConfig getCouponConfig() {
        return couponConfig;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public PaymentConfig getPaypal() {
        return paypal;
    }

    public TTermsOfUse getTermsOfUse() {
        return termsOfUse;
    }

    /**
     * The change is seen by every holder of this same instance, while a copy serialised earlier
     * keeps the old id.
     */
    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }
}
