/*
 * Serializable fee breakdown filled by Gson. It holds a delivery discount text, payment data typed
 * as EcomOrder, a list of EcomFee subtotals from the "subtotal" key, and one total EcomFee mapped
 * by field name. It has no setters, so Gson fills the private fields directly.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EcomFeeList implements Serializable {
    @SerializedName("delivery_discount_str")
    private String deliveryDiscountStr;

    @SerializedName("payment_data")
    private EcomOrder paymentData;

    @SerializedName("subtotal")
    private List<EcomFee> subtotals;

    private EcomFee total;

    public EcomFeeList() {
    }

    public String getDeliveryDiscountStr() {
        return deliveryDiscountStr;
    }

    public EcomOrder getPaymentData() {
        return paymentData;
    }

    public List<EcomFee> getSubtotals() {
        return subtotals;
    }

    public EcomFee getTotal() {
        return total;
    }
}
