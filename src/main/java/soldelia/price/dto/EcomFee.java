/*
 * Gson data holder for one fee line. price is not parsed here, and displayPrice is the server's
 * ready-made text, so showing it needs no formatting. Every field is null when its key is absent.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an order's fee breakdown: a name, the raw price and the price as displayed.
 */
public class EcomFee implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("display_price")
    private String displayPrice;

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
