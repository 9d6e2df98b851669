/*
 * Response wrapper that adds the order, read from the "ec_order_detail" key, to TStatusWrapper's
 * fields.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TEcomOrderWrapper extends TStatusWrapper {

    @SerializedName("ec_order_detail")
    public TEcomOrder order;

    public TEcomOrder getOrder() {
        return order;
    }

    public void setOrder(TEcomOrder order) {
        this.order = order;
    }
}
