/*
 * Response wrapper that reads one EcomOrder from the "result" key, in addition to whatever
 * TStatusWrapper carries.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class EcomOrderWrapper extends TStatusWrapper {
    @SerializedName("result")
    public EcomOrder ecomOrder;

    public EcomOrder getEcomOrder() {
        return this.ecomOrder;
    }

    public void setEcomOrder(EcomOrder ecomOrder2) {
        this.ecomOrder = ecomOrder2;
    }
}
