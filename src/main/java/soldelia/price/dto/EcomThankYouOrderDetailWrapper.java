/*
 * Wraps a status response through TStatusWrapper; its "ec_order_detail" JSON object is decoded
 * into an EcomThankYouOrderDetail reachable through the getter and setter.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class EcomThankYouOrderDetailWrapper extends TStatusWrapper {

    @SerializedName("ec_order_detail")
    public EcomThankYouOrderDetail orderDetail;

    public EcomThankYouOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(EcomThankYouOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
