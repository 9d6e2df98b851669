/*
 * Response wrapper that reads one EcomCart from the "result" key, alongside whatever
 * TStatusWrapper carries.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class EcomCartWrapper extends TStatusWrapper {
    @SerializedName("result")
    public EcomCart ecomCart;

    public EcomCart getEcomCart() {
        return this.ecomCart;
    }

    public void setEcomCart(EcomCart ecomCart2) {
        this.ecomCart = ecomCart2;
    }
}
