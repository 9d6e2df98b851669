/*
 * Gson data holder whose public fields map one to one onto the reply keys and are also reachable
 * through getters; each is null when its key is missing. Each price arrives twice, as a raw value
 * and as a display_ text, and nothing here formats or converts either one.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One purchasable option of an e-commerce product: its prices, stock, image and the spec ids that
 * pick it. Prices and stock stay strings as received.
 */
public class EcomOption implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image_path")
    public String imagePath;
    @SerializedName("original_price")
    public String originalPrice;
    @SerializedName("display_original_price")
    public String originalPriceDisplay;
    @SerializedName("selling_price")
    public String sellingPrice;
    @SerializedName("display_selling_price")
    public String sellingPriceDisplay;
    /**
     * A string as received; a caller that compares stock must parse it and allow for null or a
     * non-numeric value.
     */
    @SerializedName("remain_stock")
    public String remainStock;
    /**
     * One string per spec id; the list is null, not empty, when the key is absent, and it can be
     * changed in place because the field is public.
     */
    @SerializedName("spec_id")
    public List<String> specId;

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceDisplay() {
        return originalPriceDisplay;
    }

    public String getRemainStock() {
        return remainStock;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSellingPriceDisplay() {
        return sellingPriceDisplay;
    }

    public List<String> getSpecId() {
        return specId;
    }
}
