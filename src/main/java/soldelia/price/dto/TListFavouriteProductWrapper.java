package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is the favourite product page, read from the
 * "list_favourite_product" key.
 */
public class TListFavouriteProductWrapper extends TStatusWrapper {

    @SerializedName("list_favourite_product")
    private TListFavouriteProduct favourite_product;

    public TListFavouriteProduct getFavourite_product() {
        return favourite_product;
    }

    public void setFavourite_product(TListFavouriteProduct favourite_product) {
        this.favourite_product = favourite_product;
    }
}
