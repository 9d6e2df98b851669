/*
 * Wraps one order detail read from the JSON key order_detail, together with the status fields it
 * inherits.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TOrderDetailWrapper extends TStatusWrapper {
    @SerializedName("order_detail")
    private TOrderDetail orderDetail;

    public TOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(TOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
