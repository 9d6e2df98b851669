/*
 * Bundles the values a chat is opened with into one immutable Serializable object, so they can
 * travel together in an Intent or Bundle.
 */
package soldelia.price.messenger.core.dto;

import java.io.Serializable;

/**
 * What a chat is about when it is opened: the kind of enquiry, the product, the section, the
 * merchant, the product's name and its prices.
 */
public class ChatState implements Serializable {
    public final String type, productId, section, merchantId, productName, hongPrice, waterPrice;

    /**
     * Stores each argument as given, nulls included; no value is checked or formatted.
     */
    public ChatState(String type, String productId, String section, String merchantId, String productName,
                     String hongPrice, String waterPrice) {
        this.type = type;
        this.productId = productId;
        this.section = section;
        this.merchantId = merchantId;
        this.productName = productName;
        this.hongPrice = hongPrice;
        this.waterPrice = waterPrice;
    }
}
