/*
 * Response wrapper that pairs the fee breakdown from "result" with an order item id from the
 * top-level "order_item_id" key, beside whatever TStatusWrapper carries.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class EcomFeeWrapper extends TStatusWrapper {
    @SerializedName("result") public EcomFeeList ecomFeeList;
    @SerializedName("order_item_id")  public String orderItemId;

    public EcomFeeList getEcomFeeList() {
        return this.ecomFeeList;
    }

    public String getOrderItemId() {
        return this.orderItemId;
    }

    public void setEcomFeeList(EcomFeeList ecomFeeList2) {
        this.ecomFeeList = ecomFeeList2;
    }

    public void setOrderItemId(String str) {
        this.orderItemId = str;
    }
}
