// Stand-in for com.google.android.gms.analytics.ecommerce.ProductAction from
// play-services-analytics (not resolvable from the registry here): holds the action, checkout and
// transaction fields an ecommerce hit carries.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * No ACTION_* constants or tax and affiliation setters here, unlike the SDK's ProductAction.
 */
public class ProductAction {

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        fields.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        fields.put("&col", options);
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        fields.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", Double.toString(revenue));
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        fields.put("&ts", Double.toString(shipping));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        fields.put("&tcc", couponCode);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
