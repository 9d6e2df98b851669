/*
 * Not Gson-annotated, and built only through its constructor. The order id and its hash are kept
 * together, and neither can be changed afterwards.
 */
package soldelia.price.dto;

import java.io.Serializable;

/** An e-shop order placed as a guest, to be linked with the member who logs in (order id and its hash). */
public class TLinkEcRecord implements Serializable {

    private String orderId;
    private String hash;

    public TLinkEcRecord(String orderId, String hash) {
        this.orderId = orderId;
        this.hash = hash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getHash() {
        return hash;
    }
}
