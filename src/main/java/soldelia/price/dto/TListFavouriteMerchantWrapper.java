package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload is the favourite merchant listing, read from the
 * "list_favourite_merchant" key.
 */
public class TListFavouriteMerchantWrapper extends TStatusWrapper {
    @SerializedName("list_favourite_merchant")
    private TListFavouriteMerchant favouriteMerchant ;

    public TListFavouriteMerchant getFavouriteMerchant() {
        return favouriteMerchant;
    }

    public void setFavouriteMerchant(TListFavouriteMerchant favouriteMerchant) {
        this.favouriteMerchant = favouriteMerchant;
    }
}
