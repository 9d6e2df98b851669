/*
 * Gson binds "merchant" onto the list, which is null rather than empty when that key is missing.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the member's favourite merchants; the list is null when the key is absent.
 */
public class TListFavouriteMerchant implements Serializable {

    @SerializedName("merchant")
    private ArrayList<TMerchant> merchant;

    public ArrayList<TMerchant> getMerchant() {
        return merchant;
    }
}
